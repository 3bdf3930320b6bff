package common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads numbers out of texts.
 */
public final class ParseUtil
{
    /**
     * The first run of digits in text, such as 8 from a "...streamer.8.channels..." product id;
     * 0 when there is none or no text.
     */
    public static int toInt(String text)
    {
        if (text == null) return 0;
        Matcher digits = Pattern.compile("\\d+").matcher(text);
        return digits.find() ? Integer.parseInt(digits.group()) : 0;
    }
}
