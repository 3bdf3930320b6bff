package insets;

import android.view.View;

/**
 * Receives the window insets applied to a view and returns the insets left over.
 */
public interface WindowInsetsListener
{
    InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets);
}
