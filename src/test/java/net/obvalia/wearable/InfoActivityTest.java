/*
 * Checks what InfoActivity's list shows and does as the engine reports sessions, channels and
 * totals. Each test starts the screen with Robolectric and feeds notifications through the
 * XCCenterNotify singleton. It then drains the main looper with TestSupport.idle and reads rows by
 * id through LiveActivityTest's helpers, which render a row as its texts joined by "|". Disconnect
 * goes through the confirmation dialog and is checked against the binding map of XCCenterAction.
 */
package net.obvalia.wearable;

import android.app.AlertDialog;

import net.dortevo.xctool.ChannelInfo;
import net.dortevo.xctool.MediaParams;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.TotalInfo;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCDirection;
import net.dortevo.xctool.XCSize;
import net.dortevo.xctool.XCXID;
import net.obvalia.TestSupport;
import net.obvalia.wearos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static net.obvalia.wearable.LiveActivityTest.choose;
import static net.obvalia.wearable.LiveActivityTest.row;
import static net.obvalia.wearable.LiveActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class InfoActivityTest
{
    /**
     * Singletons shared with the activity under test, so what the test sends reaches the screen
     * and the bindings the screen changes can be read back here.
     */
    final XCCenterNotify engine = XCCenterNotify.getInstance();
    final XCCenterAction action = XCCenterAction.getInstance();
    SessionInfo s;

    @Before
    public void reset()
    {
        TestSupport.resetEngine();
        // Session s1, shown as user "Phone", is registered before any screen starts, so every test
        // begins with one known session.
        s = TestSupport.session("s1", "Phone");
        engine.addSession(s);
    }

    private static XCXID id(String text)
    {
        return new XCXID().setFromString(text);
    }

    /**
     * Row text such as "Bitrate|N/A|": the title and value texts of row id, each followed by "|".
     */
    private static String shown(InfoActivity info, int id)
    {
        return text(row(info, R.id.info_items, id));
    }

    /** Clicks row 32, checks the dialog's title and answers Yes. */
    private static void disconnect(InfoActivity info, String title)
    {
        // Row 32 opens the confirmation; its title tells which disconnect is offered, "Disconnect"
        // for one channel or "Disconnect all" for the totals view.
        row(info, R.id.info_items, 32).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the Yes handler run before the caller checks the bindings.
        TestSupport.idle();
    }

    @Test
    public void incomingRowsFollowTheSessionsNotifications()
    {
        // With no channel accepted yet, the header row reads as an incoming connection.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertTrue(shown(info, 0).contains("Incoming connection"));
        ChannelInfo ch = new ChannelInfo();
        ch.id = id("channel.0.0");
        ch.resolution = new XCSize(1280, 720);
        ch.bitrate = 2000;
        ch.connectedTime = 65;
        ch.source = "Camera";
        // Statistics of a session the screen does not show change nothing.
        engine.channelInfo(s, ch);
        TestSupport.idle();
        assertEquals("Bitrate|N/A|", shown(info, 18));
        // The channel is accepted (57): the screen shows its session from now on.
        action.connectorChannelBind(ch.id, s.id);
        MediaParams params = new MediaParams(ch.id, s.id, new XCDirection(2));
        engine.channelEvent(57, s, params);
        engine.channelInfo(s, ch);
        TestSupport.idle();
        assertEquals("User|Phone|", shown(info, 8));
        assertEquals("Display resolution|1280x720|", shown(info, 16));
        assertEquals("Bitrate|2000 kbps|", shown(info, 18));
        // connectedTime 65 is shown as hours:minutes:seconds, 65 = 1 × 60 + 5, so 0:01:05.
        assertEquals("Connected time|0:01:05|", shown(info, 19));
        assertEquals("Source|Camera|", shown(info, 20));
        // The session went away (27).
        engine.removeSession(s.id);
        TestSupport.idle();
        assertEquals("Bitrate|N/A|", shown(info, 18));
        // Adding s again and resending the same statistics brings the values back, so the screen
        // keeps following the session after it left and returned.
        engine.addSession(s);
        engine.channelInfo(s, ch);
        TestSupport.idle();
        assertEquals("Bitrate|2000 kbps|", shown(info, 18));
        disconnect(info, "Disconnect");
        // Yes in the dialog removes the single binding made above.
        assertTrue(action.bindings.isEmpty());
        // The channel ended (61): no session is shown any more.
        engine.channelEvent(61, s, params);
        engine.channelInfo(s, ch);
        TestSupport.idle();
        assertEquals("Bitrate|N/A|", shown(info, 18));
    }

    @Test
    public void broadcastTotalsChannelChoiceAndDisconnect()
    {
        LiveActivityTest.paid(LiveActivityTest.HD);
        action.broadcast = true;
        action.connectorChannelBind(id("channel.1.0"), s.id);
        action.connectorChannelBind(id("channel.1.2"), s.id);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // With broadcast on and two channels bound, the header shows the multichannel streamer
        // instead of an incoming connection.
        assertTrue(shown(info, 0).contains("Multichannel streamer"));
        TotalInfo total = new TotalInfo();
        total.bitrate = 5000;
        total.nodes = 2;
        // Totals carry the bitrate and node count shown in rows 18 and 20 while "Total info" is
        // chosen.
        engine.totalInfo(total);
        TestSupport.idle();
        // The paid HD subscription together with broadcast names the mode in row 8.
        assertEquals("Current streamer mode|HD multichannel streamer|", shown(info, 8));
        assertEquals("Total bitrate|5000 kbps|", shown(info, 18));
        assertEquals("Connected nodes|2|", shown(info, 20));
        // One chooser row per channel of the 8-channel mode, after "Total info"; the third channel.
        IndexSelectionActivity chooser = choose(info, R.id.info_items, 1, 7000, 3);
        assertEquals(10, ((items.ListItems) ((androidx.recyclerview.widget.RecyclerView)
                chooser.findViewById(R.id.index_items)).getAdapter()).items.size());
        assertTrue(shown(info, 1).startsWith("Channel 3|"));
        // Channel 3 received no statistics, so its bitrate is N/A.
        assertEquals("Bitrate|N/A|", shown(info, 18));
        disconnect(info, "Disconnect");
        // Only channel.1.0 remains, so the disconnected "Channel 3" was channel.1.2.
        assertEquals(1, action.bindings.size());
        assertTrue(action.bindings.containsKey(id("channel.1.0")));
        // Index 0 returns to the totals view, where disconnect covers every binding.
        choose(info, R.id.info_items, 1, 7000, 0);
        assertTrue(shown(info, 1).startsWith("Total info|"));
        disconnect(info, "Disconnect all");
        assertTrue(action.bindings.isEmpty());
    }
}
