package wear;

import callbacks.ConfirmListener;

import handlers.ActionHandler;

import items.Item;
import items.ListItem;
import items.ListItems;

import java.util.List;

/**
 * The adapter of the wear menu, live, input and instruction lists: a tap goes to dispatcher, an
 * edit of the text row to listener.
 */
public class ItemAdapter extends ListItems
{
    public ActionHandler dispatcher;
    public ConfirmListener listener;

    public ItemAdapter(List<? extends Item> items)
    {
        super(items);
    }

    /** Replaces the row with the item's id by the item; returns its position or -1. */
    public int indexOf(Item item)
    {
        return replace(item);
    }

    /** The same as indexOf. */
    public int findPosition(Item item)
    {
        return replace(item);
    }

    public void refreshItem(int position)
    {
        refresh(position);
    }

    @Override
    protected void onRowClick(int position, ListItem item)
    {
        dispatcher.onItemClick(position, item);
    }

    @Override
    protected void onEdit()
    {
        listener.onConfirm();
    }
}
