package net.dortevo.xctool;

import billing.Subscription;

/**
 * A read-only view of the current streamer mode, taken from XCState.subscription: the product id
 * (mime, value) and profile of the subscription when it is active, nothing otherwise.
 */
public class StreamerMode
{
    public final Object mime;
    public final Object value;
    public final int profile;

    public StreamerMode(Subscription s)
    {
        mime = value = s.isActive() ? s.sku : null;
        profile = s.isActive() ? s.type : 0;
    }

    public boolean isSet()
    {
        return value != null;
    }

    public boolean hasValue()
    {
        return value != null;
    }

    public boolean isPresent()
    {
        return value != null;
    }

    /** The mode of the subscription in XCState now. */
    public static StreamerMode current()
    {
        return new StreamerMode(XCState.getInstance().subscription);
    }
}
