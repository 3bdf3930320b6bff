package alerts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import callbacks.ConfirmListener;

/**
 * A built, not yet shown, alert dialog and the listener its positive button calls. The listener is
 * read when the button is clicked, so it may be set after construction. A dialog without a negative
 * button can only be closed through its one button.
 */
public class DialogHolder
{
    public Dialog dialog;
    public ConfirmListener listener;

    /** icon is a drawable name ("" for none); an empty negative text leaves that button out. */
    public DialogHolder(Activity activity, String icon, String title, String message, String positive, String negative)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setIcon(activity.getResources().getIdentifier(icon, "drawable", activity.getPackageName()))
                .setTitle(title)
                .setMessage(message)
                .setCancelable(!negative.isEmpty())
                .setPositiveButton(positive, (d, which) -> {
                    if (listener != null) listener.onConfirm();
                });
        if (!negative.isEmpty()) builder.setNegativeButton(negative, null);
        dialog = builder.create();
    }
}
