package dialog;

import android.app.Activity;

import callbacks.ConfirmListener;

/**
 * The OK of the error dialog of a screen that has nothing to show (kind 12, the chooser): closes
 * the screen.
 */
public class ClickHandler implements ConfirmListener
{
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirm()
    {
        ((Activity) target).finish();
    }
}
