package handlers;

import android.window.OnBackInvokedCallback;

import net.obvalia.wearable.VideoActivity;

/**
 * Back on Android 13 and later for the video screen: does what its onBackPressed does, closing one
 * overlay per press and then unbinding the channel.
 */
public class BackCallback implements OnBackInvokedCallback
{
    public final VideoActivity activity;

    public BackCallback(VideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBackInvoked()
    {
        activity.onBackPressed();
    }
}
