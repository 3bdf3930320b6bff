package net.dortevo.xctool;

/**
 * A bitrate setting in kbps, such as "3000".
 */
public class BitrateOption
{
    public final String value;

    public BitrateOption(String value)
    {
        this.value = value;
    }

    public BitrateOption(BitrateOption other)
    {
        value = other.value;
    }
}
