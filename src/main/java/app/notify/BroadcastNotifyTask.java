package app.notify;

/**
 * The broadcast start (type 0) and stop (type 1) notification: the same work as StatusPushTask.
 */
public final class BroadcastNotifyTask implements Runnable
{
    public final AppAdapter app;
    public final int type;

    public BroadcastNotifyTask(AppAdapter app, int type)
    {
        this.app = app;
        this.type = type;
    }

    @Override
    public void run()
    {
        new StatusPushTask(app, type).run();
    }
}
