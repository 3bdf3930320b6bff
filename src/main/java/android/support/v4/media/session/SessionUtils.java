package android.support.v4.media.session;

import android.content.Context;
import android.text.SpannableString;
import android.view.Display;

import net.dortevo.xctool.XCSize;
import net.dortevo.xctool.XCXID;

/**
 * Readable names for helpers of a_2.
 */
public final class SessionUtils
{
    public static void log(String tag, String msg)
    {
        a_2.I0(tag, msg);
    }

    public static SpannableString styledText(String text, int color)
    {
        return a_2.u(text, color);
    }

    public static XCXID channelId(int kind, int index)
    {
        return a_2.g(kind, index);
    }

    public static int roundPadding(Context context)
    {
        return a_2.k(context);
    }

    public static XCSize displaySize(Display display)
    {
        return a_2.G(display);
    }

    public static String deviceId(Context context)
    {
        return a_2.h(context);
    }
}
