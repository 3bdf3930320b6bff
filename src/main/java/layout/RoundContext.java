package layout;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context the front list's layout manager is built with.
 */
public class RoundContext extends ContextWrapper
{
    public RoundContext(Context base)
    {
        super(base);
    }
}
