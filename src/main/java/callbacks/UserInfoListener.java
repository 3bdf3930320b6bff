package callbacks;

import android.view.View;

import handlers.ActionHandler;

import items.ListItem;

import net.obvalia.wearable.VideoActivity;

/**
 * Taps on the video screen's info list (kind 14, target the VideoActivity): the Cancel row, id 7,
 * hides the list.
 */
public class UserInfoListener implements ActionHandler
{
    public final Object target;

    public UserInfoListener(int kind, Object target)
    {
        this.target = target;
    }

    @Override
    public void onItemClick(int index, ListItem item)
    {
        if (item.id == 7)
        {
            ((VideoActivity) target).infoList.setVisibility(View.GONE);
        }
    }
}
