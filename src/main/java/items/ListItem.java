package items;

import java.io.Serializable;

/**
 * Base of every list row: its id, its texts, an icon named by drawable resource and an optional image.
 * Rows are Serializable because they travel in Intent extras.
 */
public abstract class ListItem implements Serializable
{
    public int id;
    public CharSequence title = "";
    public CharSequence subtitle = "";
    public String icon = "";
    public ImageData image;
}
