/*
 * A clickable text row: one constructor sets title, id and icon, the other id, title and subtitle,
 * leaving the rest at ListItem's defaults.
 */
package items;

import net.dortevo.xitool.XISpannableString;

/**
 * A clickable status or link text row.
 */
public class StatusItem extends Item
{
    public StatusItem(String text, int id, String icon)
    {
        this.title = text;
        this.id = id;
        this.icon = icon;
    }

    public StatusItem(int id, XISpannableString text, XISpannableString subtext)
    {
        this.id = id;
        this.title = text;
        this.subtitle = subtext;
    }
}
