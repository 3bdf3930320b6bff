package net.dortevo.xctool;

import java.io.Serializable;

/**
 * A width and height in pixels.
 */
public class XCSize implements Serializable
{
    public int width;
    public int height;

    public XCSize()
    {
    }

    public XCSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public XCSize(XCSize other)
    {
        this(other.width, other.height);
    }

    /** Swaps width and height. */
    public void rotate()
    {
        int w = width;
        width = height;
        height = w;
    }

    /** Makes the width the larger side. */
    public void rotate2Landscape()
    {
        if (width < height) rotate();
    }

    /** Makes the height the larger side. */
    public void rotate2Portrait()
    {
        if (width > height) rotate();
    }

    public boolean isValid()
    {
        return width > 0 && height > 0;
    }

    @Override
    public String toString()
    {
        return width + "x" + height;
    }
}
