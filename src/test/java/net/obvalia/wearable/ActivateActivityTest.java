/*
 * Drives ActivateActivity through its list rows. Row 1 gets a key from InputTextActivity, and row
 * 4 asks for confirmation before starting the activation call. Row 3 opens a shop page while no
 * valid key is held. The call goes to the URL in the vendor.base.url system property, which each
 * test points at a local LicenseServer, a closed port or a socket that never answers; tearDown
 * clears it. The reply arrives off the main thread, so waitWhileState polls the activity's state
 * while draining the main looper. The tests expect state 7 after a refusal, 8 when nothing listens
 * and 5 after cancelling.
 */
package net.obvalia.wearable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import licenseserver.LicenseServer;
import license.LicenseStore;
import net.obvalia.TestSupport;
import net.obvalia.wearos.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: licence activation against the refusing licence server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w227dp-h227dp-round-watch")
public class ActivateActivityTest
{
    /**
     * Five groups of four letters. The tests rely on it passing the screen's format check, unlike
     * ABCD-1234, so that activation actually reaches the network.
     */
    private static final String KEY = "ABCD-EFGH-IJKL-MNOP-QRST";
    private ActivityController<ActivateActivity> controller;
    private ActivateActivity activity;

    @Before
    public void setUp()
    {
        TestSupport.resetEngine();
        // Written before the activity is built, so the value is already in place from onCreate on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        controller = Robolectric.buildActivity(ActivateActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown()
    {
        // System properties are process-wide, so clearing the URL stops one test's server address
        // from carrying over into the next test.
        System.clearProperty("vendor.base.url");
    }

    /** Taps a row of the screen's list, as the user would. */
    static void tap(RecyclerView list, int position)
    {
        list.scrollToPosition(position);
        View root = list.getRootView();
        // Scrolling alone only requests a layout. Measuring and laying out the root by hand at its
        // current size makes the RecyclerView bind the row, so findViewHolderForAdapterPosition
        // returns a holder rather than null.
        root.measure(exactly(root.getWidth()), exactly(root.getHeight()));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int exactly(int size)
    {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private void tap(int position)
    {
        tap(activity.findViewById(R.id.activate_items), position);
    }

    /** Row 1 opens the text input (2001); its result is the key typed. */
    private void enterKey(String key)
    {
        tap(1);
        ShadowActivity.IntentForResult input = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2001, input.requestCode);
        assertEquals(InputTextActivity.class.getName(), input.intent.getComponent().getClassName());
        // Delivers the reply to the activity's onActivityResult as if InputTextActivity had
        // finished. It carries the typed text and a result id of 2.
        shadowOf(activity).receiveResult(input.intent, Activity.RESULT_OK,
                new Intent().putExtra("INPUT_TEXT_RESULT", key).putExtra("INPUT_TEXT_RESULT_ID", 2));
    }

    private String status()
    {
        // The adapter's row 2 holds the activation status as its title. Callers compare only its
        // start, because more text can follow the message.
        return activity.adapter.items.get(2).title.toString();
    }

    /** Activate, then Yes in the confirmation. */
    private void activate()
    {
        tap(4);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Confirms that this is the activation question, not the invalid-key dialog, before
        // pressing Yes.
        assertTrue(shadowOf(confirm).getMessage().toString().contains("associate it with this device"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the Yes click posted, so the test sees the state after the call has been
        // started.
        TestSupport.idle();
    }

    /** Waits (bounded) for the background reply to reach the screen. */
    private void waitWhileState(int state) throws InterruptedException
    {
        TestSupport.idle();
        // At most 100 rounds of 50 ms, about five seconds, and then it returns even if the state
        // has not changed. A timeout therefore shows up as a failed state assertion, not as a hung
        // test.
        for (int i = 0; i < 100 && activity.state == state; i++) {
            Thread.sleep(50);
            TestSupport.idle();
        }
    }

    @Test
    public void illFormedKeyShowsDialogAndSendsNothing()
    {
        // Nine characters are far from the key's shape, so the screen rejects the key at once,
        // before any request is made.
        enterKey("ABCD-1234");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The application license key is not valid.", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        assertEquals("Please provide right license key", activity.adapter.items.get(1).subtitle.toString());

        tap(4);
        // Proves that pressing Activate raised a fresh dialog instead of leaving the dismissed one
        // as the latest.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("The application license key is not valid.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No pending call and state 0 together show that the refused key sent nothing.
        assertNull(activity.pendingCall);
        assertEquals(0, activity.state);

        // Without a valid key, rows 2 and 3 open the shop page.
        tap(3);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https://vendor.example/shop", shop.getDataString());
    }

    @Test
    public void refusedKeyEndsInNotValidStateAndIsNotKept() throws Exception
    {
        // Port 0 lets the operating system choose a free port, and baseUrl reports the one that
        // was chosen.
        LicenseServer server = LicenseServer.start(0);
        try {
            System.setProperty("vendor.base.url", server.baseUrl());
            enterKey(KEY);
            assertEquals(KEY, activity.adapter.items.get(1).subtitle.toString());
            activate();
            // Returns as soon as the state leaves 2, the state the activity holds while the
            // request is outstanding.
            waitWhileState(2);
        } finally {
            // Stopped in finally, so a failed assertion in the try still frees the port.
            server.stop();
        }
        assertEquals(7, activity.state);
        assertNull(activity.pendingCall);
        assertTrue(status(), status().startsWith("The application license key is not valid."));
        // Pausing and stopping first means anything the activity saves when it leaves the screen
        // would already be stored. The refused key must still not be there.
        controller.pause().stop();
        assertEquals("", LicenseStore.getInstance().load(activity).key);
    }

    @Test
    public void unreachableServerEndsInState8() throws Exception
    {
        int port;
        // Opening a socket on port 0 and closing it at once yields a port that was just free, so a
        // later connection to it is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("vendor.base.url", "http://127.0.0.1:" + port);
        enterKey(KEY);
        activate();
        waitWhileState(2);
        assertEquals(8, activity.state);
        assertTrue(status().startsWith("Failed to establish connection with the activation server."));
    }

    @Test
    public void leavingTheScreenCancelsTheCall() throws Exception
    {
        // A server that accepts the connection and never answers keeps the call outstanding.
        try (ServerSocket silent = new ServerSocket(0)) {
            // Nothing ever calls accept, but the backlog completes the connection, so the request
            // waits for a reply that never comes.
            System.setProperty("vendor.base.url", "http://127.0.0.1:" + silent.getLocalPort());
            enterKey(KEY);
            activate();
            assertEquals(2, activity.state);
            calls.PendingCall call = activity.pendingCall;
            // The call is saved before pausing because the field is nulled. Pausing alone must
            // both cancel the call and clear the field.
            controller.pause();
            assertTrue(call.isCanceled());
            assertNull(activity.pendingCall);
            // Runs while the socket is still open. The cancelled call then moves the state from 2
            // to 5.
            waitWhileState(2);
        }
        assertEquals(5, activity.state);
        assertTrue(status().startsWith("The operation was cancelled."));
    }
}
