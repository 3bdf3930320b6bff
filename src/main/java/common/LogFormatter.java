package common;

import helpers.Logs;

/**
 * Logs a text followed by a number.
 */
public final class LogFormatter
{
    public static void logValue(String prefix, int value, String tag)
    {
        Logs.logInt(prefix, value, tag);
    }
}
