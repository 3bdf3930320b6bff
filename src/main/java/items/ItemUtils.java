package items;

import java.util.List;
import java.util.Set;

/**
 * Helpers for building a list of rows.
 */
public final class ItemUtils
{
    /** The divider positions of the list, as ListItems.spacingFor. */
    public static Set<Integer> prepare(List<?> items)
    {
        return ListItems.spacingFor(items);
    }
}
