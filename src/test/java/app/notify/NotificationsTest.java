/*
 * Drives the notification engine singleton with channel and broadcast events under Robolectric in
 * a round watch configuration, then reads back what the shadow NotificationManager holds. Each
 * test starts from a reset engine with one session named Nia. The channel helper fires an event
 * for "channel.n.0" and idles the looper, so the notification is posted before the test checks it.
 * The ids seen here are 0 for incoming, 2 for outgoing, 1 for closed, 22 for an engine reason and
 * 7 for the broadcast.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationManager;

import net.dortevo.xctool.ErrorInfo;
import net.dortevo.xctool.MediaParams;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCDirection;
import net.dortevo.xctool.XCXID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import static net.obvalia.TestSupport.idle;
import static net.obvalia.TestSupport.resetEngine;
import static net.obvalia.TestSupport.session;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: the engine's channel and broadcast events become Android notifications (the application's receiver). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class NotificationsTest
{
    private final XCCenterNotify engine = XCCenterNotify.getInstance();
    private final NotificationManager manager =
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    private final ShadowNotificationManager posted = shadowOf(manager);
    /**
     * Index 0 in the third part is shown as "Channel 1" by UiHelper.getChannelName.
     */
    private final XCXID channel = new XCXID().setFromString("channel.n.0");
    private SessionInfo nia;

    @Before
    public void setUp()
    {
        // The engine is a shared singleton, so it is reset before each test to drop sessions,
        // errors and flags left by an earlier test.
        resetEngine();
        nia = session("n.session", "Nia");
        engine.addSession(nia);
    }

    private void channel(int code, int direction)
    {
        // MediaParams ties the channel to the session id and a direction, which is 1 or 2 in these
        // tests.
        engine.channelEvent(code, nia, new MediaParams(channel, nia.id, new XCDirection(direction)));
        // idle runs the queued main-looper work, so the notification exists before the test reads
        // it.
        idle();
    }

    private String shown(int id)
    {
        // shown expects a notification with that id to be posted; its title and text are joined
        // with ": ".
        Notification n = posted.getNotification(id);
        return n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void openedChannelsPostTheirNotificationByDirection()
    {
        // Code 56 with direction 1 and code 59 with direction 2 post nothing; only 56 with
        // direction 2 (incoming) and 59 with direction 1 (outgoing) notify.
        channel(56, 1);
        channel(59, 2);
        assertEquals(0, posted.size());

        channel(56, 2);
        assertEquals("Incoming connection: Channel 1\nNia", shown(0));
        channel(59, 1);
        assertEquals("Outgoing connection: Channel 1\nNia", shown(2));
        // Incoming and outgoing use separate ids (0 and 2), so both stay posted.
        assertEquals(2, posted.size());

        // While broadcasting, a new channel is bound to the output as well.
        XCCenterAction.getInstance().broadcast = true;
        channel(56, 2);
        // The opened channel is bound to the session's id in the action engine's bindings map.
        assertEquals(nia.id, XCCenterAction.getInstance().bindings.get(channel));
    }

    @Test
    public void endedChannelPostsTheErrorTextOnce()
    {
        // The message "ignored" does not appear; for codes 4 and 3 the posted text is the fixed
        // one asserted below.
        engine.error(new ErrorInfo(4, 3, "ignored"));
        channel(61, 1);
        assertEquals("Connection closed: Channel 1\nNia\n"
                + "Failed on start connection. Not found compatible audio decoder.", shown(1));

        // The error was used: an outgoing channel that ends without one posts nothing.
        manager.cancelAll();
        channel(61, 1);
        assertEquals(0, posted.size());

        // With codes 0 and 0 the error's own message is what appears in the notification.
        engine.error(new ErrorInfo(0, 0, "Peer left"));
        channel(61, 2);
        assertEquals("Connection closed: Channel 1\nNia\nPeer left", shown(1));

        // A reason from the engine (128) replaces the channel's lines, once.
        engine.send(128, "REASON", "Closed by peer");
        channel(61, 2);
        // The reason text goes out under id 22, not under the closed-channel id 1.
        assertEquals("Connection closed: Closed by peer", shown(22));
    }

    @Test
    public void broadcastStartAndStopShareOneNotification()
    {
        // 64 starts the broadcast and 65 stops it; both post under id 7, and the stop text is
        // empty.
        engine.send(64);
        idle();
        assertEquals("Broadcast started: Single channel streamer", shown(7));
        engine.send(65);
        idle();
        assertEquals("Broadcast stopped: ", shown(7));
        assertEquals(1, posted.size());
    }
}
