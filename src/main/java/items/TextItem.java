package items;

import net.dortevo.xitool.XISpannableString;

/**
 * The editable text row: title labels it, text is the value being edited.
 */
public class TextItem extends Item
{
    public CharSequence text = "";

    public TextItem(XISpannableString text, int id)
    {
        this.text = text;
        this.id = id;
    }

    public TextItem(String label, String value)
    {
        this.title = label;
        this.text = value;
    }
}
