package items;

/**
 * An info row that shows its image (set through the image field) with a label and value.
 */
public class ImageInfoItem extends InfoItem
{
    public ImageInfoItem(String label, int id, String value)
    {
        super(label, id, value);
    }
}
