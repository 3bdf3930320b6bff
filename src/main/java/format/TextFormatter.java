package format;

import android.content.Context;

import net.dortevo.xctool.BitratePolicy;
import net.dortevo.xctool.PlaybackOption;

/**
 * Titles of the settings values: playback methods and bitrate policies.
 */
public final class TextFormatter
{
    /** The playback method by its buffer, such as "Buffer 3000 ms". */
    public static String playbackTitle(Context context, PlaybackOption option)
    {
        return "Buffer " + option.value + " ms";
    }

    /** The policy's name with a capital, such as "Adaptive". */
    public static String bitrateTitle(Context context, BitratePolicy policy)
    {
        return Character.toUpperCase(policy.name.charAt(0)) + policy.name.substring(1);
    }
}
