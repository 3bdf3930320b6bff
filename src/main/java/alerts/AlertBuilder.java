package alerts;

import android.app.Activity;

/**
 * A dialog holder (see alerts.DialogHolder) under the name its callers use.
 */
public class AlertBuilder extends DialogHolder
{
    public AlertBuilder(Activity activity, String icon, String title, String message, String positive, String negative)
    {
        super(activity, icon, title, message, positive, negative);
    }
}
