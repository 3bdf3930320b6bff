package items;

/**
 * A button row at the end of an info list.
 */
public class CancelInfoItem extends InfoItem
{
    public CancelInfoItem(String text, int id)
    {
        super(text, id, "");
    }
}
