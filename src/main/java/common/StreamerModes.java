package common;

import android.content.Context;

import net.obvalia.wearos.R;

/**
 * The label of a streamer mode, given as the product id of the bought mode: none is the single
 * channel streamer, an ".hd." product the HD multichannel streamer, any other the multichannel one.
 */
public final class StreamerModes
{
    public static String getName(Context c, String mode)
    {
        if (mode == null || mode.isEmpty())
            return c.getString(R.string.Single_channel_streamer);
        return c.getString(mode.contains(".hd.") ? R.string.HD_multichannel_streamer : R.string.Multichannel_streamer);
    }
}
