/*
 * A tappable row that adds an enabled flag and store and help links to InfoItem; every constructor
 * ends in InfoItem's id, title, subtitle, icon constructor, with empty strings for the parts it
 * lacks.
 */
package items;

import net.dortevo.xitool.XISpannableString;

/**
 * A tappable two-line row. A locked row (enabled false) has a store or help page instead of a choice.
 */
public class SelectionItem extends InfoItem
{
    public String storeUrl = "";
    public String helpUrl = "";
    public boolean enabled = true;

    public SelectionItem(int id)
    {
        this(id, "", "", "");
    }

    public SelectionItem(String title, int id, String subtitle)
    {
        this(id, title, subtitle, "");
    }

    public SelectionItem(String title, int id, String subtitle, int enabled)
    {
        this(id, title, subtitle, "");
        // Any nonzero int means enabled; 0 locks the row, which the list then draws at half
        // opacity.
        this.enabled = enabled != 0;
    }

    public SelectionItem(int id, String title, String subtitle, String icon)
    {
        super(id, title, subtitle, icon);
    }

    public SelectionItem(int id, XISpannableString title, XISpannableString subtitle)
    {
        super(id, title, subtitle, "");
    }

    public SelectionItem(int id, XISpannableString title, XISpannableString subtitle, int enabled)
    {
        super(id, title, subtitle, "");
        this.enabled = enabled != 0;
    }
}
