/*
 * Pushes a status notification through NotificationBridge. Type 0 sends key 32 as 7 plus key 7
 * holding the ToolState status value formatted by StatusFormatter, and any other type sends only
 * key 32 as 8.
 */
package app.notify;

import android.util.SparseArray;

import bridge.NotificationBridge;

import net.obvalia.ObvaliaApplication;
import net.dortevo.xctool.ToolState;

public final class StatusPushTask implements Runnable {
    public final int type;
    public final AppAdapter app;

    public StatusPushTask(final AppAdapter app, final int type) {
        this.type = type;
        this.app = app;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                final SparseArray<Object> fields = new SparseArray<Object>();
                fields.put(32, 7);
                // The status value is cast to String, so it throws ClassCastException if it holds
                // another type.
                fields.put(7, StatusFormatter.format(((ObvaliaApplication)this.app.target).getApplicationContext(), (String) ToolState.getInstance().status.value));
                NotificationBridge.pushNotification(((ObvaliaApplication)this.app.target).getApplicationContext(), fields);
                break;
            }
            default: {
                final SparseArray<Object> fields = new SparseArray<Object>();
                fields.put(32, 8);
                NotificationBridge.pushNotification(((ObvaliaApplication)this.app.target).getApplicationContext(), fields);
                break;
            }
        }
    }
}
