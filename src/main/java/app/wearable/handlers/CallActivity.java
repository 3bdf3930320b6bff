package app.wearable.handlers;

import android.app.Activity;

/**
 * The owner type of a kind-4 NotifyReceiver: a screen shown for a call that a new channel closes.
 */
public abstract class CallActivity extends Activity
{
}
