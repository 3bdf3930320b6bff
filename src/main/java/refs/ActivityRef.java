package refs;

import net.obvalia.wearable.FrontActivity;

/**
 * A reference to the front screen.
 */
public class ActivityRef
{
    public FrontActivity activity;
}
