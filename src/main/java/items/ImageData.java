package items;

import java.io.Serializable;

/**
 * Encoded image bytes (PNG or JPEG) carried by a row and decoded when the row is shown.
 */
public class ImageData implements Serializable
{
    public final byte[] data;

    public ImageData(byte[] data)
    {
        this.data = data;
    }
}
