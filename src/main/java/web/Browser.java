package web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.media.session.SessionUtils;

/**
 * Opens links in the browser.
 */
public final class Browser
{
    /** Opens url with ACTION_VIEW; a device without a browser only logs it. */
    public static void open(Context context, String url)
    {
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException e)
        {
            SessionUtils.logError("Browser", "no activity for " + url);
        }
    }
}
