/*
 * Maps UserSettings onto the same "config" preferences that ConfigManager uses, sharing its "name"
 * and "resolution" keys, so a write from either class is seen by the other. getInstance creates
 * the singleton lazily under the class lock. release drops it, so the next getInstance builds a
 * new one. load and save keep no state in the instance.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.media.session.SessionUtils;
import android.util.Base64;

import net.dortevo.xctool.BitratePolicy;
import net.dortevo.xctool.PlaybackOption;
import net.dortevo.xctool.ResolutionOption;

/**
 * Loads and saves the UserSettings in the app's "config" preferences, where the login is the
 * stored node name and the resolution the stored resolution that the app configures the engine
 * with at start.
 */
public class SettingsManager
{
    private static SettingsManager instance;

    /**
     * Synchronizing on the class stops two threads from each creating their own instance when
     * instance is still null.
     */
    public static synchronized SettingsManager getInstance()
    {
        if (instance == null) instance = new SettingsManager();
        return instance;
    }

    public static synchronized void release()
    {
        instance = null;
    }

    public UserSettings load(Context context)
    {
        SharedPreferences p = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        UserSettings us = new UserSettings();
        // When no name is stored, the login falls back to SessionUtils.defaultDeviceName().
        us.login.setFromString(p.getString("name", SessionUtils.defaultDeviceName()));
        // A missing avatar key yields an empty array, which is the default-avatar case in
        // UserSettings.
        us.avatar = Base64.decode(p.getString("avatar", ""), Base64.DEFAULT);
        // The audio source defaults to 1, the default capture device in UserSettings' numbering.
        us.audioSource = p.getInt("audio", 1);
        us.resolution = new ResolutionOption(p.getString("resolution", "low"));
        us.bitratePolicy = new BitratePolicy(p.getString("bitratePolicy", "adaptive"));
        us.playback = new PlaybackOption(p.getString("playback", "3000"));
        us.decoder = p.getInt("decoder", 0);
        return us;
    }

    public void save(Context context, UserSettings us)
    {
        // NO_WRAP keeps the encoded avatar on one line; load decodes it with DEFAULT, which reads
        // that form as well.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("name", us.login.getString())
                .putString("avatar", Base64.encodeToString(us.avatar, Base64.NO_WRAP))
                .putInt("audio", us.audioSource)
                .putString("resolution", us.resolution.name)
                .putString("bitratePolicy", us.bitratePolicy.name)
                .putString("playback", us.playback.value)
                .putInt("decoder", us.decoder)
                .apply();
    }
}
