package handlers;

import android.app.Activity;

import callbacks.ConfirmListener;

/**
 * The OK of a dialog on a screen that cannot go on (kind 1): closes the screen.
 */
public class DialogListener implements ConfirmListener
{
    public final Activity activity;

    public DialogListener(Activity activity, int kind)
    {
        this.activity = activity;
    }

    @Override
    public void onConfirm()
    {
        activity.finish();
    }
}
