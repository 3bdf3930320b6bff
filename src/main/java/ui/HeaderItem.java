package ui;

/**
 * A section header row of the info screen.
 */
public class HeaderItem extends items.HeaderItem
{
    public HeaderItem(String title, int id, String icon)
    {
        super(title, id, icon);
    }
}
