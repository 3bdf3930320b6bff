package androidx.emoji2.text;

import common.ActivityRef;

import net.obvalia.wearable.VideoActivity;

/**
 * UI-thread runnable. Kind 12 (NOTIFY 50, the stream's picture is showing): the video screen hides
 * its progress, avatar and background.
 */
public class PictureShownRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    public PictureShownRunnable(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run()
    {
        ((VideoActivity) ((ActivityRef) target).target).updateUI(2);
    }
}
