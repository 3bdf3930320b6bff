package net.obvalia;

import android.os.Looper;

import billing.Subscription;

import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;
import net.dortevo.xctool.XCState;
import net.dortevo.xctool.XCXID;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the engine stand-in's reset between tests, feeding it, and the main looper. */
public final class TestSupport
{
    /** The engine's singletons outlive a test in Robolectric's sandbox: start each test from none. */
    public static void resetEngine()
    {
        XCCenterNotify.getInstance().sessions.clear();
        XCCenterAction.getInstance().bindings.clear();
        XCCenterAction.getInstance().broadcast = false;
        XCState.getInstance().subscription = new Subscription(4, false);
    }

    /** A session as the engine's discovery reports it. */
    public static SessionInfo session(String id, String userName)
    {
        SessionInfo session = new SessionInfo();
        session.id = new XCXID().setFromString(id);
        session.userId = userName;
        return session;
    }

    /** Runs what is posted to the main thread, such as the receivers' runnables. */
    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
