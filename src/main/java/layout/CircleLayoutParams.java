package layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The layout params of the video screen's views: ConstraintLayout's, whose circleAngle and
 * circleRadius place the round menu's buttons. Their parents are a Layout (in a layout file:
 * {@code <view class="layout.CircleLayoutParams$Layout" ...>}), which gives its children these.
 */
public class CircleLayoutParams extends ConstraintLayout.LayoutParams
{
    public CircleLayoutParams(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CircleLayoutParams(ViewGroup.LayoutParams source)
    {
        super(source);
    }

    /** A ConstraintLayout whose children get CircleLayoutParams. */
    public static class Layout extends ConstraintLayout
    {
        public Layout(Context context, AttributeSet attrs)
        {
            super(context, attrs);
        }

        @Override
        public LayoutParams generateLayoutParams(AttributeSet attrs)
        {
            return new CircleLayoutParams(getContext(), attrs);
        }

        @Override
        protected LayoutParams generateDefaultLayoutParams()
        {
            return new CircleLayoutParams(super.generateDefaultLayoutParams());
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
        {
            return new CircleLayoutParams(p);
        }
    }
}
