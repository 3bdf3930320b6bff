/*
 * Reads and writes the AppConfig fields under fixed keys in the private "config" preferences. load
 * sets the static firstRun flag before returning, so firstRun is only meaningful after a load.
 * save writes the same keys back with apply. Neither method uses the singleton instance.
 */
package notify;

import android.content.Context;
import android.content.SharedPreferences;

import net.dortevo.xctool.BitrateOption;
import net.dortevo.xctool.QualityOption;
import net.dortevo.xctool.ResolutionOption;

/**
 * Loads and saves the AppConfig in shared preferences. firstRun is true while no config was
 * stored yet; the first load draws a random device id.
 */
public class ConfigManager
{
    private static final ConfigManager instance = new ConfigManager();
    public static boolean firstRun;

    public static ConfigManager getInstance()
    {
        return instance;
    }

    public static AppConfig load(Context c)
    {
        SharedPreferences p = c.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Only the presence of deviceId decides first run; a stored name or resolution without it
        // still counts as a first run.
        firstRun = !p.contains("deviceId");
        AppConfig config = new AppConfig();
        // A random id is drawn here but not stored; it only persists once save is called with this
        // config.
        if (firstRun) config.deviceId.setFromRandom();
        else config.deviceId.setFromString(p.getString("deviceId", ""));
        config.name.setFromString(p.getString("name", ""));
        // Each option falls back to the AppConfig default, for example "low" resolution and "3000"
        // bitrate when the key is missing.
        config.resolution = new ResolutionOption(p.getString("resolution", config.resolution.name));
        config.bitrate = new BitrateOption(p.getString("bitrate", config.bitrate.value));
        config.quality = new QualityOption(p.getString("quality", config.quality.value));
        return config;
    }

    public static void save(Context c, AppConfig config)
    {
        // All five keys go into one editor and are committed together, and apply writes them to
        // disk in the background.
        c.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("deviceId", config.deviceId.getString())
                .putString("name", config.name.getString())
                .putString("resolution", config.resolution.name)
                .putString("bitrate", config.bitrate.value)
                .putString("quality", config.quality.value)
                .apply();
    }
}
