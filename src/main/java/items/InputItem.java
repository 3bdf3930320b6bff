package items;

import net.dortevo.xitool.XISpannableString;

/**
 * A hint row shown with the editable text: it displays its text and takes no clicks.
 */
public class InputItem extends Item
{
    public InputItem(String format, String value)
    {
        this.title = format;
        this.subtitle = value;
    }

    public InputItem(XISpannableString hint, int id)
    {
        this.title = hint;
        this.id = id;
    }
}
