package tasks;

import app.wearable.handlers.ActivateCallback;
import http.HttpCall;
import net.obvalia.wearable.ActivateActivity;

/**
 * Shows a failed licence call on the UI thread: kind 4 (activate) and kind 5 (validate) both end the
 * pending call and set state 5 when it was cancelled, else 8 (no connection to the server).
 */
public class CallbackRunnable implements Runnable
{
    private final Object callback;
    private final HttpCall call;
    private final int kind;

    /** The flag is always false and not read. */
    public CallbackRunnable(Object callback, HttpCall call, int kind, boolean flag)
    {
        this.callback = callback;
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 4:
            case 5:
                ActivateActivity activity = ((ActivateCallback) callback).activity;
                activity.pendingCall = null;
                activity.setState(call.isCanceled() ? 5 : 8);
                break;
        }
    }
}
