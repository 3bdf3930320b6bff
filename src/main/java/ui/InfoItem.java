package ui;

import items.TextInfoItem;

/**
 * A label and value row of the info screen.
 */
public class InfoItem extends TextInfoItem
{
    public InfoItem(String label, int id, String value)
    {
        super(label, id, value);
    }
}
