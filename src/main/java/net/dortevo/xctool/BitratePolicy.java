package net.dortevo.xctool;

/**
 * A bitrate policy by name: "adaptive" or "constant".
 */
public class BitratePolicy
{
    public final String name;

    public BitratePolicy(String name)
    {
        this.name = name;
    }
}
