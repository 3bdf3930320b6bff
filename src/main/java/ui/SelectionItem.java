package ui;

/**
 * A tappable selection row of the info screen.
 */
public class SelectionItem extends items.SelectionItem
{
    public SelectionItem(int id, String title, String subtitle, String icon)
    {
        super(id, title, subtitle, icon);
    }
}
