package net.dortevo.xctool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Stand-in for the native streaming engine's notification side: the node state and the sessions
 * that discovery found, and the local broadcasts ("net.local.notify.center", extra NOTIFY) that
 * report them. Nothing here discovers anything: sessions come from whoever feeds the engine
 * (addSession and the other public feeding methods, as the engine's discovery would).
 */
public class XCCenterNotify
{
    private static XCCenterNotify instance;

    public Context context;
    public int nodeState;
    public final LinkedHashMap<XCXID, SessionInfo> sessions = new LinkedHashMap<>();

    public static synchronized XCCenterNotify getInstance()
    {
        if (instance == null) instance = new XCCenterNotify();
        return instance;
    }

    public int getNodeState()
    {
        return nodeState;
    }

    /** A new list of the incoming sessions, the ones the front list shows. */
    public ArrayList<SessionInfo> getSessions()
    {
        ArrayList<SessionInfo> list = new ArrayList<>();
        for (SessionInfo s : sessions.values())
            if (s.stream.isIncoming()) list.add(s);
        return list;
    }

    public SessionInfo getSession(XCXID id)
    {
        return sessions.get(id);
    }

    /** Sends one engine notification with its extras (key, value, key, value...). */
    public void send(int code, Object... extras)
    {
        Bundle b = new Bundle();
        b.putInt("NOTIFY", code);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) b.putInt((String) extras[i], (Integer) v);
            else b.putSerializable((String) extras[i], (java.io.Serializable) v);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("net.local.notify.center").putExtras(b));
    }

    /** The node state changes: 0 initializing, 1 waiting, 2 no connection, 3 discovering. */
    public void setNodeState(int state)
    {
        nodeState = state;
        send(32, "STATE", state);
    }

    /**
     * Discovery found a session (26), or reports a known one again (28): the engine keeps the object
     * it handed out and copies the report's values into it, since the app redraws the objects it holds.
     */
    public void addSession(SessionInfo s)
    {
        SessionInfo held = sessions.get(s.id);
        if (held == null) {
            sessions.put(s.id, s);
            send(26, "SESSION", s);
            return;
        }
        held.userId = s.userId;
        held.avatar = s.avatar;
        held.stream = s.stream;
        held.channels = s.channels;
        updateNodeField(s.id, "node.status.field");
    }

    /** Discovery lost a session (27). */
    public void removeSession(XCXID id)
    {
        SessionInfo s = sessions.remove(id);
        if (s != null) send(27, "SESSION", s);
    }

    /** A node field of a session changed: "node.status.field", "node.userid.field" or "node.avatar.field" (28). */
    public void updateNodeField(XCXID id, String field)
    {
        send(28, "SESSION", sessions.get(id), "FIELDID", new XCXID().setFromString(field));
    }

    /** A channel event of a session: 56 opened, 57 accepted, 59 outgoing, 61 ended or failed. */
    public void channelEvent(int code, SessionInfo s, MediaParams params)
    {
        send(code, "SESSION", s, "MEDIA_PARAMS", params);
    }

    /** The statistics of a channel (52). */
    public void channelInfo(SessionInfo s, ChannelInfo channel)
    {
        send(52, "SESSION", s, "CHANNEL_INFO", channel);
    }

    /** The broadcast totals (53). */
    public void totalInfo(TotalInfo total)
    {
        send(53, "TOTAL_INFO", total);
    }

    /** An engine error (96). */
    public void error(ErrorInfo error)
    {
        send(96, "ERROR", error);
    }
}
