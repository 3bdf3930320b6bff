package layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout params of the front list, whose bottom margin is set on a square screen. Their parent is a
 * Layout (in a layout file: {@code <view class="layout.InsetLayoutParams$Layout" ...>}), which gives
 * its children these.
 */
public class InsetLayoutParams extends FrameLayout.LayoutParams
{
    public InsetLayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InsetLayoutParams(ViewGroup.LayoutParams source)
    {
        super(source);
    }

    /** A FrameLayout whose children get InsetLayoutParams. */
    public static class Layout extends FrameLayout
    {
        public Layout(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        @Override
        public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
        {
            return new InsetLayoutParams(getContext(), attrs);
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
        {
            return new InsetLayoutParams(p);
        }
    }
}
