package net.dortevo.xctool;

/**
 * The engine side of the app settings: streamerMode is the current streamer mode. Releasing it
 * also drops the engine configuration, so the next start configures afresh.
 */
public class AppConfig
{
    private static AppConfig instance;

    public StreamerMode streamerMode;

    public static synchronized AppConfig getInstance()
    {
        if (instance == null) instance = new AppConfig();
        instance.streamerMode = StreamerMode.current();
        return instance;
    }

    public static synchronized void release()
    {
        instance = null;
        XCConfig.release();
    }
}
