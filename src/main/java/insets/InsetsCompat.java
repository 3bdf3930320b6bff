/*
 * Holds the WindowInsets that an InsetsSnapshot is built from; isConsumed reports whether those
 * insets were consumed.
 */
package insets;

import android.view.WindowInsets;

/**
 * The platform insets behind an InsetsSnapshot.
 */
public class InsetsCompat
{
    public final WindowInsets insets;

    public InsetsCompat(WindowInsets insets)
    {
        this.insets = insets;
    }

    public boolean isConsumed()
    {
        return insets.isConsumed();
    }
}
