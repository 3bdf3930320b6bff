package app.wearable.handlers;

import common.ActivityRef;

import items.TextInfoItem;

import net.dortevo.xctool.SessionInfo;
import net.obvalia.wearable.VideoActivity;
import net.obvalia.wearos.R;

import sessions.SessionNames;

/**
 * UI-thread runnable for a changed node field of the video screen's session. Kind 0 (user id)
 * refreshes the User row; kind 1 (avatar) loads the avatar again.
 */
public final class NodeFieldUpdater implements Runnable
{
    public final ActivityRef holder;
    public final SessionInfo session;
    public final int kind;

    public NodeFieldUpdater(ActivityRef holder, SessionInfo session, int kind)
    {
        this.holder = holder;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        VideoActivity video = (VideoActivity) holder.target;
        if (kind == 0)
            video.infoAdapter.updateItem(video.infoAdapter.positionOf(
                    new TextInfoItem(video.getString(R.string.User), 1, SessionNames.userName(session))));
        else
            video.loadAvatar(session.id);
    }
}
