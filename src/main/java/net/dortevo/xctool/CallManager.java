package net.dortevo.xctool;

import calls.PendingCall;

/**
 * Cancels outstanding WebClient calls (singleton).
 */
public class CallManager
{
    private static CallManager instance;

    public static synchronized CallManager getInstance()
    {
        if (instance == null) instance = new CallManager();
        return instance;
    }

    /** The call ends in its callback's onFailure. */
    public void cancel(PendingCall call)
    {
        call.cancel();
    }
}
