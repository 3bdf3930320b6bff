package dialogs;

import alerts.DialogHolder;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import ui.UiHelper;

/**
 * Helpers for the video screen: one-button dialogs and the info list's layout manager.
 */
public final class DialogUtils
{
    /** An information dialog with one OK button. */
    public static DialogHolder createInfoDialog(Activity activity, String title, String message)
    {
        return UiHelper.createDialog(activity, title, message);
    }

    /** An error dialog with one OK button, which calls the listener the caller sets. */
    public static DialogHolder createErrorDialog(Activity activity, String title, String message)
    {
        return UiHelper.createDialog(activity, title, message);
    }

    public static RecyclerView.LayoutManager createLayoutManager(Context context)
    {
        return UiHelper.createLayoutManager(context);
    }
}
