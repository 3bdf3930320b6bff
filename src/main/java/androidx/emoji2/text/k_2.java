package androidx.emoji2.text;

import app.wearable.handlers.ActivateCallback;
import net.obvalia.wearable.ActivateActivity;

/**
 * Shows a parsed licence reply on the UI thread: kind 3 (activate reply) and kind 4 (validate reply)
 * both end the pending call and set the result as the activation screen's state.
 */
public class k_2 implements Runnable
{
    private final int result;
    private final int kind;
    private final Object target;

    public k_2(int result, int kind, Object target)
    {
        this.result = result;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run()
    {
        switch (kind)
        {
            case 3:
            case 4:
                ActivateActivity activity = ((ActivateCallback) target).activity;
                activity.pendingCall = null;
                activity.setState(result);
                break;
        }
    }
}
