package handlers;

import android.view.View;
import android.view.WindowInsets;

import net.obvalia.wearable.VideoActivity;

/**
 * Window insets of the video screen's round menu: the menu applies them as a plain view would.
 */
public class InsetsListener implements View.OnApplyWindowInsetsListener
{
    public InsetsListener(VideoActivity activity)
    {
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets)
    {
        return v.onApplyWindowInsets(insets);
    }
}
