package common;

import app.notify.AppAdapter;

/**
 * The receiver as the screen runnables see it: its target is the screen it was registered for.
 */
public abstract class ActivityRef extends AppAdapter
{
}
