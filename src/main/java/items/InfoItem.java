package items;

import net.dortevo.xctool.XCSize;
import net.dortevo.xitool.XISpannableString;

/**
 * An information row: an image drawn at iconSize, a rich text, or a title with a value and an icon.
 * link is the page the row's dialog opens.
 */
public class InfoItem extends Item
{
    public String link = "";
    public transient XCSize iconSize;

    public InfoItem(String icon, XISpannableString text)
    {
        this.icon = icon;
        this.title = text;
    }

    public InfoItem(XISpannableString text)
    {
        this.title = text;
    }

    public InfoItem(int id, CharSequence title, CharSequence subtitle, String icon)
    {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public InfoItem(String title, int id, String value)
    {
        this(id, title, value, "");
    }
}
