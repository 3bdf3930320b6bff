package actions;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ConfirmListener;

import items.ListItem;
import items.TextItem;

import net.obvalia.wearable.InputTextActivity;
import net.obvalia.wearos.R;

import wear.ItemAdapter;

/**
 * Listener of the text input screen (target the InputTextActivity). Kind 14, the OK of its error
 * dialog, closes the screen; kind 15, called after each edit, records the text of the edited
 * TextItem in the activity's text.
 */
public class ClickAction implements ConfirmListener
{
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirm()
    {
        InputTextActivity activity = (InputTextActivity) target;
        if (kind == 14)
        {
            activity.finish();
            return;
        }
        RecyclerView list = activity.findViewById(R.id.input_items);
        for (ListItem item : ((ItemAdapter) list.getAdapter()).items)
            if (item instanceof TextItem)
                activity.text = ((TextItem) item).text.toString();
    }
}
