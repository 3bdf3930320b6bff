package helper;

import alert.ConfirmDialog;

import android.app.Activity;
import android.content.Context;

import net.dortevo.xctool.XCXID;
import net.obvalia.wearos.R;

import ui.UiHelper;

/**
 * Helpers for the list screens and for permission requests.
 */
public final class ViewHelper
{
    public static int getDividerInset(Context context)
    {
        return UiHelper.listDivider(context);
    }

    public static String getChannelName(Context context, XCXID id)
    {
        return UiHelper.getChannelName(context, id);
    }

    /** An error dialog with one OK button, which calls the listener the caller sets. */
    public static ConfirmDialog createMessageDialog(Activity activity, String title, String message)
    {
        return new ConfirmDialog(activity, "", title, message, activity.getString(R.string.Ok), "");
    }

    public static int checkSelfPermission(Context context, String permission)
    {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode)
    {
        activity.requestPermissions(permissions, requestCode);
    }
}
