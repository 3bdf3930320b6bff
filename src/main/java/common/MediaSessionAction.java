package common;

import net.dortevo.xctool.MediaParams;
import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterAction;
import net.obvalia.wearable.InfoActivity;

/**
 * UI-thread runnable for a channel's session change (NOTIFY 57) on the info screen: the screen reads
 * the session bound to its channel again and shows the per-session rows.
 */
public class MediaSessionAction implements Runnable
{
    public final Object target;
    public final MediaParams params;
    public final SessionInfo session;

    public MediaSessionAction(Object target, MediaParams params, SessionInfo session)
    {
        this.target = target;
        this.params = params;
        this.session = session;
    }

    @Override
    public void run()
    {
        InfoActivity info = (InfoActivity) ((ActivityRef) target).target;
        info.sessionId = XCCenterAction.getInstance().connectorGetBindedSessionID(info.selectedId);
        info.addDisconnectItem();
    }
}
