package notify;

import android.content.Context;

import common.StreamerModes;

/**
 * Streamer-mode label for the info screen.
 */
public final class NotifyHelper
{
    public static String getModeName(Context c, String mode)
    {
        return StreamerModes.getName(c, mode);
    }
}
