package items;

/**
 * A title row heading a list or a section, with an optional icon or image. It is not clickable.
 */
public class HeaderItem extends Item
{
    public HeaderItem(String title, int id, String icon)
    {
        this.title = title;
        this.id = id;
        this.icon = icon;
    }
}
