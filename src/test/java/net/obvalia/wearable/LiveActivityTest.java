/*
 * Tests LiveActivity's rows: the streamer-mode dialog and row, the upgrade dialog's store link,
 * and the switch between single and multichannel modes with the engine state each switch leaves
 * behind. It also holds the row helpers the other screen tests share. row finds and binds a list
 * row by id, and text flattens a row to its texts. choose drives IndexSelectionActivity through a
 * result round trip, and paid installs a subscription with a given sku. Each test resets the
 * engine first and then reads the XCCenterAction and XCState singletons directly.
 */
package net.obvalia.wearable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import billing.Subscription;
import items.ListItem;
import items.ListItems;
import net.dortevo.xctool.XCCastMethod;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCState;
import net.dortevo.xctool.XCXID;
import net.obvalia.ObvaliaApplication;
import net.obvalia.TestSupport;
import net.obvalia.wearos.R;
import notify.ChannelSubscription;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class LiveActivityTest
{
    /**
     * Sku of the HD multichannel subscription; paid(HD) alone does not switch the mode, broadcast
     * must also be on.
     */
    static final String HD = "net.obvalia.android.iap.hd.streamer.8.channels";

    @Before
    public void reset()
    {
        TestSupport.resetEngine();
    }

    /** The row with this id of the activity's list, scrolled into view; clicking it goes through the adapter. */
    static View row(Activity a, int list, int id)
    {
        // The id must be among the adapter's items; otherwise the scan runs past the end and get
        // throws IndexOutOfBoundsException.
        RecyclerView rv = a.findViewById(list);
        List<ListItem> items = ((ListItems) rv.getAdapter()).items;
        int p = 0;
        while (items.get(p).id != id) p++;
        // Scrolling to p and then a fixed 400×400 measure and layout make RecyclerView create and
        // bind the holder at p; without a layout pass findViewHolderForAdapterPosition gives null
        // for it.
        rv.scrollToPosition(p);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 400);
        return rv.findViewHolderForAdapterPosition(p).itemView;
    }

    /** What a row view shows: its texts, joined by "|". */
    static String text(View v)
    {
        // A TextView gives its text plus "|", a group concatenates its children in child order,
        // and any other view gives nothing; a row with "Bitrate" and "2000 kbps" becomes
        // "Bitrate|2000 kbps|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    static void paid(String sku)
    {
        // Replaces the subscription in XCState with one carrying this sku; tests call it before
        // expecting the HD mode.
        Subscription s = new Subscription(1, true);
        s.sku = sku;
        XCState.getInstance().subscription = s;
    }

    private static String modeDialog(LiveActivity live)
    {
        // Row 4 opens a dialog whose message names the current streamer mode.
        row(live, R.id.live_items, 4).performClick();
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void currentModeDialogShowsTheBroadcastMode()
    {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertEquals("Current streamer mode: Single channel streamer", modeDialog(live));
        paid(HD);
        // Paying alone keeps the single channel mode; only the broadcast flag set next changes the
        // text.
        assertEquals("Current streamer mode: Single channel streamer", modeDialog(live));
        XCCenterAction.getInstance().broadcast = true;
        assertEquals("Current streamer mode: HD multichannel streamer", modeDialog(live));
    }

    @Test
    public void upgradeDialogOpensTheRowsLink()
    {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // Row 1 opens the upgrade dialog.
        row(live, R.id.live_items, 1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Visit the store", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The positive button starts a view intent for the downloads page.
        Intent view = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://vendor.example/downloads", view.getDataString());
    }

    /** Clicks a row that opens the chooser for this request, picks the chooser's row and returns its result. */
    static IndexSelectionActivity choose(Activity a, int list, int id, int request, int choice)
    {
        row(a, list, id).performClick();
        // The row must have started an activity for result; its request code tells which chooser
        // was opened, for example 6000 for the streamer mode.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(request, started.requestCode);
        // The chooser is built from the intent the row started, so it gets the options the screen
        // put in it.
        IndexSelectionActivity chooser = Robolectric.buildActivity(IndexSelectionActivity.class, started.intent).setup().get();
        row(chooser, R.id.index_items, choice).performClick();
        // A chooser that stays open, as for a locked option, sends no result; the caller can check
        // isFinishing on the returned activity.
        if (chooser.isFinishing())
            shadowOf(a).receiveResult(started.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return chooser;
    }

    private static void switchMode(LiveActivity live, int choice)
    {
        // Row 2 opens the mode chooser with request 6000; as the test below uses it, index 0 is
        // single channel and 1 is multichannel.
        assertTrue(choose(live, R.id.live_items, 2, 6000, choice).isFinishing());
    }

    private static void bindOne()
    {
        // One session with one bound channel, so a test can see a switch drop existing bindings.
        XCCenterNotify.getInstance().addSession(TestSupport.session("s1", "Phone"));
        XCCenterAction.getInstance().connectorChannelBind(new XCXID().setFromString("channel.0.0"),
                new XCXID().setFromString("s1"));
    }

    @Test
    public void modeSwitchInBothDirections()
    {
        XCCenterAction engine = XCCenterAction.getInstance();
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The binding, capture on, service state 0 and an empty castMethods list give the switch a
        // known state to change.
        bindOne();
        engine.capture = true;
        engine.serviceState = 0;
        XCState.getInstance().castMethods.clear();
        // Switching to multichannel without a paid subscription unbinds, stops capture, installs
        // an inactive ChannelSubscription, sets service state 1, leaves broadcast off and fills
        // two cast methods.
        switchMode(live, 1);
        assertTrue(engine.bindings.isEmpty());
        assertFalse(engine.capture);
        assertTrue(XCState.getInstance().subscription instanceof ChannelSubscription);
        assertFalse(XCState.getInstance().subscription.isActive());
        assertEquals(1, engine.serviceState);
        assertFalse(engine.connectorIsBroadcast());
        // casts is the XCState list object itself, so clearing it later and counting again
        // measures only what the next switch adds.
        List<XCCastMethod> casts = XCState.getInstance().castMethods;
        assertEquals(2, casts.size());
        // Multichannel while broadcasting is ignored.
        paid(HD);
        engine.broadcast = true;
        Subscription bought = XCState.getInstance().subscription;
        switchMode(live, 1);
        // The same subscription object remains, so the ignored switch did not replace the paid
        // one.
        assertSame(bought, XCState.getInstance().subscription);
        // Back to single channel while broadcasting.
        bindOne();
        engine.capture = true;
        casts.clear();
        // Going back to single channel while broadcasting drops bindings and capture, ends
        // broadcast, leaves the subscription reading as inactive and refills two cast methods.
        switchMode(live, 0);
        assertTrue(engine.bindings.isEmpty());
        assertFalse(engine.capture);
        assertFalse(engine.connectorIsBroadcast());
        assertFalse(XCState.getInstance().subscription.isActive());
        assertEquals(2, casts.size());
    }

    @Test
    public void broadcastNotificationsRefreshTheModeRow()
    {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        ObvaliaApplication app = (ObvaliaApplication) live.getApplication();
        // The mode is one of the row's texts, hence the match with "|" on both sides.
        assertTrue(text(row(live, R.id.live_items, 4)).contains("|Single channel streamer|"));
        paid(HD);
        // With HD paid, service state 1 switches the row to the multichannel mode once the main
        // looper runs.
        XCCenterAction.getInstance().changeServiceState(1);
        TestSupport.idle();
        // The application tracks this activity as the current one.
        assertSame(live, app.currentActivity.get());
        assertTrue(text(row(live, R.id.live_items, 4)).contains("|HD multichannel streamer|"));
        // Stopping the broadcast returns the row to single channel.
        XCCenterAction.getInstance().connectorStopBroadcast();
        TestSupport.idle();
        assertTrue(text(row(live, R.id.live_items, 4)).contains("|Single channel streamer|"));
    }
}
