/*
 * Checks that ChannelsActivity lists the channels of the session named by its SESSIONID extra as
 * rows under a header. Tapping a channel row must start VideoActivity with both the session id and
 * the channel id. Each session is added to XCCenterNotify, and the looper is idled before the
 * screen is built, so the activity can find it during start-up. An id the engine does not know
 * must make the screen finish.
 */
package net.obvalia.wearable;

import android.content.Intent;
import android.support.v4.media.session.SessionUtils;

import androidx.recyclerview.widget.RecyclerView;

import handlers.ItemAdapter;
import net.dortevo.xctool.ChannelInfo;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCXID;
import net.obvalia.TestSupport;
import net.obvalia.wearos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the channel list of a session and the way from a row to the video screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class ChannelsActivityTest
{
    @Before
    public void setUp()
    {
        TestSupport.resetEngine();
    }

    private static ChannelsActivity start(XCXID sessionId)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class)
                .putExtra("SESSIONID", sessionId);
        // setup() runs the whole start-up, so a screen that finishes during start-up already
        // reports isFinishing when it is returned.
        return Robolectric.buildActivity(ChannelsActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheSessionsChannelsAndOpensTheTappedOne()
    {
        SessionInfo session = TestSupport.session("session.1", "Living room TV");
        for (int i = 0; i < 2; i++) {
            ChannelInfo channel = new ChannelInfo();
            // The two ids built here, for i equal to 0 and 1, are expected below as the rows
            // Channel 1 and Channel 2.
            channel.id = SessionUtils.channelId(1, i);
            session.channels.add(channel);
        }
        XCCenterNotify.getInstance().addSession(session);
        TestSupport.idle();

        ChannelsActivity activity = start(session.id);
        RecyclerView list = activity.findViewById(R.id.channels_items);
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        // One header row plus two channels gives 3 rows.
        assertEquals(3, adapter.getItemCount());
        assertEquals("Channels list", adapter.items.get(0).title.toString());
        assertEquals("Channel 1", adapter.items.get(1).title.toString());
        assertEquals("Channel 2", adapter.items.get(2).title.toString());

        ActivateActivityTest.tap(list, 0);
        // Tapping the header at position 0 starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ActivateActivityTest.tap(list, 2);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(session.id, video.getSerializableExtra("SESSIONID"));
        // Position 2 is the second channel, so the intent must carry channelId(1, 1), the id built
        // when i was 1.
        assertEquals(SessionUtils.channelId(1, 1), video.getSerializableExtra("CHANNELID"));
    }

    @Test
    public void unknownSessionClosesTheScreen()
    {
        assertTrue(start(new XCXID().setFromString("session.gone")).isFinishing());
    }
}
