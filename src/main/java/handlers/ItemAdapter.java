package handlers;

import app.wearable.handlers.ItemClickListener;

import items.Item;
import items.ListItem;
import items.ListItems;

import java.util.List;

/**
 * The adapter of the activate, channels and about lists: a tap goes to listener, when one is set.
 */
public class ItemAdapter extends ListItems
{
    public ItemClickListener listener;

    public ItemAdapter(List<? extends Item> items)
    {
        super(items);
    }

    /** Replaces the row with the item's id by the item; returns its position or -1. */
    public int toRow(Item item)
    {
        return replace(item);
    }

    /** Redraws the row at position; -1 does nothing. */
    public void addRow(int position)
    {
        refresh(position);
    }

    @Override
    protected void onRowClick(int position, ListItem item)
    {
        if (listener != null)
            listener.onItemClick(position, (Item) item);
    }
}
