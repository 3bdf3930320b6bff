package items;

import net.dortevo.xitool.XISpannableString;

/**
 * A tappable row showing a title and its value.
 */
public class ValueItem extends SelectionItem
{
    public ValueItem(int id, String title, String value, String icon)
    {
        super(id, title, value, icon);
    }

    public ValueItem(int id, XISpannableString title, XISpannableString value)
    {
        super(id, title, value);
    }
}
