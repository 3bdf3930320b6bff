package handlers;

import items.ListItem;
import items.ListItems;

import java.util.List;

/**
 * The adapter of the info and selection lists: a tap goes to listener.
 */
public class MenuAdapter extends ListItems
{
    public ActionHandler listener;

    public MenuAdapter(List<? extends ListItem> items)
    {
        super(items);
    }

    /** Replaces the row with the item's id by the item; returns its position or -1. */
    public int updateItem(ListItem item)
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
        listener.onItemClick(position, item);
    }
}
