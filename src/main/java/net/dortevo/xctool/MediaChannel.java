package net.dortevo.xctool;

import java.io.Serializable;

/**
 * A media channel between this node and a session: the channel id (target), the session and the
 * direction.
 */
public class MediaChannel implements Serializable
{
    public XCXID target = new XCXID();
    public XCXID session = new XCXID();
    public XCDirection direction = new XCDirection(2);
}
