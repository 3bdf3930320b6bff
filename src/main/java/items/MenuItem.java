package items;

import net.dortevo.xitool.XISpannableString;

/**
 * A tappable menu row with an icon, a title and a subtitle.
 */
public class MenuItem extends SelectionItem
{
    public String url = "";

    public MenuItem(int id, XISpannableString title, XISpannableString subtitle, String icon)
    {
        super(id, title, subtitle);
        this.icon = icon;
    }

    public MenuItem(int id, String title, String subtitle, String icon)
    {
        super(id, title, subtitle, icon);
    }
}
