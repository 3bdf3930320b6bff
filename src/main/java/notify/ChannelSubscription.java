package notify;

import android.content.Context;

import billing.Subscription;

import common.StreamerModes;

/**
 * The multichannel streamer subscription, not bought.
 */
public class ChannelSubscription extends Subscription
{
    /** The label of a streamer mode given by its product id. */
    public static String channelName(Context c, String sku)
    {
        return StreamerModes.getName(c, sku);
    }
}
