package handlers;

import items.ListItem;

/**
 * Receives a tap on a row of wear.ItemAdapter or MenuAdapter with its position.
 */
public interface ActionHandler
{
    void onItemClick(int index, ListItem item);
}
