/*
 * Takes one channel's statistics and writes them into an open screen's rows, reaching the screen
 * through the ActivityRef it was registered for. StringUtils.streamValues turns resolution,
 * encryption, bitrate and connected time into four display strings in that order, and both
 * branches index them as 0 to 3. The video branch updates its info adapter by position; the info
 * branch goes through ValueAction.set.
 */
package androidx.emoji2.text;

import actions.ValueAction;

import common.ActivityRef;

import items.TextInfoItem;

import net.dortevo.xctool.ChannelInfo;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterAction;
import net.obvalia.wearable.InfoActivity;
import net.obvalia.wearable.VideoActivity;
import net.obvalia.wearos.R;

import sessions.SessionNames;

import util.StringUtils;

/**
 * UI-thread runnable for a channel's statistics (NOTIFY 52). Kind 1: the info screen fills its
 * per-session rows 8 and 16-20 when the statistics are of the session it shows. Kind 2: the video
 * screen fills its info rows 2-6.
 */
public class ChannelStatsRunnable implements Runnable
{
    public final Object target;
    public final ChannelInfo channel;
    public final SessionInfo session;
    public final int kind;

    public ChannelStatsRunnable(Object target, ChannelInfo channel, SessionInfo session, int kind)
    {
        this.target = target;
        this.channel = channel;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        // The owner is cast by kind: kind 2 expects a VideoActivity and any other kind an
        // InfoActivity, so a mismatched pair throws ClassCastException.
        Object owner = ((ActivityRef) target).target;
        if (kind == 2) {
            VideoActivity video = (VideoActivity) owner;
            String[] values = StringUtils.streamValues(video, channel.resolution, channel.encrypted, channel.bitrate, channel.connectedTime);
            int[] labels = {R.string.Resolution, R.string.Encryption, R.string.Bitrate, R.string.Connected_time};
            // Label i goes to row id i + 2 with values[i]: Resolution is row 2 and Connected_time
            // row 5, and Source then takes row 6.
            for (int i = 0; i < 4; i++)
                video.infoAdapter.updateItem(video.infoAdapter.positionOf(new TextInfoItem(video.getString(labels[i]), i + 2, values[i])));
            video.infoAdapter.updateItem(video.infoAdapter.positionOf(new TextInfoItem(video.getString(R.string.Source), 6, channel.source)));
            return;
        }
        InfoActivity info = (InfoActivity) owner;
        // Rows 8 and 16-20 are shared with ValueAction's broadcast totals, which are written only
        // for a broadcast connector with no selected id; skipping that case here keeps the two
        // from overwriting each other.
        if (!session.id.equals(info.sessionId)
                || (XCCenterAction.getInstance().connectorIsBroadcast() && info.selectedId.isEmpty()))
            return;
        String[] values = StringUtils.streamValues(info, channel.resolution, channel.encrypted, channel.bitrate, channel.connectedTime);
        ValueAction.set(info, R.string.User, 8, SessionNames.userName(session));
        ValueAction.set(info, R.string.Display_resolution, 16, values[0]);
        ValueAction.set(info, R.string.Encryption, 17, values[1]);
        ValueAction.set(info, R.string.Bitrate, 18, values[2]);
        ValueAction.set(info, R.string.Connected_time, 19, values[3]);
        ValueAction.set(info, R.string.Source, 20, channel.source);
    }
}
