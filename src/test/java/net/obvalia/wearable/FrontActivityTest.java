/*
 * Starts FrontActivity from the package's launch intent in legacy graphics mode, using a Canvas
 * shadow that records every string drawn. This lets the status picture be read back as the text
 * painted into its bitmap. Each test resets the engine singletons, drives XCCenterNotify and
 * XCCenterAction directly, and idles the main looper before reading the screen. One test covers
 * start-up: the service, the permission request, the status text for each node state and a second
 * front screen that configures nothing. One follows sessions as they are added, renamed, replaced
 * and removed, and while the screen is paused. One quits through the menu and checks what is
 * released.
 */
package net.obvalia.wearable;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import items.ListItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.dortevo.xctool.DeviceIds;
import net.dortevo.xctool.MediaParams;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCConfig;
import net.dortevo.xctool.XCDirection;
import net.dortevo.xctool.XCXID;
import net.obvalia.ObvaliaApplication;
import net.obvalia.wearos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;

import wear.ItemAdapter;

import static net.obvalia.TestSupport.idle;
import static net.obvalia.TestSupport.resetEngine;
import static net.obvalia.TestSupport.session;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 (start), 2 (front list) and 4 (quit) through the launcher's FrontActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w227dp-h227dp-round-watch", shadows = FrontActivityTest.TextCanvas.class)
public class FrontActivityTest
{
    /** Legacy graphics keep no drawn text in a bitmap: this keeps it in the bitmap's description. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas
    {
        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint)
        {
            // Calling super keeps the usual legacy canvas behaviour. Appending afterwards adds
            // each drawn string, in drawing order, to the description that status reads.
            super.drawText(text, x, y, paint);
            appendDescription(text);
        }
    }

    /**
     * The same singleton serves every test in this class, and resetEngine clears its sessions
     * before each one.
     */
    private final XCCenterNotify engine = XCCenterNotify.getInstance();

    @Before
    public void setUp()
    {
        resetEngine();
    }

    private static ActivityController<FrontActivity> launch()
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails unless the manifest's launcher is FrontActivity, so the tests start the screen a
        // user would see first.
        assertEquals(FrontActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(FrontActivity.class, launcher).setup();
    }

    private static String status(FrontActivity front)
    {
        // The status is a picture, not a TextView, so its text comes from the bitmap's description
        // that TextCanvas fills. Checks use endsWith because other drawn text can come before it.
        return shadowOf(((BitmapDrawable) front.statusImage.getDrawable()).getBitmap()).getDescription();
    }

