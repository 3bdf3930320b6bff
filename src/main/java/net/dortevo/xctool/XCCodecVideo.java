package net.dortevo.xctool;

/**
 * A video decoder: its name, format and largest size. An automatic entry lets the engine choose.
 */
public class XCCodecVideo
{
    public final boolean automatic;
    public final String name;
    public final String format;
    public final XCSize maximumResolution;

    public XCCodecVideo(boolean automatic, String name, String format, XCSize maximumResolution)
    {
        this.automatic = automatic;
        this.name = name;
        this.format = format;
        this.maximumResolution = maximumResolution;
    }

    public boolean isAutomatic()
    {
        return automatic;
    }

    public String getName()
    {
        return name;
    }

    public XCSize getMaximumResolution()
    {
        return maximumResolution;
    }
}
