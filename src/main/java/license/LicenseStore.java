package license;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the licence data in the app's shared preferences (singleton).
 */
public class LicenseStore
{
    private static final String PREFS = "license";
    private static final String KEY = "key";
    private static LicenseStore instance;

    public static synchronized LicenseStore getInstance()
    {
        if (instance == null) instance = new LicenseStore();
        return instance;
    }

    /** The stored data; the key is "" when none was saved. */
    public LicenseData load(Context context)
    {
        LicenseData data = new LicenseData();
        data.key = prefs(context).getString(KEY, "");
        return data;
    }

    public void save(Context context, LicenseData data)
    {
        prefs(context).edit().putString(KEY, data.key).apply();
    }

    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
