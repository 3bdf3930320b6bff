/*
 * Shows a list of items passed in the launching intent's extras. Taps go to a
 * SelectionDialogListener built from optional title, message, button-label and icon extras. The
 * activity finishes at once when there are no extras, and shows an error dialog instead of the
 * list when the item array is missing or empty.
 */
package net.obvalia.wearable;

import alert.ConfirmDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;

import common.SelectionDialogListener;

import dialog.ClickHandler;

import handlers.BaseActivity;
import handlers.MenuAdapter;

import helper.ViewHelper;

import java.util.ArrayList;

import net.obvalia.wearos.R;
import net.dortevo.xiwear.XIWearableRecyclerView;

import ui.ViewUtils;

public class IndexSelectionActivity extends BaseActivity
{
    public static final String TAG = "IndexSelectionActivity";
    public static final int resultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index_selection);

        Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Without extras there is nothing to show, so the activity finishes before any view setup.
        if (extras == null) { finish(); return; }

        XIWearableRecyclerView recyclerView = findViewById(R.id.index_items);

        // The items must be stored as an ArrayList under this key; any other type makes the cast
        // throw ClassCastException.
        final ArrayList asArray = (ArrayList) extras.get("SELECTION_ITEMS_ARRAY");
        if (asArray == null || asArray.isEmpty()) {
            SessionUtils.logError(TAG, "invalid items");
            ConfirmDialog alert = ViewHelper.createMessageDialog(this,
                    getString(R.string.Error), getString(R.string.Failed_on_perform_this_action) + ".");
            // The error dialog is shown and the method returns without setting an adapter.
            alert.listener = new ClickHandler(12, this);
            ((Dialog) alert.dialog).show();
            return;
        }

        int dividerInset = ViewHelper.getDividerInset(this);
        // Divider positions are computed from the item list.
        recyclerView.setupDividers(dividerInset, getDrawable(R.drawable.wear_divider),
                getColor(R.color.colorMenuItemNormal), ViewUtils.getDividerPositions(asArray));

        // Any dialog string that is missing becomes an empty string.
        final String dlgTitle = extras.getString("SELECTION_DIALOG_TITLE", "");
        final String dlgMsg = extras.getString("SELECTION_DIALOG_MESSAGE", "");
        final String dlgPositive = extras.getString("SELECTION_DIALOG_POSITIVE", "");
        final String dlgNegative = extras.getString("SELECTION_DIALOG_NEGATIVE", "");
        final String dlgIcon = extras.getString("SELECTION_DIALOG_ICON", "");

        SelectionDialogListener clickListener = new SelectionDialogListener(
                this, dlgTitle, dlgMsg, dlgPositive, dlgNegative, dlgIcon);
        MenuAdapter menuAdapter = new MenuAdapter(asArray);
        menuAdapter.listener = clickListener;
        recyclerView.setAdapter(menuAdapter);

        recyclerView.requestFocus();
    }
}
