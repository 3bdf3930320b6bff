package layout;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * Pre-draw gate on the content view (kind 2): it lets the first frame draw and removes itself.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    public final Object target;
    public final int kind;

    public PreDrawListener(Object target, int kind)
    {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw()
    {
        ((Activity) target).findViewById(android.R.id.content).getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
