/*
 * Keeps the engine's actions as plain fields in one lazily created singleton: each media setter
 * records its argument and returns RESULT_OK, while the service, broadcast and binding calls also
 * report through XCCenterNotify.send codes. Starting the service (state 1) moves the node state to
 * 1 then 3, and turns broadcast and capture on only while XCState's subscription is active. Any
 * other state stops the broadcast, unbinds every channel through an empty id, and drops the node
 * state to 0. The decoder list is built once, on the first query, from the automatic entry plus
 * the system's video decoders, and the type argument is never consulted.
 */
package net.dortevo.xctool;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.Surface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Stand-in for the native streaming engine's actions: the network service, the broadcast, the
 * channel bindings, screen capture and the media settings. It keeps plain state in fields, records
 * the values the app sends, and reports changes through XCCenterNotify as the engine would.
 */
public class XCCenterAction
{
    private static XCCenterAction instance;

    public int serviceState;
    public boolean broadcast;
    public boolean capture;
    /** Channel id to session id. */
    public final LinkedHashMap<XCXID, XCXID> bindings = new LinkedHashMap<>();
    public boolean forceAspectRatio;
    public double scaleX, scaleY;
    public XCValue brightness, contrast, saturation, hue;
    public Surface preview;
    /** Virtual device id to its display name. */
    public final HashMap<XCXID, String> devices = new HashMap<>();
    /** Entry slot (0 audio, 1 video) to device id. */
    public final HashMap<Integer, XCXID> entryDevices = new HashMap<>();
    public ArrayList<XCCodec> decoders;

    public static synchronized XCCenterAction getInstance()
    {
        if (instance == null) instance = new XCCenterAction();
        return instance;
    }

    private XCCenterNotify out()
    {
        return XCCenterNotify.getInstance();
    }

    /** 1 starts the network service (foreground, then discovering); 0 stops it. */
    public int changeServiceState(int state)
    {
        serviceState = state;
        if (state == 1) {
            out().send(257);
            out().setNodeState(1);
            out().setNodeState(3);
            broadcast = capture = XCState.getInstance().subscription.isActive();
            if (broadcast) out().send(64);
        } else {
            connectorStopBroadcast();
            connectorChannelUnbind(new XCXID());
            out().send(512);
            out().setNodeState(0);
        }
        return XCResult.RESULT_OK;
    }

    public boolean connectorIsBroadcast()
    {
        return broadcast;
    }

    public int connectorStopBroadcast()
    {
        if (broadcast) out().send(65);
        broadcast = false;
        return XCResult.RESULT_OK;
    }

    /** The screen capture service stops. */
    public void stopCapture()
    {
        capture = false;
    }

    /** Binds a channel of a session to the video output; binding it again changes nothing. */
    public int connectorChannelBind(XCXID channel, XCXID session)
    {
        SessionInfo s = out().getSession(session);
        if (s == null) return XCResult.ERROR_INVALID;
        if (bindings.containsKey(channel)) return XCResult.RESULT_OK;
        bindings.put(channel, session);
        s.entries.add(channel);
        XCSize size = new XCSize();
        for (ChannelInfo c : s.channels)
            if (c.id.equals(channel)) size = c.resolution;
        out().send(48, "FLOW", 1, "STREAMID", DeviceIds.video, "FLAGS", 0,
                "VIDEO_INTERFACES", 2 | 4 | 8, "AUDIO_INTERFACES", 0);
        out().send(54, "STREAMID", DeviceIds.video, "WIDTH", size.width, "HEIGHT", size.height, "ROTATION", 0);
        out().send(62, "SESSION", s, "MEDIA_PARAMS", new MediaParams(channel, session, new XCDirection(2)));
        return XCResult.RESULT_OK;
    }

    /** Unbinds a channel; an empty id unbinds all. */
    public int connectorChannelUnbind(XCXID channel)
    {
        for (XCXID ch : new ArrayList<>(bindings.keySet())) {
            if (!channel.isEmpty() && !ch.equals(channel)) continue;
            XCXID session = bindings.remove(ch);
            SessionInfo s = out().getSession(session);
            out().send(49, "FLOW", 1, "STREAMID", DeviceIds.video, "FLAGS", 0,
                    "VIDEO_INTERFACES", 0, "AUDIO_INTERFACES", 0);
            if (s == null) continue;
            s.entries.remove(ch);
            out().send(63, "SESSION", s, "MEDIA_PARAMS", new MediaParams(ch, session, new XCDirection(2)));
        }
        return XCResult.RESULT_OK;
    }

    public XCXID connectorGetBindedSessionID(XCXID channel)
    {
        XCXID session = bindings.get(channel);
        return session != null ? session : new XCXID();
    }

    public int mediaSendSetForceAspectRatio(boolean force)
    {
        forceAspectRatio = force;
        return XCResult.RESULT_OK;
    }

    public int mediaSendSetScale(double x, double y)
    {
        scaleX = x;
        scaleY = y;
        return XCResult.RESULT_OK;
    }

    public int mediaSetBrightness(XCValue v)
    {
        brightness = v;
        return XCResult.RESULT_OK;
    }

    public int mediaSetContrast(XCValue v)
    {
        contrast = v;
        return XCResult.RESULT_OK;
    }

    public int mediaSetSaturation(XCValue v)
    {
        saturation = v;
        return XCResult.RESULT_OK;
    }

    public int mediaSetHue(XCValue v)
    {
        hue = v;
        return XCResult.RESULT_OK;
    }

    public int mediaConfigurePreview(Object config, Surface surface)
    {
        preview = surface;
        return XCResult.RESULT_OK;
    }

    public int mediaCreateVirtualVideoDevice(XCVideoResolution base, XCVideoResolution res, XCVideoResolution max,
            int mode, int fourcc, int flags, int count, XCXID id, String name)
    {
        devices.put(id, name);
        return XCResult.RESULT_OK;
    }

    public int mediaCreateVirtualAudioDevice(XCAudioDimension dimension, int mode, int fourcc, int flags, int count,
            XCXID id, String name)
    {
        devices.put(id, name);
        return XCResult.RESULT_OK;
    }

    public int mediaSetEntryDevice(int slot, XCXID id)
    {
        entryDevices.put(slot, id);
        return XCResult.RESULT_OK;
    }

    public int mediaDestroyVirtualVideoDevice(int slot, XCXID id)
    {
        devices.remove(id);
        return XCResult.RESULT_OK;
    }

    public int mediaDestroyVirtualAudioDevice(int slot, XCXID id)
    {
        devices.remove(id);
        return XCResult.RESULT_OK;
    }

    /** The number of decoders of a type (1 video): the automatic entry and the system's video decoders. */
    public long mediaGetDecodersCount(int type)
    {
        if (decoders == null) {
            decoders = new ArrayList<>();
            decoders.add(new XCCodec(new XCCodecVideo(true, "", "", new XCSize())));
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) continue;
                for (String mime : info.getSupportedTypes()) {
                    if (!mime.startsWith("video/")) continue;
                    MediaCodecInfo.VideoCapabilities v = info.getCapabilitiesForType(mime).getVideoCapabilities();
                    decoders.add(new XCCodec(new XCCodecVideo(false, info.getName(), mime,
                            new XCSize(v.getSupportedWidths().getUpper(), v.getSupportedHeights().getUpper()))));
                }
            }
        }
        return decoders.size();
    }

    public XCCodec mediaGetDecoder(int type, int index)
    {
        mediaGetDecodersCount(type);
        return decoders.get(index);
    }
}
