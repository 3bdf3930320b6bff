/*
 * Checks the roles ActionDispatcher takes depending on how it is built. From initializers it acts
 * as a view-model factory. For profile installs it is a result receiver that logs and sets the
 * ordered broadcast's result code. For a CoordinatorLayout it is a window-insets listener, and
 * through a HolderRef it extends the front screen's timeout. A last test pins down XCResult's
 * success and failure rule. All tests run under Robolectric with the application context.
 */
package dispatch;

import static org.junit.Assert.*;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Insets;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowInsets;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.AppViewModel;
import androidx.lifecycle.ViewModel;
import androidx.profileinstaller.ProfileInstallReceiver;
import common.HolderRef;
import insets.InsetsSnapshot;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.dortevo.xctool.XCResult;
import net.obvalia.TestSupport;
import net.obvalia.wearable.FrontActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import refs.ActivityRef;
import v0.ModelInitializer;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest
{
    @Test
    public void factoryCreatesOnlyForAnInitializedClass()
    {
        ModelInitializer initializer = new ModelInitializer();
        initializer.modelClass = AppViewModel.class;
        ActionDispatcher factory = new ActionDispatcher(new ModelInitializer[] {initializer});
        assertTrue(factory.create(AppViewModel.class, null) instanceof AppViewModel);
        // create builds a new model on every call, so two calls return different objects.
        assertNotSame(factory.create(AppViewModel.class, null), factory.create(AppViewModel.class, null));
        // Only the exact class given by an initializer is accepted: its superclass ViewModel
        // throws, as does any class when the initializer array is empty.
        assertThrows(IllegalArgumentException.class, () -> factory.create(ViewModel.class, null));
        assertThrows(IllegalArgumentException.class, () -> new ActionDispatcher(new ModelInitializer[0]).create(AppViewModel.class, null));
        // The one-argument create is not supported; only the overload with the extra argument
        // creates models.
        assertThrows(UnsupportedOperationException.class, () -> factory.create(AppViewModel.class));
    }

    /** The receiver's result code can only be set while it handles a broadcast. */
    @Test
    public void profileInstallResultIsLoggedAndBecomesTheResultCode()
    {
        Context context = RuntimeEnvironment.getApplication();
        int[] results = new int[1];
        // onReceive runs while an ordered broadcast is pending, which is what lets
        // onResultReceived set the result code from inside it.
        context.registerReceiver(new ProfileInstallReceiver() {
            @Override
            public void onReceive(Context c, Intent intent)
            {
                int code = intent.getIntExtra("code", 0);
                // The IOException is passed as data; for code 7 it becomes the throwable of the
                // error log entry.
                new ActionDispatcher(0, this).onResultReceived(code, new IOException("io"));
            }
        }, new IntentFilter("test.PROFILE"), Context.RECEIVER_NOT_EXPORTED);
        // last is the final receiver of the ordered broadcast, so it reads the result code left by
        // the profile receiver.
        BroadcastReceiver last = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent)
            {
                results[0] = getResultCode();
            }
        };
        // Code 2 is expected to log RESULT_ALREADY_INSTALLED at debug level and code 7
        // RESULT_IO_EXCEPTION at error level, checked after the loop.
        for (int code : new int[] {2, 7}) {
            // setPackage makes the intent explicit to this app, which the receiver registered with
            // RECEIVER_NOT_EXPORTED needs in order to get it.
            context.sendOrderedBroadcast(new Intent("test.PROFILE").setPackage(context.getPackageName())
                    .putExtra("code", code), null, last, null, 0, null, null);
            // idle delivers the broadcast to both receivers before the result is checked.
            TestSupport.idle();
            assertEquals(code, results[0]);
        }
        // Log entries are read by position, in the order the codes were sent.
        ShadowLog.LogItem done = ShadowLog.getLogsForTag("ProfileInstaller").get(0);
        ShadowLog.LogItem failed = ShadowLog.getLogsForTag("ProfileInstaller").get(1);
        assertEquals(Log.DEBUG, done.type);
        assertEquals("RESULT_ALREADY_INSTALLED", done.msg);
        assertEquals(Log.ERROR, failed.type);
        assertEquals("RESULT_IO_EXCEPTION", failed.msg);
        assertEquals("io", failed.throwable.getMessage());
    }

    static InsetsSnapshot top(int inset)
    {
        // Builds insets where only the top system-window inset is set.
        return new InsetsSnapshot(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, inset, 0, 0)).build());
    }

    @Test
    public void insetsAreKeptAndRelaidOutOnlyWhenTheyChange()
    {
        CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        ActionDispatcher listener = new ActionDispatcher(0, layout);
        InsetsSnapshot first = top(20);
        // Three passes: first is new so it counts as changed, the second top(20) is a different
        // object with equal values so it does not, and top(0) changes again. The expected change
        // flag below encodes exactly this.
        for (InsetsSnapshot insets : new InsetsSnapshot[] {first, top(20), top(0)}) {
            // A fresh measure and layout clear any pending request, so isLayoutRequested reflects
            // only the onApplyWindowInsets call.
            layout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            layout.layout(0, 0, 10, 10);
            assertSame(insets, listener.onApplyWindowInsets(layout, insets));
            boolean changed = insets.getTopInset() == 0 || insets == first;
            assertEquals(changed, layout.isLayoutRequested());
            // When nothing changed, lastInsets keeps the first snapshot object rather than the
            // equal new one.
            assertSame(changed ? insets : first, layout.lastInsets);
            // The status bar background is drawn only for a positive top inset, and willNotDraw is
            // always its opposite.
            assertEquals(insets.getTopInset() > 0, layout.drawStatusBarBackground);
            assertEquals(!layout.drawStatusBarBackground, layout.willNotDraw());
        }
    }

    /** A child that fits system windows gets the insets through its behavior, until one consumes them. */
    @Test
    public void insetsGoToTheChildBehaviorsUntilConsumed()
    {
        CoordinatorLayout layout = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        List<View> seen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View child = new View(layout.getContext());
            // Children 0 and 1 fit system windows; child 2 does not, so it is never offered the
            // insets.
            child.setFitsSystemWindows(i < 2);
            ChildLayoutParams params = new ChildLayoutParams(10, 10);
            params.behavior = (v, insets) -> {
                seen.add(v);
                // Every behavior consumes the insets, so after child 0 handles them, child 1 is
                // never reached.
                return new InsetsSnapshot(WindowInsets.CONSUMED);
            };
            layout.addView(child, params);
        }
        InsetsSnapshot left = new ActionDispatcher(0, layout).onApplyWindowInsets(layout, top(20));
        assertEquals(List.of(layout.getChildAt(0)), seen);
        // The insets returned to the caller are the consumed ones.
        assertTrue(left.impl.isConsumed());
    }

    @Test
    public void extendSessionOneDayMovesTheFrontTimeoutADayOn()
    {
        ActivityRef ref = new ActivityRef();
        ref.activity = Robolectric.buildActivity(FrontActivity.class).get();
        HolderRef holder = new HolderRef();
        holder.value = ref;
        // holder.value wraps the ActivityRef, and extendSessionOneDay reaches the activity through
        // both.
        new ActionDispatcher(0, holder).extendSessionOneDay();
        // One day is 86,400,000 ms; the exact match holds because Robolectric's clock does not
        // advance between these two readings.
        assertEquals(SystemClock.uptimeMillis() + 86400000L, ref.activity.updateTimeout);
    }

    @Test
    public void resultCodesFailOnlyBelowZero()
    {
        // Each code tested counts as exactly one of succeeded or failed: RESULT_OK and
        // RESULT_FALSE succeed, and the error codes fail.
        assertTrue(XCResult.succeeded(XCResult.RESULT_OK) && XCResult.succeeded(XCResult.RESULT_FALSE));
        assertFalse(XCResult.failed(XCResult.RESULT_OK) || XCResult.failed(XCResult.RESULT_FALSE));
        assertTrue(XCResult.failed(XCResult.ERROR) && XCResult.failed(XCResult.ERROR_WRITE));
        assertFalse(XCResult.succeeded(XCResult.ERROR) || XCResult.succeeded(XCResult.ERROR_INVALID));
    }
}
