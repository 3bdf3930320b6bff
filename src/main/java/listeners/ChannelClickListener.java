package listeners;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.session.SessionUtils;

import app.wearable.handlers.ItemClickListener;

import items.Item;

import net.dortevo.xctool.XCXID;
import net.obvalia.wearable.VideoActivity;

/**
 * A tap on a channel row of the channel list (kind 27): opens the video screen for that channel
 * (the row id is the channel index) of the session. The header (id -1) does nothing.
 */
public class ChannelClickListener implements ItemClickListener
{
    public final Activity activity;
    public final XCXID sessionId;

    public ChannelClickListener(Activity activity, XCXID sessionId, int kind, boolean flag)
    {
        this.activity = activity;
        this.sessionId = sessionId;
    }

    @Override
    public void onItemClick(int position, Item item)
    {
        if (item.id < 0)
        {
            return;
        }
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("SESSIONID", sessionId);
        intent.putExtra("CHANNELID", SessionUtils.channelId(1, item.id));
        activity.startActivity(intent);
    }
}
