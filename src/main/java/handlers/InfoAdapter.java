package handlers;

import items.InfoItem;
import items.ListItem;
import items.ListItems;

import java.util.List;

/**
 * The rows of the video screen's info list: the avatar image, label/value rows and the Cancel
 * button. A tap on a row goes to itemClickListener.
 */
public class InfoAdapter extends ListItems
{
    public ActionHandler itemClickListener;

    public InfoAdapter(List<InfoItem> items)
    {
        super(items);
    }

    /** Puts the item in place of the row with its id; returns that row's position, or -1. */
    public int positionOf(InfoItem item)
    {
        return replace(item);
    }

    /** Redraws the row at the position; -1 does nothing. */
    public void updateItem(int position)
    {
        refresh(position);
    }

    @Override
    protected void onRowClick(int position, ListItem item)
    {
        itemClickListener.onItemClick(position, item);
    }
}
