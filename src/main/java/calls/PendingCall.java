package calls;

/**
 * An outstanding HTTP call that can be cancelled. A cancelled call ends in the callback's onFailure.
 */
public class PendingCall
{
    private volatile boolean canceled;

    public void cancel()
    {
        canceled = true;
    }

    public boolean isCanceled()
    {
        return canceled;
    }
}
