package net.dortevo.xctool;

import android.content.Context;

/**
 * Stand-in for the engine's network discovery scanner: it keeps the context and callback it was
 * started with and scans nothing; sessions reach the engine through XCCenterNotify.addSession.
 */
public class DeviceScanner
{
    public static DeviceScanner instance;

    public Context context;
    public Object callback;

    public static synchronized DeviceScanner getInstance()
    {
        if (instance == null) instance = new DeviceScanner();
        return instance;
    }

    public void start(Context context, Object callback)
    {
        this.context = context;
        this.callback = callback;
    }
}
