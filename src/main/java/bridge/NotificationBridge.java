/*
 * Builds and posts one notification from a sparse array of fields. It makes sure the channel
 * exists, picks the title from the kind, joins the present text fields into one body, and attaches
 * a tap intent. The notification id comes from the kind, so each new post of a kind replaces the
 * last one of that kind.
 */
package bridge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import helper.ViewHelper;

import net.dortevo.xctool.XCXID;
import net.obvalia.wearable.FrontActivity;
import net.obvalia.wearos.R;

/**
 * Posts the app's notifications. Key 32 is the kind: 0 incoming channel, 2 outgoing channel, 1
 * ended or failed channel, 22 disconnect reason, 7 broadcast started, 8 broadcast stopped (it
 * replaces the started one). The text is made of the keys present: 6 channel, 0 session, 5
 * details, 7 status, 10 reason. A tap opens the front screen.
 */
public final class NotificationBridge
{
    public static final String CHANNEL = "connections";

    public static Object describeChannel(Context context, XCXID channel)
    {
        return ViewHelper.getChannelName(context, channel);
    }

    public static void pushNotification(Context context, SparseArray<Object> fields)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Calling this on every post is harmless, since creating a channel whose id already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        // Key 32 must hold an Integer; if it is absent, unboxing null throws NullPointerException.
        int kind = (Integer) fields.get(32);
        StringBuilder text = new StringBuilder();
        // The key order fixes the line order, and a newline goes only between entries: fields 7
        // and 6 alone give the channel line, then the status line.
        for (int key : new int[] {6, 0, 5, 7, 10})
            if (fields.get(key) != null)
                text.append(text.length() > 0 ? "\n" : "").append(fields.get(key));
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, FrontActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(context.getString(title(kind)))
                .setContentText(text)
                .setStyle(new Notification.BigTextStyle().bigText(text))
                .setContentIntent(open)
                .setAutoCancel(true);
        // Kind 8 posts under id 7, so the stopped notice replaces the started one.
        manager.notify(kind == 8 ? 7 : kind, builder.build());
    }

    private static int title(int kind)
    {
        // Kinds 1, 22 and any unknown kind all fall to the closed-connection title.
        switch (kind) {
            case 0: return R.string.Incoming_connection;
            case 2: return R.string.Outgoing_connection;
            case 7: return R.string.Broadcast_started;
            case 8: return R.string.Broadcast_stopped;
            default: return R.string.Connection_closed;
        }
    }
}
