package notify;

/**
 * The picture settings of the video screen: brightness, contrast and saturation in 0..100 and hue in
 * -50..50, the ranges VideoActivity.applyImageSettings sends. One instance, current, keeps them
 * while the process lives; a property is addressed by its index 0..3 in that order.
 */
public class VideoConfig
{
    public static final VideoConfig current = new VideoConfig();

    public int brightness = 50;
    public int contrast = 50;
    public int saturation = 50;
    public int hue = 0;

    public static int min(int property)
    {
        return property == 3 ? -50 : 0;
    }

    public static int max(int property)
    {
        return property == 3 ? 50 : 100;
    }

    public int get(int property)
    {
        return new int[] {brightness, contrast, saturation, hue}[property];
    }

    /** Stores the value, clamped to the property's range. */
    public void set(int property, int value)
    {
        value = Math.max(min(property), Math.min(max(property), value));
        switch (property)
        {
            case 0: brightness = value; break;
            case 1: contrast = value; break;
            case 2: saturation = value; break;
            default: hue = value; break;
        }
    }

    public void reset()
    {
        brightness = 50;
        contrast = 50;
        saturation = 50;
        hue = 0;
    }
}
