package net.dortevo.xctool;

/**
 * A video resolution setting by name, such as "low".
 */
public class ResolutionOption
{
    public final String name;

    public ResolutionOption(String name)
    {
        this.name = name;
    }
}
