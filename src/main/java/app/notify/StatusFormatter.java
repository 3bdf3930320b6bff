package app.notify;

import android.content.Context;

import common.StreamerModes;

/**
 * Streamer-mode label for the broadcast notification.
 */
public final class StatusFormatter
{
    public static String format(Context c, String mode)
    {
        return StreamerModes.getName(c, mode);
    }
}
