package billing;

/**
 * A streamer-mode subscription: its product id (sku), its cast type, and whether it was bought.
 * Nothing in the app buys one, so only a subscription made as bought is active.
 */
public class Subscription
{
    public Object sku;
    public int type;
    public final boolean bought;

    public Subscription()
    {
        this(0, false);
    }

    public Subscription(int type, boolean bought)
    {
        this.type = type;
        this.bought = bought;
    }

    public boolean isActive()
    {
        return bought;
    }

    /** The cast-method type of a product id. */
    public static int typeOf(String sku)
    {
        return util.CodecUtils.parseType(sku);
    }
}
