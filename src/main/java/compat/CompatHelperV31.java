package compat;

import android.app.Activity;

/**
 * The helper used from API 31, where the system shows the splash screen itself.
 */
public class CompatHelperV31 extends CompatHelper
{
    public CompatHelperV31(Activity activity)
    {
        super(activity);
    }
}
