package net.dortevo.xctool;

import java.io.Serializable;

/**
 * One channel of a session with its statistics: resolution, encryption, bitrate in kbps,
 * connected time in seconds and source name.
 */
public class ChannelInfo implements Serializable
{
    public XCXID id = new XCXID();
    public XCDirection direction = new XCDirection(2);
    public XCSize resolution = new XCSize();
    public boolean encrypted;
    public int bitrate;
    public long connectedTime;
    public String source = "";
}
