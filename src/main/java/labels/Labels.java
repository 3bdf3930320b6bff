package labels;

import android.app.Activity;
import android.content.Context;

import dialog.AlertBuilder;

import helper.ViewHelper;

import net.dortevo.xctool.ResolutionOption;
import net.dortevo.xctool.XCCodecVideo;
import net.dortevo.xctool.XCXID;
import net.obvalia.wearos.R;

import web.Browser;

/**
 * Labels of decoders, resolutions and channels, the information dialog, and opening links.
 */
public final class Labels
{
    /** Default for the automatic decoder, else its name, Unknown when it has none. */
    public static String decoderTitle(Context context, XCCodecVideo codec)
    {
        if (codec.isAutomatic()) return context.getString(R.string.Default);
        return codec.getName().isEmpty() ? context.getString(R.string.Unknown) : codec.getName();
    }

    public static String codecFormat(Context context, XCCodecVideo codec)
    {
        return codec.format;
    }

    /** "low" is Low, "high" HD and "ultra" 4K Ultra HD. */
    public static String resolutionTitle(Context context, ResolutionOption option)
    {
        switch (option.name) {
            case "low":
                return "Low";
            case "high":
                return "HD";
            case "ultra":
                return "4K Ultra HD";
            default:
                return option.name;
        }
    }

    public static String channelName(Context context, XCXID id)
    {
        return ViewHelper.getChannelName(context, id);
    }

    /** A dialog with the message and one OK button that closes it. */
    public static AlertBuilder infoDialog(Activity activity, String title, String message)
    {
        return new AlertBuilder(activity, "icon_info", title, message, activity.getString(R.string.Ok), "");
    }

    public static void openUrl(Context context, String url)
    {
        Browser.open(context, url);
    }
}
