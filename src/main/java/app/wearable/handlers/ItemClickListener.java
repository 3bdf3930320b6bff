package app.wearable.handlers;

import items.Item;

/**
 * Receives a tap on a row of handlers.ItemAdapter with its position.
 */
public interface ItemClickListener
{
    void onItemClick(int position, Item item);
}
