package util;

import java.util.Comparator;

import net.dortevo.xctool.SessionInfo;

import sessions.SessionNames;

/**
 * Orders sessions by their user names, ignoring case (mode 1, the front list).
 */
public class SessionComparator implements Comparator<SessionInfo>
{
    public final int mode;

    public SessionComparator(int mode)
    {
        this.mode = mode;
    }

    @Override
    public int compare(SessionInfo a, SessionInfo b)
    {
        return SessionNames.userName(a).compareToIgnoreCase(SessionNames.userName(b));
    }
}