    private static List<String> rows(FrontActivity front)
    {
        // Idles first so that queued list updates have been bound. Only children the RecyclerView
        // has laid out are counted, so rows off screen are not listed.
        idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < front.recyclerView.getChildCount(); i++)
            rows.add(text(front.recyclerView.getChildAt(i)));
        return rows;
    }

    private static String text(View view)
    {
        // Joins a view's own text with all of its descendants' text, depth first, so a row with
        // several text views reads as one string.
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            text += text(((ViewGroup) view).getChildAt(i));
        return text;
    }

    @Test
    public void startConfiguresOnceStartsTheServiceAndShowsTheNodeState()
    {
        FrontActivity front = launch().get();
        ObvaliaApplication app = (ObvaliaApplication) front.getApplication();
        idle();

        // The service is up, and the application heard its "did foreground" (257).
        assertEquals(1, XCCenterAction.getInstance().serviceState);
        // Entry device 1 must be the video device, which must also be registered among the
        // devices.
        assertEquals(DeviceIds.video, XCCenterAction.getInstance().entryDevices.get(1));
        assertTrue(XCCenterAction.getInstance().devices.containsKey(DeviceIds.video));
        ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
        // The request code is kept in request so that the permission reply below can be answered
        // with the same code and permission list.
        assertEquals(5000, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        // Discovering (state 3): the picture says so, the list searches and the button spins.
        assertTrue(status(front), status(front).endsWith("Discovery..."));
        // The status bitmap spans the full display width.
        assertEquals(front.getResources().getDisplayMetrics().widthPixels,
                ((BitmapDrawable) front.statusImage.getDrawable()).getBitmap().getWidth());
        assertEquals(Arrays.asList("Discovery..."), rows(front));
        assertEquals(Animation.INFINITE, front.menuButton.getAnimation().getRepeatCount());

        String[] texts = {"Initializing...", "Please wait...", "No connection", "Discovery..."};
        // Each state in the order 2, 1, 0, 3 differs from the one before, so every step is a real
        // change, and the last step returns to Discovery. texts is indexed by state, so state 0
        // must end in No connection.
        for (int state : new int[] {2, 1, 0, 3}) {
            engine.setNodeState(state);
            idle();
            assertTrue(state + ": " + status(front), status(front).endsWith(texts[state]));
        }

        // Notifications allowed, the service restarts and the screen follows it.
        engine.setNodeState(2);
        // A grant result of 0 is PERMISSION_GRANTED. Node state was set to 2 just before, so
        // Discovery showing afterwards can only come from the service restarting.
        front.onRequestPermissionsResult(5000, request.requestedPermissions, new int[] {0});
        idle();
        assertTrue(status(front).endsWith("Discovery..."));
        assertEquals(1, XCCenterAction.getInstance().serviceState);

        // A second front screen in the same process configures nothing again.
        XCXID instance = XCConfig.getInstance().instanceId;
        Robolectric.buildActivity(FrontActivity.class).setup();
        // The same instance id object, and initCount still 1, show that the second screen did not
        // configure again.
        assertSame(instance, XCConfig.getInstance().instanceId);
        assertEquals(1, app.initCount);
    }

    @Test
    public void sessionsAppearAreRefreshedAndGo()
    {
        ActivityController<FrontActivity> controller = launch();
        FrontActivity front = controller.get();
        SessionInfo zed = session("s.zed", "Zed");
        SessionInfo amy = session("s.amy", "amy");
        SessionInfo out = session("s.out", "Outgoing");
        // A session with stream direction 1 must stay off the list, so only amy and Zed appear.
        out.stream = new XCDirection(1);
        engine.addSession(zed);
        engine.addSession(amy);
        engine.addSession(out);
        // Rows sort by name without regard to case, so amy comes before Zed, although Z precedes a
        // in character order. The Discovery row stays last.
        assertEquals(Arrays.asList("amy", "Zed", "Discovery..."), rows(front));

        // A renamed session (28, status field) is redrawn and sorted again.
        zed.userId = "Al";
        // Re-adding the same object with a new name updates the row, and Al now sorts before amy.
        engine.addSession(zed);
        assertEquals(Arrays.asList("Al", "amy", "Discovery..."), rows(front));

        // Discovery reports it again as a new object: the row shows the new name at once.
        engine.addSession(session("s.zed", "Bo"));
        // A new object with the same id replaces the row rather than adding one, so there are
        // still two sessions plus Discovery.
        assertEquals(Arrays.asList("amy", "Bo", "Discovery..."), rows(front));

        // Its entries come and go (62, 63).
        XCXID channel = new XCXID().setFromString("channel.s.0");
        XCCenterAction.getInstance().connectorChannelBind(channel, zed.id);
        XCCenterAction.getInstance().connectorChannelUnbind(channel);
        // The rows after a bind and an unbind are as before, so entry changes neither drop nor
        // duplicate the session.
        assertEquals(Arrays.asList("amy", "Bo", "Discovery..."), rows(front));

        engine.removeSession(amy.id);
        assertEquals(Arrays.asList("Bo", "Discovery..."), rows(front));

        // Paused, the screen hears nothing; resumed, it reloads once and hears each session once.
        controller.pause();
        // While the screen is paused, neither Bo's removal nor amy's return reaches the list.
        engine.removeSession(zed.id);
        engine.addSession(amy);
        assertEquals(Arrays.asList("Bo", "Discovery..."), rows(front));
        controller.resume();
        engine.addSession(session("s.cy", "Cy"));
        // On resume the list is rebuilt from the engine: Bo is gone and amy is back. Cy, added
        // after resuming, appears only once.
        assertEquals(Arrays.asList("amy", "Cy", "Discovery..."), rows(front));
    }

    @Test
    public void quitFromTheMenuFinishesTheFrontScreenAndReleases()
    {
        FrontActivity front = launch().get();
        ObvaliaApplication app = (ObvaliaApplication) front.getApplication();
        NotificationManager notifications = front.getSystemService(NotificationManager.class);
        // Broadcasting, an incoming channel is bound and notified.
        SessionInfo s = session("q.session", "Quinn");
        engine.addSession(s);
        XCCenterAction.getInstance().broadcast = true;
        XCXID channel = new XCXID().setFromString("channel.q.0");
        // With broadcast on, event 56 for a new channel with direction 2 is expected to bind the
        // channel to the session and post one notification.
        engine.channelEvent(56, s, new MediaParams(channel, s.id, new XCDirection(2)));
        idle();
        assertEquals(s.id, XCCenterAction.getInstance().bindings.get(channel));
        assertEquals(1, shadowOf(notifications).size());

        front.menuButton.performClick();
        ShadowActivity.IntentForResult menuRequest = shadowOf(front).getNextStartedActivityForResult();
        // The menu button starts MenuActivity for a result under code 10000.
        assertEquals(10000, menuRequest.requestCode);
        assertEquals(MenuActivity.class.getName(), menuRequest.intent.getComponent().getClassName());
        // Robolectric does not launch started activities, so the test builds MenuActivity itself
        // from the recorded intent.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuRequest.intent).setup().get();

        RecyclerView list = menu.findViewById(R.id.menu_items);
        List<ListItem> items = ((ItemAdapter) list.getAdapter()).items;
        // Finds Quit by its row id 9 rather than a fixed position. If no row has that id,
        // items.get throws IndexOutOfBoundsException.
        int quit = 0;
        while (items.get(quit).id != 9) quit++;
        list.scrollToPosition(quit);
        idle();
        // The holder is null unless the row is laid out, so the scroll and idle above must bring
        // it into view.
        View row = list.findViewHolderForAdapterPosition(quit).itemView;
        assertEquals("Quit", text(row));
        row.performClick();

        assertTrue(menu.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        // An empty intent with RESULT_OK does not quit, while the menu's own result intent does.
        // The front screen therefore acts on what the intent carries, not only on the result code.
        shadowOf(front).receiveResult(menuRequest.intent, Activity.RESULT_OK, new Intent());
        assertFalse(front.isFinishing());
        shadowOf(front).receiveResult(menuRequest.intent, Activity.RESULT_OK, shadowOf(menu).getResultIntent());
        assertTrue(front.isFinishing());

        assertTrue(XCCenterAction.getInstance().bindings.isEmpty());
        assertFalse(XCCenterAction.getInstance().broadcast);
        // The service state drops to 0 at once, but the devices map is empty only after the looper
        // has run.
        assertEquals(0, XCCenterAction.getInstance().serviceState);
        idle();
        assertTrue(XCCenterAction.getInstance().devices.isEmpty());
        // The channel's notification is gone (the engine's broadcast stop, 65, may post its own after).
        assertNull(shadowOf(notifications).getNotification(0));
        // Quitting brings initCount back to 0, undoing the single count from start-up.
        assertEquals(0, app.initCount);
    }
}
