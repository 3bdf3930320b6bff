package app.notify;

import android.content.BroadcastReceiver;
import android.content.ContextWrapper;

/**
 * The receiver as the notification tasks see it: its target is the application.
 */
public abstract class AppAdapter extends BroadcastReceiver
{
    public ContextWrapper target;
}
