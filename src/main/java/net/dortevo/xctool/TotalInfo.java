package net.dortevo.xctool;

import java.io.Serializable;

/**
 * The broadcast totals: encoder resolution, encryption, total bitrate in kbps, broadcast time
 * in seconds and the number of connected nodes.
 */
public class TotalInfo implements Serializable
{
    public XCSize resolution = new XCSize();
    public boolean encrypted;
    public int bitrate;
    public long time;
    public int nodes;
}
