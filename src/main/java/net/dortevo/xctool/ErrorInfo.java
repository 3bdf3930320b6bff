package net.dortevo.xctool;

import java.io.Serializable;

/**
 * An engine error. major and primaryCode are the same code, as are minor and secondaryCode.
 */
public class ErrorInfo implements Serializable
{
    public int major;
    public int minor;
    public int primaryCode;
    public int secondaryCode;
    public String details = "";

    public ErrorInfo()
    {
    }

    public ErrorInfo(int major, int minor, String details)
    {
        this.major = primaryCode = major;
        this.minor = secondaryCode = minor;
        this.details = details;
    }
}
