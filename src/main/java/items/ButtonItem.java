package items;

/**
 * A button row. Without an id it is the Activate button, id 4.
 */
public class ButtonItem extends Item
{
    public ButtonItem(String text)
    {
        this(text, 4);
    }

    public ButtonItem(String text, int id)
    {
        this.title = text;
        this.id = id;
    }
}
