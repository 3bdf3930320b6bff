package items;

/**
 * A header row with an icon, the same as HeaderItem.
 */
public class IconItem extends HeaderItem
{
    public IconItem(String title, int id, String icon)
    {
        super(title, id, icon);
    }
}
