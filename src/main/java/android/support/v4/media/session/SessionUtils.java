package android.support.v4.media.session;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import calls.PendingCall;

import common.LicenseInfo;

import http.HttpCallback;

import java.util.List;

import net.dortevo.xctool.DeviceIds;
import net.dortevo.xctool.WebClient;
import net.dortevo.xctool.XCFraction;
import net.dortevo.xctool.XCSize;
import net.dortevo.xctool.XCXID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's static helpers: logging, ids, sizes and aspect ratios, the language of the
 * instruction texts, and the licence server's validate request and replies.
 */
public final class SessionUtils
{
    /** Zoom factors by zoom mode: 0 no scale, -1 crop, -2 fit horizontally, -3 fit vertically. */
    private static final double[] SCALES = {0.0, -1.0, -2.0, -3.0, 1.25, 1.5, 1.75, 2.0};
    /** Fixed aspect ratios of aspect modes 2 to 9, as {numerator, denominator}. */
    private static final int[][] ASPECTS = {{1, 1}, {5, 4}, {4, 3}, {3, 2}, {16, 10}, {16, 9}, {2, 1}, {21, 9}};
    /** Licence server replies that mean the key cannot be used. */
    private static final List<String> INVALID_CODES = List.of("invalid_key", "invalid_product_id", "invalid_product_key",
            "missing_key", "expired_key", "key_cancelled", "invalid_key_status", "invalid_order", "invalid_email");

    public static void log(String tag, String msg)
    {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg)
    {
        Log.e(tag, msg);
    }

    public static void logDebug(String tag, String msg)
    {
        Log.d(tag, msg);
    }

    public static void logWarning(String tag, String msg)
    {
        Log.w(tag, msg);
    }

    /** The text in the given colour. */
    public static SpannableString styledText(String text, int color)
    {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The id of channel index of the given kind (1: broadcast channel). */
    public static XCXID channelId(int kind, int index)
    {
        return new XCXID().setFromString("channel." + kind + "." + index);
    }

    /** kind when the stream comes from the entry device of that kind (0 audio, 1 video), else -1. */
    public static int entryDeviceKind(int kind, XCXID streamId)
    {
        return streamId.equals(kind == 0 ? DeviceIds.audio : DeviceIds.video) ? kind : -1;
    }

    /** The scale of a zoom mode. */
    public static double zoomScale(int scaleMode)
    {
        return SCALES[scaleMode];
    }

    /** The aspect of a mode: 0 the video's own, 1 the window's, 2 to 9 fixed ratios. */
    public static XCFraction aspect(XCSize window, XCSize video, int aspectMode)
    {
        if (aspectMode == 0) return new XCFraction(video.width, video.height);
        if (aspectMode == 1) return new XCFraction(window.width, window.height);
        return new XCFraction(ASPECTS[aspectMode - 2][0], ASPECTS[aspectMode - 2][1]);
    }

    /** The largest size of aspect f that fits in box. */
    public static XCSize fitSize(XCSize box, XCFraction f)
    {
        if ((long) box.width * f.denominator <= (long) box.height * f.numerator)
            return new XCSize(box.width, (int) ((long) box.width * f.denominator / f.numerator));
        return new XCSize((int) ((long) box.height * f.numerator / f.denominator), box.height);
    }

    /** The size of the app's window area in px. */
    public static XCSize windowSize(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new XCSize(dm.widthPixels, dm.heightPixels);
    }

    /** The full size of the display in px. */
    public static XCSize displaySize(Display display)
    {
        Point size = new Point();
        display.getRealSize(size);
        return new XCSize(size.x, size.y);
    }

    /** The equal padding that keeps a list inside a round screen: a tenth of its width. */
    public static int roundPadding(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels / 10;
    }

    /** The language of the instruction texts: the device's, or "en" when there are none in it. */
    public static String instructionLanguage(Context context)
    {
        String language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        return context.getResources().getIdentifier("xcinstruction_description_" + language, "string",
                context.getPackageName()) != 0 ? language : "en";
    }

    /** The default name of this device on the network. */
    public static String defaultDeviceName()
    {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** A value made safe for a query string. */
    public static String E0(String value)
    {
        return Uri.encode(value);
    }

    /** This device's instance id for the licence server, "" when the device has none. */
    public static String deviceId(Context context)
    {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Sends the validate request for info's key; the reply goes to listener. */
    public static PendingCall h0(Context context, LicenseInfo blank, HttpCallback listener, LicenseInfo info)
    {
        String query = "wp-json/wcsn/validate?product_id=" + info.getProductId() + "&serial_key=" + info.serialKey
                + "&instance=" + deviceId(context) + "&platform=" + E0("wearos");
        return WebClient.getInstance().request("https://vendor.example", query, blank.toBytes(context), listener, null);
    }

    /**
     * Reads the activate reply: 0 activated for this instance and product, 1 already activated here,
     * 2 no activations left, 3 key not valid, -1 anything else.
     */
    public static int m0(String body, String instance, String productId)
    {
        try
        {
            JSONObject reply = new JSONObject(body);
            String code = String.valueOf(field(reply, "code"));
            if (code.equals("key_activated"))
                return "true".equals(String.valueOf(field(reply, "activated")))
                        && instance.equals(String.valueOf(field(reply, "instance")))
                        && productId.equals(String.valueOf(field(reply, "product_id"))) ? 0 : -1;
            if (code.equals("instance_already_activated")) return 1;
            if (code.equals("no_activations_left")) return 2;
            return INVALID_CODES.contains(code) ? 3 : -1;
        }
        catch (JSONException e)
        {
            return -1;
        }
    }

    /**
     * Reads the validate reply: 0 the key is valid for the product and activated on one of
     * instances, 2 valid but activated elsewhere, -1 anything else.
     */
    public static int o0(String body, String instance, String productId, List<String> instances)
    {
        try
        {
            JSONObject reply = new JSONObject(body);
            if (!"key_valid".equals(String.valueOf(field(reply, "code")))
                    || !productId.equals(String.valueOf(field(reply, "product_id"))))
                return -1;
            JSONArray activations = (JSONArray) field(reply, "activations");
            for (int i = 0; activations != null && i < activations.length(); i++)
                if (instances.contains(activations.getJSONObject(i).optString("instance")))
                    return 0;
            return 2;
        }
        catch (JSONException | ClassCastException e)
        {
            return -1;
        }
    }

    /** A field of a licence server reply, at the top level or under "data". */
    private static Object field(JSONObject reply, String name)
    {
        JSONObject data = reply.optJSONObject("data");
        return reply.has(name) || data == null ? reply.opt(name) : data.opt(name);
    }
}
