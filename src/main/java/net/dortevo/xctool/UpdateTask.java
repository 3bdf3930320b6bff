package net.dortevo.xctool;

import android.os.SystemClock;

import net.obvalia.wearable.FrontActivity;

/**
 * The front screen's periodic update (kind 1): unless postponed by updateTimeout, it reloads the
 * sessions and the node state from the engine on the UI thread.
 */
public class UpdateTask extends java.util.TimerTask
{
    public final int kind;
    public final Object target;

    public UpdateTask(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run()
    {
        final FrontActivity a = (FrontActivity) target;
        if (!a.updatesEnabled || SystemClock.uptimeMillis() < a.updateTimeout) return;
        a.runOnUiThread(() -> {
            a.lastTick = SystemClock.uptimeMillis();
            a.listAdapter.sessions = XCCenterNotify.getInstance().getSessions();
            a.listAdapter.refresh(true);
            a.showStatus(XCCenterNotify.getInstance().getNodeState());
        });
    }
}
