package net.dortevo.xctool;

/**
 * A video mode: width, height, frame rate and scan type.
 */
public class XCVideoResolution
{
    public int width;
    public int height;
    public int fps;
    public int scan;

    public XCVideoResolution()
    {
    }

    public XCVideoResolution(int width, int height, int fps, int scan)
    {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.scan = scan;
    }

    public XCVideoResolution(XCVideoResolution other)
    {
        this(other.width, other.height, other.fps, other.scan);
    }

    /** Makes the width the larger side and returns this resolution. */
    public XCVideoResolution rotate2landscape()
    {
        if (width < height) {
            int w = width;
            width = height;
            height = w;
        }
        return this;
    }
}
