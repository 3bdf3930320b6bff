package net.dortevo.xctool;

/**
 * A quality setting, such as "low".
 */
public class QualityOption
{
    public final String value;

    public QualityOption(String value)
    {
        this.value = value;
    }

    public QualityOption(QualityOption other)
    {
        value = other.value;
    }
}
