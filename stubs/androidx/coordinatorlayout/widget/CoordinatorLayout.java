package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import insets.InsetsSnapshot;

/**
 * Stand-in for the AndroidX CoordinatorLayout, with the fields the app's insets listener keeps:
 * the last insets applied, and whether the status bar background is drawn.
 */
public class CoordinatorLayout extends FrameLayout
{
    public InsetsSnapshot lastInsets;
    public boolean drawStatusBarBackground;

    public CoordinatorLayout(Context context)
    {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
