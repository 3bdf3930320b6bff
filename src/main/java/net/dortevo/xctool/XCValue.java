package net.dortevo.xctool;

/**
 * A ranged media setting value, such as brightness in 0..100.
 */
public class XCValue
{
    public final int type;
    public final int min;
    public final int max;
    public final int value;

    public XCValue(int type, int min, int max, int value)
    {
        this.type = type;
        this.min = min;
        this.max = max;
        this.value = value;
    }
}
