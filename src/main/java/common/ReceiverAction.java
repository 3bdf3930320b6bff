package common;

import android.os.Bundle;

import net.dortevo.xctool.SessionInfo;
import net.dortevo.xctool.XCCenterAction;
import net.dortevo.xctool.XCSize;
import net.obvalia.wearable.InfoActivity;
import net.obvalia.wearable.VideoActivity;

/**
 * UI-thread runnable for one engine notification. Kind 7: a session was removed; the info screen
 * showing it sets its rows back to N/A. Kind 8: a channel ended; the info screen reads its binding
 * again and resets the session rows. Kind 11: the video stream's size (extras WIDTH, HEIGHT,
 * ROTATION) reaches the video screen, which applies its aspect and zoom.
 */
public class ReceiverAction implements Runnable
{
    public final Object target;
    public final Object payload;
    public final int kind;

    public ReceiverAction(Object target, Object payload, int kind, boolean flag)
    {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        Object owner = ((ActivityRef) target).target;
        switch (kind) {
            case 7: {
                InfoActivity info = (InfoActivity) owner;
                if (((SessionInfo) payload).id.equals(info.sessionId))
                    info.resetUI(XCCenterAction.getInstance().connectorIsBroadcast() && info.selectedId.isEmpty());
                break;
            }
            case 8: {
                InfoActivity info = (InfoActivity) owner;
                info.sessionId = XCCenterAction.getInstance().connectorGetBindedSessionID(info.selectedId);
                info.addDisconnectItem();
                break;
            }
            default: {
                VideoActivity video = (VideoActivity) owner;
                Bundle extras = (Bundle) payload;
                video.videoSize = new XCSize(extras.getInt("WIDTH"), extras.getInt("HEIGHT"));
                video.videoRotation = extras.getInt("ROTATION");
                if (video.videoSize.isValid())
                    video.updateAspectRatioAndZoom(false, false, false);
                break;
            }
        }
    }
}
