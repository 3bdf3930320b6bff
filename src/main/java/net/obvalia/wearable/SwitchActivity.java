/*
 * Builds the upgrade offer as a scrolling list with a heading icon row, an information row and two
 * buttons. The rows are passed through ItemUtils.prepare into the recycler view's configure call,
 * and then into an ItemAdapter. That adapter hands each tap to an ActionDispatcher of kind 13 that
 * targets this activity. The layout has to be set before the list view can be found.
 */
package net.obvalia.wearable;

import android.os.Bundle;

import dispatch.ActionDispatcher;

import items.ButtonItem;
import items.IconItem;
import items.Item;
import items.ItemUtils;
import items.MenuItem;

import java.util.ArrayList;

import net.dortevo.xiwear.XIWearableRecyclerView;
import net.obvalia.wearos.R;

import ui.UiHelper;

import wear.ItemAdapter;
import wear.WearActivity;

/**
 * The offer of the extended version: rows 1 and 2 open the downloads page, row 3 closes the
 * screen (ActionDispatcher kind 13).
 */
public class SwitchActivity extends WearActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The base class sets up first; setContentView then supplies switch_list, and findViewById
        // below would return null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch);

        // Each row carries an id (0 to 3 here; MenuItem takes it as its first argument), and
        // ItemAdapter passes the tapped position and item on to the dispatcher.
        ArrayList<Item> items = new ArrayList<>();
        items.add(new IconItem(getString(R.string.Switch_to_4K_Ultra_HD), 0, "icon_alfax"));
        items.add(new MenuItem(1, getString(R.string.Information),
                getString(R.string.We_are_always_grateful_for_your_upgrade_to_extended_app_version) + " ❤", "icon_info"));
        items.add(new ButtonItem(getString(R.string.Visit_the_store), 2));
        items.add(new ButtonItem(getString(R.string.Not_now), 3));

        XIWearableRecyclerView recyclerView = findViewById(R.id.switch_list);
        // configure receives the 16 dp divider inset, the divider drawable, the normal row colour
        // and the prepared rows before the adapter is attached.
        recyclerView.configure(UiHelper.listDivider(this),
                getDrawable(R.drawable.wear_divider),
                getColor(R.color.colorMenuItemNormal),
                ItemUtils.prepare(items));

        ItemAdapter adapter = new ItemAdapter(items);
        // Kind 13 selects the action set inside ActionDispatcher, with this activity as its
        // target.
        adapter.dispatcher = new ActionDispatcher(13, this);
        recyclerView.setAdapter(adapter);
        // Focus goes to the list so that it receives rotary input without a tap first.
        recyclerView.requestFocus();
    }
}
