package listeners;

import android.support.v4.media.session.SessionUtils;

import callbacks.ConfirmListener;

import net.dortevo.xctool.XCCenterAction;
import net.obvalia.wearable.InfoActivity;

/**
 * The Yes of the info screen's disconnect dialog (kind 13, target the InfoActivity): unbinds the
 * selected channel, or every channel when none is selected.
 */
public class OptionListener implements ConfirmListener
{
    public final int kind;
    public final Object target;

    public OptionListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirm()
    {
        InfoActivity activity = (InfoActivity) target;
        SessionUtils.log(InfoActivity.TAG, "disconnect " + activity.selectedId.getString());
        XCCenterAction.getInstance().connectorChannelUnbind(activity.selectedId);
    }
}
