package helpers;

import android.os.Bundle;

import app.notify.AppAdapter;

import net.obvalia.ObvaliaApplication;

/**
 * Application task for the engine's messages 128-130: the REASON text they carry is kept on the
 * application until the next ended-channel notification shows it.
 */
public class NotifyAction implements Runnable
{
    public final Object target;
    public final int type;
    public final Bundle extras;
    public final int kind;

    public NotifyAction(Object target, int type, Bundle extras, int kind)
    {
        this.target = target;
        this.type = type;
        this.extras = extras;
        this.kind = kind;
    }

    @Override
    public void run()
    {
        ObvaliaApplication app = (ObvaliaApplication) ((AppAdapter) target).target;
        app.reason = extras.getString("REASON", app.reason);
    }
}
