package net.obvalia.wearable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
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
    static final String DOWNLOADS = "https://vendor.example/downloads";

    @Before
    public void reset()
    {
        TestSupport.resetEngine();
    }

    /** The activity's list, laid out tall enough that every row is bound. */
    static RecyclerView list(View view)
    {
        if (view instanceof RecyclerView) {
            view.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
            view.layout(0, 0, 400, 20000);
            return (RecyclerView) view;
        }
        RecyclerView found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++)
            found = list(((ViewGroup) view).getChildAt(i));
        return found;
    }

    static RecyclerView list(Activity activity)
    {
        return list(activity.getWindow().getDecorView());
    }

    /** The texts the shown views display, one per line. */
    static String shown(View view)
    {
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
        int position = 0;
        for (ListItem item : ((ListItems) list.getAdapter()).items) {
            if (item.id == id) break;
            position++;
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Activity start(Class<? extends Activity> type, Intent intent)
    {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void assertOpens(Activity from, String url)
    {
        Intent view = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    @Test
    public void frontMenuButtonOpensMenuWhoseRowsOpenEachScreen()
    {
        Activity front = start(FrontActivity.class, null);
        front.findViewById(R.id.front_menu).performClick();
        IntentForResult menuIntent = shadowOf(front).getNextStartedActivityForResult();
        assertEquals(10000, menuIntent.requestCode);
        Activity menu = start(MenuActivity.class, menuIntent.intent);
        RecyclerView rows = list(menu);

        Class<?>[] screens = {SwitchActivity.class, LiveActivity.class, InfoActivity.class,
                SettingsActivity.class, InstructionActivity.class, UpdateActivity.class, AboutActivity.class};
        for (int id = 1; id <= 7; id++) {
            tap(rows, id);
            Intent intent = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[id - 1].getName(), intent.getComponent().getClassName());
            Activity screen = start(screens[id - 1].asSubclass(Activity.class), intent);
            System.out.println(screens[id - 1].getSimpleName() + ":\n" + shown(list(screen)));
            assertTrue(list(screen).getAdapter().getItemCount() > 1);
        }
    }
}
