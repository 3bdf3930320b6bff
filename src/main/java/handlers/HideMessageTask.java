package handlers;

import android.view.View;

import net.obvalia.wearable.VideoActivity;

/**
 * Posted one second after the video screen shows its message bar (kind 0): hides the bar again.
 */
public class HideMessageTask implements Runnable
{
    public final VideoActivity activity;

    public HideMessageTask(VideoActivity activity, int kind)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.messageBar.setVisibility(View.GONE);
    }
}
