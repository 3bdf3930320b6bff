package helpers;

import android.view.MotionEvent;
import android.view.View;

import net.obvalia.wearable.VideoActivity;

import notify.VideoConfig;

/**
 * Kind 1, on the video screen's slider: when the finger lifts, the slider's value becomes the value
 * of the picture property being adjusted, which is then sent. The touch still reaches the slider.
 */
public class SliderTouchListener implements View.OnTouchListener
{
    public final VideoActivity activity;

    public SliderTouchListener(int kind, VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_UP)
        {
            VideoConfig.current.set(activity.currentMode, Math.round(activity.bcshSlider.getValue()));
            VideoActivity.applyImageSettings(activity, VideoConfig.current);
        }
        return false;
    }
}
