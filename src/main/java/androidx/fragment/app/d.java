package androidx.fragment.app;

import android.app.Activity;

import app.notify.NotifyReceiver;
import app.wearable.handlers.ActivateCallback;
import net.obvalia.wearable.ActivateActivity;

/**
 * UI-thread runnable. Kinds 15 (activate) and 16 (validate): the server's reply could not be read, so
 * the pending call ends and the activation screen shows state 9. Kind 18: a channel was opened, so the
 * receiver's call screen closes.
 */
public class d implements Runnable
{
    private final int kind;
    private final Object target;

    public d(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 15:
            case 16:
                ActivateActivity activity = ((ActivateCallback) target).activity;
                activity.pendingCall = null;
                activity.setState(9);
                break;
            case 18:
                ((Activity) ((NotifyReceiver) target).target).finish();
                break;
        }
    }
}
