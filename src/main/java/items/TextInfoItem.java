package items;

/**
 * A label and value info row.
 */
public class TextInfoItem extends InfoItem
{
    public TextInfoItem(String label, int id, String value)
    {
        super(label, id, value);
    }
}
