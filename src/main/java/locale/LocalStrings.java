package locale;

import android.content.Context;

/**
 * Looks up string resources by name, e.g. "xcinstruction_description_en".
 */
public final class LocalStrings
{
    public static String localize(Context context, String key)
    {
        return context.getString(context.getResources().getIdentifier(key, "string", context.getPackageName()));
    }
}
