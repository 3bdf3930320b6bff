package ui;

import items.ButtonItem;

/**
 * A button row of the info screen.
 */
public class ActionItem extends ButtonItem
{
    public ActionItem(String text, int id)
    {
        super(text, id);
    }
}
