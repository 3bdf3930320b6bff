package app.wearable.handlers;

import common.ActivityRef;

import net.obvalia.wearable.VideoActivity;

/**
 * UI-thread runnable for the video screen's stream. Kind 0 (video stream started): the controls are
 * enabled, aspect and zoom only with scale (2) or reform (4) support, and the progress is hidden.
 * Kind 1 (stream ended): the controls are disabled and the progress spins again. Kind 2 (the
 * session's properties changed): the aspect and zoom are applied again.
 */
public final class StreamFlagsUpdater implements Runnable
{
    public final ActivityRef holder;
    public final int value;
    public final int kind;

    public StreamFlagsUpdater(ActivityRef holder, int value, int kind)
    {
        this.holder = holder;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        VideoActivity video = (VideoActivity) holder.target;
        if (kind == 2) {
            if (video.videoSize.isValid())
                video.updateAspectRatioAndZoom(false, false, false);
            return;
        }
        boolean started = kind == 0;
        boolean resizable = started && (video.featureFlags & (2 | 4)) != 0;
        video.lockButton.setEnabled(started);
        video.controlButton.setEnabled(started);
        video.aspectButton.setEnabled(resizable);
        video.zoomButton.setEnabled(resizable);
        video.updateUI(started ? 2 : 3);
    }
}
