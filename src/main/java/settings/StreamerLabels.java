package settings;

import android.content.Context;

import common.StreamerModes;

/**
 * The label of a streamer mode for the live screen's dialog.
 */
public final class StreamerLabels
{
    public static String modeTitle(Context context, String mode)
    {
        return StreamerModes.getName(context, mode);
    }
}
