/*
 * Ties the button's opacity to its enabled state: setEnabled passes the state to the base button,
 * then sets alpha to 1 when enabled and 0.4 when disabled. Callers must go through setEnabled for
 * the dimming to follow.
 */
package net.dortevo.ximobile;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button that dims while it is disabled.
 */
public class XIImageButton extends ImageButton
{
    public XIImageButton(Context context)
    {
        super(context);
    }

    public XIImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public XIImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }
}
