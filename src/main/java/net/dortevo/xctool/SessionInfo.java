package net.dortevo.xctool;

import java.util.ArrayList;

/**
 * A remote node's session: its id, the node fields (user id, avatar), the direction of its
 * stream, its channels and the channels of it that are bound now (entries).
 */
public class SessionInfo extends CallState
{
    public XCXID id = new XCXID();
    public String userId = "";
    public byte[] avatar = new byte[0];
    public XCDirection stream = new XCDirection(2);
    public ArrayList<ChannelInfo> channels = new ArrayList<>();
    public ArrayList<XCXID> entries = new ArrayList<>();
}
