package net.obvalia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.notify.NotifyReceiver;

import java.lang.ref.WeakReference;

import net.dortevo.xctool.ErrorInfo;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCCenterNotify;

/**
 * The application: it hears the engine's notifications (NotifyReceiver kind 0), runs their tasks on
 * the main thread, starts and stops the network service and screen capture, and keeps the state
 * the app shares: whether it is configured (initState, the same value as initCount), the stream
 * flags, the last engine error and the current activity.
 */
public class ObvaliaApplication extends Application implements Application.ActivityLifecycleCallbacks
{
    public static Handler handler;

    /** Configured (1) or not (0); initCount is the same value, copied when the service starts. */
    public int initState;
    public int initCount;
    public Object scanCallback;
    public boolean outgoingStream;
    public boolean streamStarted;
    public ErrorInfo lastError;
    public ErrorInfo error = new ErrorInfo();
    public String reason = "";
    public volatile boolean activityAvailable;
    public WeakReference<Activity> currentActivity;

    @Override
    public void onCreate()
    {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        XCCenterNotify.getInstance().context = this;
        LocalBroadcastManager.getInstance(this).registerReceiver(new NotifyReceiver(this, 0),
                new IntentFilter("net.local.notify.center"));
        registerActivityLifecycleCallbacks(this);
    }

    public static void runTask(ObvaliaApplication app, Runnable task)
    {
        handler.post(task);
    }

    public void startNetstreamService()
    {
        initCount = initState;
        XCCenterAction.getInstance().changeServiceState(1);
    }

    public void stopNetstreamService()
    {
        XCCenterAction.getInstance().changeServiceState(0);
    }

    /** Stops the network service on release; the app then counts as not configured. */
    public void stopNetworkService()
    {
        stopNetstreamService();
        initState = 0;
    }

    public static void stopCapture(Context c)
    {
        XCCenterAction.getInstance().stopCapture();
    }

    public static void stopCaptureService(Context c)
    {
        stopCapture(c);
    }

    public void setCurrentActivity(Activity a)
    {
        currentActivity = new WeakReference<>(a);
    }

    public void setLiveActivity(Activity a)
    {
        setCurrentActivity(a);
    }

    @Override
    public void onActivityResumed(Activity a)
    {
        activityAvailable = true;
    }

    @Override
    public void onActivityPaused(Activity a)
    {
        activityAvailable = false;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle b)
    {
    }

    @Override
    public void onActivityStarted(Activity a)
    {
    }

    @Override
    public void onActivityStopped(Activity a)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle b)
    {
    }

    @Override
    public void onActivityDestroyed(Activity a)
    {
    }
}
