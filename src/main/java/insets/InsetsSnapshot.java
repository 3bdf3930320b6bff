/*
 * Wraps one WindowInsets in an InsetsCompat and reads its top system window inset. Equality and
 * hash come from the wrapped insets, so snapshots of equal insets count as the same.
 */
package insets;

import android.view.WindowInsets;

/**
 * The window insets of one layout pass, compared by value.
 */
public class InsetsSnapshot
{
    public final InsetsCompat impl;

    public InsetsSnapshot(WindowInsets insets)
    {
        impl = new InsetsCompat(insets);
    }

    public int getTopInset()
    {
        return impl.insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof InsetsSnapshot && impl.insets.equals(((InsetsSnapshot) other).impl.insets);
    }

    @Override
    public int hashCode()
    {
        return impl.insets.hashCode();
    }
}
