package handlers;

import android.app.Activity;

/**
 * Base of the app's list screens.
 */
public abstract class BaseActivity extends Activity
{
}
