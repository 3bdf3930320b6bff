package mapping;

import net.dortevo.xctool.CallState;
import net.dortevo.xctool.SessionInfo;

import sessions.SessionNames;

/**
 * The notification text of a call's session: the remote user's name.
 */
public final class CallStateMapper
{
    public static Object toValue(CallState state)
    {
        return SessionNames.userName((SessionInfo) state);
    }
}
