package actions;

import common.ActivityRef;

import net.dortevo.xctool.TotalInfo;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCConfig;
import net.obvalia.wearable.InfoActivity;
import net.obvalia.wearable.VideoActivity;
import net.obvalia.wearos.R;

import notify.NotifyHelper;

import ui.InfoItem;

import util.StringUtils;

/**
 * UI-thread runnable for a value notification. Kind 2: the broadcast totals (NOTIFY 53) fill the
 * info screen's total rows 8 and 16-20, in the total view only. Kind 3: changed media properties
 * (NOTIFY 58) make the video screen apply its aspect and zoom again.
 */
public class ValueAction implements Runnable
{
    public final Object target;
    public final Object payload;
    public final int kind;

    public ValueAction(Object target, Object payload, int kind)
    {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        Object owner = ((ActivityRef) target).target;
        if (kind == 3) {
            VideoActivity video = (VideoActivity) owner;
            if (video.videoSize.isValid())
                video.updateAspectRatioAndZoom(false, false, false);
            return;
        }
        InfoActivity info = (InfoActivity) owner;
        if (!XCCenterAction.getInstance().connectorIsBroadcast() || !info.selectedId.isEmpty())
            return;
        TotalInfo total = (TotalInfo) payload;
        String[] values = StringUtils.streamValues(info, total.resolution, total.encrypted, total.bitrate, total.time);
        String mode = NotifyHelper.getModeName(info, XCConfig.getInstance().streamerMode.isSet()
                ? (String) XCConfig.getInstance().streamerMode.mime : null);
        set(info, R.string.Current_streamer_mode, 8, mode);
        set(info, R.string.Encoder_resolution, 16, values[0]);
        set(info, R.string.Encryption_support, 17, values[1]);
        set(info, R.string.Total_bitrate, 18, values[2]);
        set(info, R.string.Broadcast_time, 19, values[3]);
        set(info, R.string.Connected_nodes, 20, String.valueOf(total.nodes));
    }

    /** Replaces the info row with this id and redraws it, as InfoActivity.resetUI does. */
    public static void set(InfoActivity info, int label, int id, String value)
    {
        info.adapter.refreshItem(info.adapter.updateItem(new InfoItem(info.getString(label), id, value)));
    }
}
