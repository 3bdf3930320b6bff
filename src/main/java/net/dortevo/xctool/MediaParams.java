package net.dortevo.xctool;

/**
 * The media parameters of a channel event. sessionId is the same id as session.
 */
public class MediaParams extends MediaChannel
{
    public XCXID sessionId = new XCXID();

    public MediaParams()
    {
    }

    public MediaParams(XCXID channel, XCXID session, XCDirection direction)
    {
        target = channel;
        this.session = session;
        sessionId = session;
        this.direction = direction;
    }
}
