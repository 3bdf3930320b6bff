package net.dortevo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the engine's video renderer view: a plain SurfaceView.
 */
public class GStreamerSurfaceView extends SurfaceView
{
    public GStreamerSurfaceView(Context context)
    {
        super(context);
    }

    public GStreamerSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
