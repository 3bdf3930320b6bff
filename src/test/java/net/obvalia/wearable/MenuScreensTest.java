/*
 * Walks the menu screens on a round watch configuration: the front screen's menu button, the menu
 * rows that open each screen, the switch and update offers, and the instruction page's language
 * fallback. Helpers locate the activity's RecyclerView anywhere in the window, lay it out tall so
 * all rows bind, tap a row by item id and flatten visible texts to lines. Intents recorded by
 * Robolectric are popped one at a time to check what each tap started.
 */
package net.obvalia.wearable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import items.ListItem;
import items.ListItems;
import net.obvalia.TestSupport;
import net.obvalia.wearos.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class MenuScreensTest
{
    /**
     * Page that the store and switch rows open with ACTION_VIEW.
     */
    static final String DOWNLOADS = "https://vendor.example/downloads";

    @Before
    public void reset()
    {
        TestSupport.resetEngine();
    }

    /**
     * Depth-first search: returns the view itself if it has this type, otherwise the first match
     * among descendants in child order, or null; the loop stops as soon as a child yields a match.
     */
    static <T extends View> T find(View view, Class<T> type)
    {
        if (type.isInstance(view)) return type.cast(view);
        T found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++)
            found = find(((ViewGroup) view).getChildAt(i), type);
        return found;
    }

    /** The activity's list, laid out tall enough that every row is bound. */
    static RecyclerView list(Activity activity)
    {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        list.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 20000);
        return list;
    }

    /** The texts the shown views display, one per line. */
    static String shown(View view)
    {
        // A view that is GONE or INVISIBLE adds nothing, and neither does anything inside it.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        String texts = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts += shown(((ViewGroup) view).getChildAt(i));
        return texts;
    }

    /** Taps the first row with this id. */
    static void tap(RecyclerView list, int id)
    {
        // position becomes the index of the first item with this id; the list must already be laid
        // out by list() so a holder exists there, and with no match position ends at the item
        // count, where findViewHolderForAdapterPosition returns null.
        int position = 0;
        for (ListItem item : ((ListItems) list.getAdapter()).items) {
            if (item.id == id) break;
            position++;
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Activity start(Class<? extends Activity> type, Intent intent)
    {
        // setup() creates, starts, resumes and shows the activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void assertOpens(Activity from, String url)
    {
        // getNextStartedActivity removes the intent it returns, so each call checks the next start
        // in order.
        Intent view = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void frontMenuButtonOpensMenuWhoseRowsOpenEachScreen()
    {
        Activity front = start(FrontActivity.class, null);
        // The menu is opened for result with request code 10000.
        front.findViewById(R.id.front_menu).performClick();
        IntentForResult menuIntent = shadowOf(front).getNextStartedActivityForResult();
        assertEquals(10000, menuIntent.requestCode);
        Activity menu = start(MenuActivity.class, menuIntent.intent);

        // screens[i] and rows[i] belong to menu row i + 1: that row must start the screen, and the
        // started screen's list must contain the text.
        Class<?>[] screens = {SwitchActivity.class, LiveActivity.class, InfoActivity.class,
                SettingsActivity.class, InstructionActivity.class, UpdateActivity.class, AboutActivity.class};
        String[] rows = {"Information", "Switch streamer mode", "Disconnect", "Video decoder", "Router",
                "Version: 3.1", "Screen Mirror\nVersion: 3.1\nCopyright"};
        for (int id = 1; id <= 7; id++) {
            // list(menu) runs on each pass, so the menu is laid out again before every tap.
            tap(list(menu), id);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[id - 1].getName(), intent.getComponent().getClassName());
            // The screen is started from the recorded intent, so it gets exactly what the menu
            // sent.
            Activity screen = start(screens[id - 1].asSubclass(Activity.class), intent);
            assertTrue(shown(list(screen)).contains(rows[id - 1]));
        }
    }

    @Test
    public void switchOpensTheDownloadsPageOrCloses()
    {
        Activity offer = start(SwitchActivity.class, null);
        // Rows 1 and 2 each open the downloads page and leave the screen open; only row 3 closes
        // it.
        for (int id = 1; id <= 2; id++) {
            tap(list(offer), id);
            assertOpens(offer, DOWNLOADS);
        }
        assertFalse(offer.isFinishing());
        tap(list(offer), 3);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void updateShowsVersionAndOpensTheDownloadsPage()
    {
        Activity update = start(UpdateActivity.class, null);
        assertTrue(shown(list(update)).startsWith("Update\nVersion: 3.1\nVisit the store"));
        tap(list(update), 1);
        // Row 1 of the update screen starts nothing; row 2 opens the downloads page.
        assertNull(shadowOf(update).getNextStartedActivity());
        tap(list(update), 2);
        assertOpens(update, DOWNLOADS);
    }

    /** No French sections: the language falls back to English. */
    @Test
    @Config(qualifiers = "fr")
    public void instructionShowsTheSectionsOfItsLanguage()
    {
        Activity instruction = start(InstructionActivity.class, null);
        String expected = "";
        // Under "fr" the expected texts are the "_en" string resources, looked up by name in this
        // order, one line each, followed by the separator and trademark lines.
        for (String part : "description streamer viewer requirements 4kreq os appsupport appnotsupport troubleshooting router".split(" "))
            expected += instruction.getString(instruction.getResources().getIdentifier(
                    "xcinstruction_" + part + "_en", "string", instruction.getPackageName())) + "\n";
        RecyclerView list = list(instruction);
        assertEquals(expected + "~~~~~\nAll trademarks belong to their owners.\n", shown(list));
        // Each of the first two laid-out rows contains an ImageView with a drawable set.
        for (int logoAndOverview = 0; logoAndOverview < 2; logoAndOverview++)
            assertNotNull(find(list.getChildAt(logoAndOverview), ImageView.class).getDrawable());
    }
}
