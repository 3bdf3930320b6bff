package wear;

import app.wearable.handlers.LiveScreen;

import handlers.BaseActivity;

/**
 * Base of the screens that LiveStreamerListener may be given.
 */
public abstract class WearActivity extends BaseActivity implements LiveScreen
{
}
