/*
 * Exercises VideoActivity for one channel of one session. It covers binding the channel when the
 * surface changes, the aspect and zoom messages, and the menu, info-list and lock overlays. It
 * also covers picture settings sent to the engine, back handling one overlay at a time, unbinding
 * on screen off and surface loss, and reactions to stream, channel and node notifications. setUp
 * registers a session that owns the channel and starts the activity through a controller kept in a
 * field, so tests can drive lifecycle steps. Most checks read the activity's view fields and the
 * engine's binding map after TestSupport.idle.
 */
package net.obvalia.wearable;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.SessionUtils;
import android.view.KeyEvent;
import android.view.View;

import net.dortevo.xctool.ChannelInfo;
import net.dortevo.xctool.DeviceIds;
import net.dortevo.xctool.MediaParams;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCDirection;
import net.dortevo.xctool.XCSize;
import net.dortevo.xctool.XCValue;
import net.dortevo.xctool.XCXID;
import net.obvalia.TestSupport;
import notify.VideoConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the video screen of one channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class VideoActivityTest
{
    /**
     * Channel (1, 0), the one the activity is started for and the session owns.
     */
    private final XCXID channel = SessionUtils.channelId(1, 0);
    private SessionInfo session;
    private VideoActivity activity;
    /**
     * Kept so that lifecycle steps such as pause, stop and restart can be driven after the start.
     */
    private ActivityController<VideoActivity> controller;

    @Before
    public void setUp()
    {
        TestSupport.resetEngine();
        // Picture values start from VideoConfig's reset state in each test.
        VideoConfig.current.reset();
        session = TestSupport.session("session.1", "Living room TV");
        ChannelInfo info = new ChannelInfo();
        info.id = channel;
        // 640×480 is the resolution the session reports for the channel before any statistics
        // arrive.
        info.resolution = new XCSize(640, 480);
        session.channels.add(info);
        XCCenterNotify.getInstance().addSession(session);
        TestSupport.idle();
        activity = start(session.id);
    }

    private VideoActivity start(XCXID sessionId)
    {
        // The activity reads the session and channel from these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("SESSIONID", sessionId).putExtra("CHANNELID", channel);
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        return controller.get();
    }

    private void bind()
    {
        // The channel is bound when the surface changes; 227×227 matches the watch qualifier.
        activity.surfaceChanged(activity.surfaceHolder, 0, 227, 227);
        TestSupport.idle();
    }

    private void back()
    {
        // A down event and an up event together make one press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static boolean shown(View view)
    {
        return view.getVisibility() == View.VISIBLE;
    }

    private String message()
    {
        // The text is read only while the message bar is visible.
        assertTrue(shown(activity.messageBar));
        return activity.messageText.getText().toString();
    }

    @Test
    public void bindsOnSurfaceChangeThenAspectAndZoomCycle()
    {
        // Before binding the aspect button is disabled, yet a click still shows the
        // incompatibility dialog.
        assertFalse(activity.aspectButton.isEnabled());
        activity.aspectButton.performClick();
        assertEquals("This feature is not compatible with the current video resolution",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        bind();
        assertEquals(session.id, XCCenterAction.getInstance().bindings.get(channel));
        // Once bound, all three buttons turn on and the progress indicator hides.
        assertTrue(activity.lockButton.isEnabled() && activity.aspectButton.isEnabled() && activity.zoomButton.isEnabled());
        assertFalse(shown(activity.connectionProgress));

        // Each aspect click steps to the next mode and shows its name: Stretch, then 1:1.
        activity.aspectButton.performClick();
        assertEquals("Stretch", message());
        activity.aspectButton.performClick();
        assertEquals("1:1", message());
        activity.zoomButton.performClick();
        assertEquals("Crop", message());
        // After 1.1 s of main-looper time the message bar has hidden itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(shown(activity.messageBar));
    }

    @Test
    public void menuInfoListAndLock()
    {
        // Tapping the video shows the menu bar.
        activity.surfaceView.performClick();
        assertTrue(shown(activity.menuBar));
        activity.infoButton.performClick();
        assertFalse(shown(activity.menuBar));
        assertTrue(shown(activity.infoList));
        assertEquals("Living room TV", activity.infoAdapter.items.get(1).subtitle.toString());
        // Row 7 of the info list closes it.
        ActivateActivityTest.tap(activity.infoList, 7);
        assertFalse(shown(activity.infoList));

        activity.surfaceView.performClick();
        // Locking hides the menu; taps on the video then show only the unlock button until it is
        // pressed.
        activity.lockButton.performClick();
        assertFalse(shown(activity.menuBar));
        activity.surfaceView.performClick();
        assertFalse(shown(activity.menuBar));
        assertTrue(shown(activity.unlockButton));
        activity.unlockButton.performClick();
        assertFalse(shown(activity.unlockButton));
        activity.surfaceView.performClick();
        assertTrue(shown(activity.menuBar));
    }

    private static void assertValue(int min, int max, int value, XCValue sent)
    {
        // Compared as one array, so a failure reports min, max and value together.
        assertArrayEquals(new int[] {min, max, value}, new int[] {sent.min, sent.max, sent.value});
    }

    @Test
    public void pictureSettingsReachTheEngineInTheirRanges()
    {
        XCCenterAction engine = XCCenterAction.getInstance();
        activity.surfaceView.performClick();
        // video_next leads from the menu to the picture bar.
        activity.findViewById(net.obvalia.wearos.R.id.video_next).performClick();
        assertTrue(shown(activity.bcshBar));
        activity.brightnessButton.performClick();
        assertTrue(shown(activity.sliderBar));
        // Brightness runs from 0 to 100.
        assertEquals(100f, activity.bcshSlider.getValueTo(), 0);
        // One step up moves brightness from 50 to 51, and both the engine and VideoConfig.current
        // get it.
        activity.bcshIncButton.performClick();
        assertValue(0, 100, 51, engine.brightness);
        assertEquals(51, VideoConfig.current.brightness);

        // Back closes the brightness slider before hue is picked.
        back();
        activity.hueButton.performClick();
        // Hue runs from -50 to 50; one step down from 0 gives -1, in the engine and on the slider.
        assertEquals(-50f, activity.bcshSlider.getValueFrom(), 0);
        activity.bcshDecButton.performClick();
        assertValue(-50, 50, -1, engine.hue);
        assertEquals(-1f, activity.bcshSlider.getValue(), 0);

        // Reset sends brightness 50 and hue 0 back to the engine.
        activity.resetButton.performClick();
        assertValue(0, 100, 50, engine.brightness);
        assertValue(-50, 50, 0, engine.hue);
    }

    @Test
    public void backClosesOneOverlayPerPressThenUnbinds()
    {
        bind();
        activity.surfaceView.performClick();
        activity.findViewById(net.obvalia.wearos.R.id.video_next).performClick();
        activity.contrastButton.performClick();
        // Each back closes only the top overlay: slider, then picture bar, then menu; the channel
        // stays bound and the screen open until a fourth back.
        back();
        assertTrue(shown(activity.bcshBar));
        assertFalse(shown(activity.sliderBar));
        back();
        assertTrue(shown(activity.menuBar));
        back();
        assertFalse(shown(activity.menuBar));
        assertTrue(XCCenterAction.getInstance().bindings.containsKey(channel));
        assertFalse(activity.isFinishing());
        back();
        TestSupport.idle();
        // The last back unbinds the channel and finishes once the main looper runs.
        assertTrue(XCCenterAction.getInstance().bindings.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenOffAndOnBindsTheChannelAgainThenBackCloses()
    {
        // With back callbacks enabled, the activity from setUp is replaced by one started
        // afterwards.
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        activity = start(session.id);
        bind();
        // Stopping the screen unbinds the channel, and restarting does not bind again until the
        // surface changes.
        controller.pause().stop();
        assertTrue(XCCenterAction.getInstance().bindings.isEmpty());
        controller.restart().resume();
        bind();
        assertEquals(session.id, XCCenterAction.getInstance().bindings.get(channel));
        // Losing the surface unbinds as well.
        activity.surfaceDestroyed(activity.surfaceHolder);
        assertTrue(XCCenterAction.getInstance().bindings.isEmpty());
        bind();
        assertEquals(session.id, XCCenterAction.getInstance().bindings.get(channel));
        // Android 13 and later: back goes to the callback on top of the window's dispatcher.
        activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback().onBackInvoked();
        TestSupport.idle();
        assertTrue(XCCenterAction.getInstance().bindings.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void streamAndChannelNotificationsUpdateTheScreen()
    {
        XCCenterNotify engine = XCCenterNotify.getInstance();
        // Event 48 with VIDEO_INTERFACES 8 enables lock, leaves aspect disabled and hides the
        // progress indicator.
        engine.send(48, "FLOW", 1, "STREAMID", DeviceIds.video, "FLAGS", 0, "VIDEO_INTERFACES", 8);
        TestSupport.idle();
        assertTrue(activity.lockButton.isEnabled());
        assertFalse(activity.aspectButton.isEnabled());
        assertFalse(shown(activity.connectionProgress));

        // Event 49 turns lock off and shows the progress indicator again.
        engine.send(49, "FLOW", 1, "STREAMID", DeviceIds.video, "FLAGS", 0, "VIDEO_INTERFACES", 0);
        TestSupport.idle();
        assertFalse(activity.lockButton.isEnabled());
        assertTrue(shown(activity.connectionProgress));

        SessionInfo other = TestSupport.session("session.2", "Kitchen");
        // An end event for another session is ignored; only the shown session's own end event
        // closes the screen.
        engine.channelEvent(61, other, new MediaParams(channel, other.id, new XCDirection(2)));
        TestSupport.idle();
        assertFalse(activity.isFinishing());
        engine.channelEvent(61, session, new MediaParams(channel, session.id, new XCDirection(2)));
        TestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelStatisticsAndNodeFieldsFillTheInfoRows()
    {
        XCCenterNotify engine = XCCenterNotify.getInstance();
        ChannelInfo stats = new ChannelInfo();
        // Statistics for channel (1, 1) are not for this screen's channel, so bitrate row 4 stays
        // N/A.
        stats.id = SessionUtils.channelId(1, 1);
        stats.bitrate = 2500;
        engine.channelInfo(session, stats);
        TestSupport.idle();
        assertEquals("N/A", activity.infoAdapter.items.get(4).subtitle.toString());

        // The same object now names this channel and still carries bitrate 2500.
        stats.id = channel;
        stats.resolution = new XCSize(1280, 720);
        stats.source = "Camera";
        engine.channelInfo(session, stats);
        session.userId = "Den TV";
        // The node field update makes row 1 read the changed userId.
        engine.updateNodeField(session.id, "node.userid.field");
        TestSupport.idle();
        assertEquals("1280x720", activity.infoAdapter.items.get(2).subtitle.toString());
        assertEquals("2500 kbps", activity.infoAdapter.items.get(4).subtitle.toString());
        assertEquals("Camera", activity.infoAdapter.items.get(6).subtitle.toString());
        assertEquals("Den TV", activity.infoAdapter.items.get(1).subtitle.toString());
    }

    @Test
    public void missingSessionShowsTheErrorDialogWhoseOkCloses()
    {
        // A session id the engine does not know makes creation show an error dialog.
        VideoActivity lost = start(new XCXID().setFromString("session.gone"));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Failed on create activity.", shadowOf(dialog).getMessage().toString());
        // The screen stays open until OK is pressed.
        assertFalse(lost.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(lost.isFinishing());
    }
}
