package ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens created so far, held weakly so that none is kept alive by the registry.
 */
public class ActivityRegistry
{
    private static final ActivityRegistry instance = new ActivityRegistry();
    public final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityRegistry getInstance()
    {
        return instance;
    }

    public void register(Activity activity)
    {
        activities.add(new WeakReference<>(activity));
    }
}
