package dispatch;

import android.widget.FrameLayout;

/**
 * The layout params of a child of an insets-dispatching layout: behavior is what the child
 * attached to react to the layout, or null.
 */
public class ChildLayoutParams extends FrameLayout.LayoutParams
{
    public Object behavior;

    public ChildLayoutParams(int width, int height)
    {
        super(width, height);
    }
}
