/*
 * Holds one lazily created shared helper whose clearAll cancels every notification the app has
 * posted; release drops it, so the next getInstance creates a new one.
 */
package items;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notifications: clearAll removes every notification the app has posted.
 */
public class NotificationHelper
{
    private static NotificationHelper instance;

    public static NotificationHelper getInstance()
    {
        if (instance == null)
            instance = new NotificationHelper();
        return instance;
    }

    public static void release()
    {
        instance = null;
    }

    public void clearAll(Context context)
    {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
