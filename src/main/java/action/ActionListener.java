package action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import net.obvalia.wearable.MenuActivity;

/**
 * Click listener. Kind 3, the front screen's menu button: opens the menu for request 10000, whose
 * OPTIONS_QUIT result closes the front screen.
 */
public class ActionListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v)
    {
        Activity activity = (Activity) target;
        activity.startActivityForResult(new Intent(activity, MenuActivity.class), 10000);
    }
}
