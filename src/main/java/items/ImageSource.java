package items;

/**
 * Encoded image bytes of an info row, the same as ImageData.
 */
public class ImageSource extends ImageData
{
    public ImageSource(byte[] data)
    {
        super(data);
    }
}
