/*
 * Joins prefix and number into one message, so "count " and 5 give "count 5", and logs it under
 * the tag.
 */
package helpers;

import android.support.v4.media.session.SessionUtils;

/**
 * Logs a text followed by a number.
 */
public final class Logs
{
    public static void logInt(String prefix, int value, String tag)
    {
        SessionUtils.log(tag, prefix + value);
    }

    public static void logNumber(String prefix, int value, String tag)
    {
        logInt(prefix, value, tag);
    }
}
