package common;

import android.app.Activity;
import android.content.Intent;

import dialog.AlertBuilder;

import handlers.ActionHandler;

import items.ListItem;
import items.SelectionItem;

import web.Browser;

/**
 * Row clicks of the chooser (IndexSelectionActivity). A row with a store link is locked and shows
 * the dialog built from the chooser's dialog texts, whose positive button opens that link; a row
 * with a help link opens it; any other row returns its id as SELECTION_RESULT_ID and closes the
 * chooser.
 */
public class SelectionDialogListener implements ActionHandler
{
    public final Activity activity;
    public final String title;
    public final String message;
    public final String positive;
    public final String negative;
    public final String icon;

    public SelectionDialogListener(Activity activity, String title, String message, String positive, String negative, String icon)
    {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.icon = icon;
    }

    @Override
    public void onItemClick(int index, ListItem item)
    {
        SelectionItem row = (SelectionItem) item;
        if (!row.storeUrl.isEmpty())
        {
            AlertBuilder alert = new AlertBuilder(activity, icon, title, message, positive, negative);
            alert.listener = () -> Browser.open(activity, row.storeUrl);
            alert.dialog.show();
        }
        else if (!row.helpUrl.isEmpty())
        {
            Browser.open(activity, row.helpUrl);
        }
        else
        {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SELECTION_RESULT_ID", row.id));
            activity.finish();
        }
    }
}
