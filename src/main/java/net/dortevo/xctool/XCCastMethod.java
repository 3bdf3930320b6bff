package net.dortevo.xctool;

/**
 * A way of casting the screen: type, profile and flags.
 */
public class XCCastMethod
{
    public final int type;
    public final int profile;
    public final int flags;

    public XCCastMethod(int type, int profile, int flags)
    {
        this.type = type;
        this.profile = profile;
        this.flags = flags;
    }
}
