/*
 * Shows the update screen with the installed version and a row that links to the store. The
 * version name is read from the package manager, and three rows (heading, version, store link) go
 * to an ItemAdapter. Taps from that adapter come back to this activity through onItemClick,
 * because the activity is the adapter's dispatcher. Only the row with id 2 reacts: it passes the
 * downloads address to Labels.openUrl.
 */
package net.obvalia.wearable;

import android.content.pm.PackageManager;
import android.os.Bundle;

import handlers.ActionHandler;

import items.IconItem;
import items.Item;
import items.ItemUtils;
import items.ListItem;
import items.MenuItem;

import java.util.ArrayList;

import labels.Labels;

import net.dortevo.xiwear.XIWearableRecyclerView;
import net.obvalia.wearos.R;

import ui.UiHelper;

import wear.ItemAdapter;
import wear.WearActivity;

/**
 * The update screen: the installed version and a row (id 2) that opens the downloads page.
 */
public class UpdateActivity extends WearActivity implements ActionHandler
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        String version;
        try {
            // Looking up the app's own package can throw the checked NameNotFoundException, so the
            // version falls back to the N_A text instead of leaving the row without a value.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = getString(R.string.N_A);
        }
        ArrayList<Item> items = new ArrayList<>();
        items.add(new IconItem(getString(R.string.Update), 0, "icon_update"));
        // The version is joined as plain text; for example, versionName "2.1" gives the title
        // "Version: 2.1" with an empty subtitle.
        items.add(new MenuItem(1, "Version: " + version, "", "icon_info"));
        items.add(new MenuItem(2, getString(R.string.Visit_the_store),
                getString(R.string.Please_update_the_application_to_the_latest_version), "icon_alfax"));

        XIWearableRecyclerView recyclerView = findViewById(R.id.update_list);
        recyclerView.configure(UiHelper.listDivider(this),
                getDrawable(R.drawable.wear_divider),
                getColor(R.color.colorMenuItemNormal),
                ItemUtils.prepare(items));

        ItemAdapter adapter = new ItemAdapter(items);
        // The activity itself is the ActionHandler, so ItemAdapter.onRowClick lands in onItemClick
        // below.
        adapter.dispatcher = this;
        recyclerView.setAdapter(adapter);
        recyclerView.requestFocus();
    }

    @Override
    public void onItemClick(int index, ListItem item)
    {
        // The check is on item.id, not on the list position, so rows 0 and 1 fall through with no
        // action.
        if (item.id == 2) Labels.openUrl(this, "https://vendor.example/downloads");
    }
}
