package sessions;

import net.dortevo.xctool.SessionInfo;

/**
 * The names shown for a session.
 */
public class SessionNames
{
    /** The remote user's name: the session's user id. */
    public static String userName(SessionInfo session)
    {
        return session.userId;
    }
}
