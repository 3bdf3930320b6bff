package handlers;

import android.view.View;

import net.obvalia.wearable.VideoActivity;
import net.obvalia.wearos.R;

import notify.VideoConfig;

/**
 * Click handling of the video screen's picture buttons; the kind tells which: 0 zoom and 4 aspect
 * (next mode, shown for a second, or the "not compatible" dialog when the stream allows neither
 * scaling nor reforming), 1 brightness/contrast/saturation/hue (opens the slider for it), 2 the
 * slider's - and + steps, 3 reset. The values are kept in VideoConfig.current and sent at once.
 */
public class ButtonListener implements View.OnClickListener
{
    /** Zoom modes, as SessionUtils.zoomScale numbers them, and aspect modes 0..9 (default, stretch, eight ratios). */
    public static final int ZOOM_MODES = 8;
    public static final int ASPECT_MODES = 10;

    public final VideoActivity activity;
    public final int kind;

    public ButtonListener(VideoActivity activity, int kind)
    {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v)
    {
        VideoActivity a = activity;
        VideoConfig config = VideoConfig.current;
        switch (kind)
        {
            case 0:
            case 4:
                if (!a.videoSize.isValid() || (a.featureFlags & 6) == 0)
                {
                    a.showUnsupportedDialog();
                }
                else if (kind == 0)
                {
                    a.scaleMode = (a.scaleMode + 1) % ZOOM_MODES;
                    a.updateAspectRatioAndZoom(false, true, true);
                }
                else
                {
                    a.aspectMode = (a.aspectMode + 1) % ASPECT_MODES;
                    a.updateAspectRatioAndZoom(true, false, true);
                }
                break;
            case 1:
                int id = v.getId();
                a.currentMode = id == R.id.video_brightness ? 0 : id == R.id.video_contrast ? 1
                        : id == R.id.video_saturation ? 2 : 3;
                a.bcshSlider.setValueFrom(VideoConfig.min(a.currentMode));
                a.bcshSlider.setValueTo(VideoConfig.max(a.currentMode));
                a.bcshSlider.setValue(config.get(a.currentMode));
                a.bcshBar.setVisibility(View.GONE);
                a.sliderBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                config.set(a.currentMode, config.get(a.currentMode) + (v.getId() == R.id.video_bcsh_inc ? 1 : -1));
                a.bcshSlider.setValue(config.get(a.currentMode));
                VideoActivity.applyImageSettings(a, config);
                break;
            case 3:
                config.reset();
                VideoActivity.applyImageSettings(a, config);
                break;
        }
    }
}
