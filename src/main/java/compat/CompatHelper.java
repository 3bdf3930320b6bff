package compat;

import android.app.Activity;

import net.obvalia.wearable.FrontActivity;

/**
 * The front screen's start-up and list helper. install() runs before the screen is created, where a
 * splash screen would hand over to the app theme; the app theme is the launch theme, so nothing is
 * swapped. onChanged() redraws the session list when a session's entries change.
 */
public class CompatHelper
{
    public final Activity activity;

    public CompatHelper(Activity activity)
    {
        this.activity = activity;
    }

    public void install()
    {
    }

    public void onChanged()
    {
        ((FrontActivity) activity).listAdapter.notifyDataSetChanged();
    }
}
