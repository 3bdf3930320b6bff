/*
 * Tells whether the device is a television or a watch, each checked by the current UI mode or by
 * the matching system feature; isTelevision and isWatch just call isTv and isWearable.
 */
package net.dortevo.xctool;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * What kind of device this is: a television, a watch, or one of the two.
 */
public final class DisplayNames
{
    public static boolean isTv(Context c)
    {
        UiModeManager ui = (UiModeManager) c.getSystemService(Context.UI_MODE_SERVICE);
        // When no UiModeManager is returned, the leanback feature check decides alone.
        return (ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isTelevision(Context c)
    {
        return isTv(c);
    }

    public static boolean isWearable(Context c)
    {
        UiModeManager ui = (UiModeManager) c.getSystemService(Context.UI_MODE_SERVICE);
        return (ui != null && ui.getCurrentModeType() == Configuration.UI_MODE_TYPE_WATCH)
                || c.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }

    public static boolean isWatch(Context c)
    {
        return isWearable(c);
    }

    /** True for a television or a watch display. */
    public static boolean isSupported(Context c)
    {
        // True when either check passes; a device that fails both is not supported.
        return isTv(c) || isWearable(c);
    }
}
