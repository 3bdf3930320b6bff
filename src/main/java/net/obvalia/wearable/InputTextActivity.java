/*
 * Shows a list of items passed in the launching intent and keeps the text of the last text item
 * among them in a public field. If the intent has no extras the activity finishes at once. If the
 * list is missing or empty it logs an error and shows an error alert instead of the list. Taps on
 * list rows go through a click listener and an action dispatcher bound to this activity.
 */
package net.obvalia.wearable;

import actions.ClickAction;

import alerts.AlertBuilder;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;

import dispatch.ActionDispatcher;

import items.Item;
import items.ItemUtils;
import items.TextItem;

import java.util.ArrayList;

import net.obvalia.wearos.R;
import net.dortevo.xiwear.XIWearableRecyclerView;

import ui.UiHelper;

import wear.ItemAdapter;
import wear.WearActivity;

/*
 ****************************************************************************************
 * Activity for showing input text items.
 ****************************************************************************************
 */
public class InputTextActivity extends WearActivity
{
    private static final String TAG = "InputTextActivity"; // tag of this class
    /**
     * Stays the empty string when the list holds no TextItem, and is overwritten only during
     * onCreate.
     */
    public String text = "";

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_text);

        // get text items from intent
        Bundle extras = getIntent().getExtras();
        // The return is needed because finish does not stop this method, so the code below would
        // otherwise run with null extras.
        if(null == extras) {
            finish();
            return;
        }

        XIWearableRecyclerView recyclerView = findViewById(R.id.input_items);
        ArrayList<Item> items = (ArrayList<Item>)extras.get("INPUT_TEXT_ITEMS_ARRAY");
        if(items != null && !items.isEmpty()) {
            // Each TextItem overwrites text, so the last one wins: for a list of TextItem "a",
            // another item, then TextItem "b", text ends as "b".
            for(Item item : items)
                if(item instanceof TextItem)
                    text = ((TextItem)item).text.toString();
            recyclerView.configure(UiHelper.listDivider(this),
                    getDrawable(R.drawable.wear_divider),
                    getColor(R.color.colorMenuItemNormal),
                    ItemUtils.prepare(items));
            ItemAdapter adapter = new ItemAdapter(items);
            adapter.listener = new ClickAction(15, this);
            adapter.dispatcher = new ActionDispatcher(9, this);
            recyclerView.setAdapter(adapter);
            recyclerView.requestFocus();
        }
        else {
            SessionUtils.logError(TAG, "invalid items");
            AlertBuilder ab = UiHelper.createAlert(this,
                    getString(R.string.Error),
                    getString(R.string.Failed_on_perform_this_action) + ".");
            // The alert gets its own ClickAction code, separate from the one the list adapter
            // uses.
            ab.listener = new ClickAction(14, InputTextActivity.this);
            ((Dialog) ab.dialog).show();
        }
    }

}
