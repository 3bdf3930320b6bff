/*
 * Builds the main menu: an Options header, a bold coloured premium entry, and entries for
 * broadcast, incoming connection, settings, instruction, update, about and quit. They are shown in
 * a configured wearable list. Each entry carries an id, and taps are handled by an action
 * dispatcher bound to this activity.
 */
package net.obvalia.wearable;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.media.session.SessionUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import dispatch.ActionDispatcher;

import items.IconItem;
import items.Item;
import items.ItemUtils;
import items.MenuItem;

import java.util.ArrayList;

import net.obvalia.wearos.R;
import net.dortevo.xitool.XISpannableString;
import net.dortevo.xiwear.XIWearableRecyclerView;

import ui.UiHelper;

import wear.ItemAdapter;
import wear.WearActivity;

/*
 ****************************************************************************************
 * Activity for showing main menu items.
 ****************************************************************************************
 */
public class MenuActivity extends WearActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // create menu items
        ArrayList<Item> items = new ArrayList<>();
        // The header uses id 0. The menu entries run from 1 to 7 and then 9, with no entry using
        // 8.
        items.add(new IconItem(getString(R.string.Options), 0, "icon_options"));
        // styledText applies the section colour first, and then a bold span is laid over the full
        // title length.
        SpannableString title_premium = SessionUtils.styledText(getString(R.string.Switch_to_4K_Ultra_HD), getColor(R.color.colorSectionText));
        SpannableString ss_title_premium = new SpannableString(title_premium);
        ss_title_premium.setSpan(new StyleSpan(Typeface.BOLD), 0, title_premium.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        XISpannableString xython_title_premium = new XISpannableString(ss_title_premium);
        XISpannableString xython_subtitle = new XISpannableString();
        MenuItem itemPremium = new MenuItem(1, xython_title_premium, xython_subtitle, "icon_alfax");
        // The premium entry's subtitle and url are both set to empty strings after construction.
        itemPremium.subtitle = "";
        itemPremium.url = "";
        items.add(itemPremium);
        items.add(new MenuItem(2, getString(R.string.Live_broadcast), "", "icon_broadcast"));
        items.add(new MenuItem(3, getString(R.string.Incoming_connection), "", "icon_incoming"));
        items.add(new MenuItem(4, getString(R.string.Settings), "", "icon_settings"));
        items.add(new MenuItem(5, getString(R.string.Instruction), "", "icon_instruction"));
        items.add(new MenuItem(6, getString(R.string.Update), "", "icon_update"));
        items.add(new MenuItem(7, getString(R.string.About), "", "icon_about"));
        items.add(new MenuItem(9, getString(R.string.Quit), "", "icon_quit"));

        // configure recycler view
        XIWearableRecyclerView recyclerView = findViewById(R.id.menu_items);
        // The prepared list is passed to configure, and the same items list is then given to the
        // adapter.
        recyclerView.configure(UiHelper.listDivider(this),
                getDrawable(R.drawable.wear_divider),
                getColor(R.color.colorMenuItemNormal),
                ItemUtils.prepare(items));

        ItemAdapter adapter = new ItemAdapter(items);
        // Only a dispatcher is set here; unlike the input text screen, no click listener is
        // attached.
        adapter.dispatcher = new ActionDispatcher(11, this);
        recyclerView.setAdapter(adapter);
        recyclerView.requestFocus();
    }
}
