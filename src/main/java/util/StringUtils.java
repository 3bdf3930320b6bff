package util;

import android.content.Context;

import net.dortevo.xctool.XCSize;
import net.obvalia.wearos.R;

/**
 * Text helpers for notifications and info rows.
 */
public final class StringUtils
{
    /** Appends the resource text to prefix, then suffix: "primary text, space, secondary text". */
    public static String appendResource(Context c, int resId, StringBuilder prefix, String suffix)
    {
        return prefix.append(c.getString(resId)).append(suffix).toString();
    }

    /** The info-row texts of a stream: resolution, encryption, bitrate in kbps, time as h:mm:ss. */
    public static String[] streamValues(Context c, XCSize resolution, boolean encrypted, int bitrate, long seconds)
    {
        return new String[] {
            resolution.width + "x" + resolution.height,
            c.getString(encrypted ? R.string.Yes : R.string.No),
            bitrate + " kbps",
            String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        };
    }
}
