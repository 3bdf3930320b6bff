package dispatch;

import android.widget.FrameLayout;

import insets.WindowInsetsListener;

/**
 * The layout params of a child of an insets-dispatching layout: behavior is what the child
 * attached to react to the layout (it takes the window insets), or null.
 */
public class ChildLayoutParams extends FrameLayout.LayoutParams
{
    public WindowInsetsListener behavior;

    public ChildLayoutParams(int width, int height)
    {
        super(width, height);
    }
}
