package items;

/**
 * A list row; every concrete row class extends it.
 */
public abstract class Item extends ListItem
{
}
