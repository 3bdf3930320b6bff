package ui;

import alerts.AlertBuilder;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.wear.widget.WearableLinearLayoutManager;

import net.dortevo.xctool.XCXID;
import net.dortevo.xiwear.XISimpleScrollLayoutCallback;
import net.obvalia.wearos.R;

/**
 * Helpers for the list screens: divider inset, layout manager, one-button dialogs, channel names.
 */
public final class UiHelper
{
    /** The inset of list dividers in px: 16 dp. */
    public static int listDivider(Context context)
    {
        return (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    public static RecyclerView.LayoutManager createLayoutManager(Context context)
    {
        return new WearableLinearLayoutManager(context, new XISimpleScrollLayoutCallback());
    }

    /** An information dialog with one OK button. */
    public static AlertBuilder createDialog(Activity activity, String title, String message)
    {
        return new AlertBuilder(activity, "", title, message, activity.getString(R.string.Ok), "");
    }

    /** An error dialog with one OK button, which calls the listener the caller sets. */
    public static AlertBuilder createAlert(Activity activity, String title, String message)
    {
        return createDialog(activity, title, message);
    }

    /** "Channel n" for the id of channel index n - 1 (see SessionUtils.channelId), or the id itself. */
    public static String getChannelName(Context context, XCXID id)
    {
        String[] parts = id.getString().split("\\.");
        return parts.length == 3 && parts[0].equals("channel")
                ? context.getString(R.string.Channel) + " " + (Integer.parseInt(parts[2]) + 1) : id.getString();
    }
}
