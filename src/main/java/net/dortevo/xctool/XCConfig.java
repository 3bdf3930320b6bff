/*
 * Holds the engine configuration as one shared instance, built lazily under the class lock. Every
 * getInstance call also refreshes streamerMode from the subscription in XCState, so a caller sees
 * the mode as of its own call, not as of creation. After release, the next getInstance builds a
 * fresh instance with every field back at its default.
 */
package net.dortevo.xctool;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine configuration, written once per process by FrontActivity. streamerMode is the
 * current streamer mode, and castMethods is the same list as XCState.castMethods.
 */
public class XCConfig
{
    private static XCConfig instance;

    public boolean modernApi;
    public XCXID deviceId, vendorId, instanceId, systemId, nodeName;
    public boolean discoveryEnabled, castEnabled;
    public int receiveMode, sendMode, bitrateMode, encoderMode, displayMode;
    public ResolutionOption resolution;
    public BitrateOption bitrate;
    public EncoderSettings encoder;
    public QualityOption quality;
    public int versionMajor, versionBuild, versionMinor, protocolMajor, protocolMinor;
    public int sourceChannel, broadcastChannel, queryChannel, discoveryChannel;
    public int castSendChannel, castReceiveChannel, alertChannel;
    public final List<Pair> channelPairs = new ArrayList<>();
    public final List<Pair> actionPairs = new ArrayList<>();
    public int protocolMagic, streamMagic, featureFlags;
    public int port, retryLimit, receiveLimit, sendLimit, inputLimit, outputLimit;
    public XCDirection incomingDirection, outgoingDirection, duplexDirection;
    public StreamerMode streamerMode;
    /**
     * Bound once, when the instance is built, to the list object XCState holds at that moment, so
     * additions through either reference show in both.
     */
    public final List<XCCastMethod> castMethods = XCState.getInstance().castMethods;

    public static synchronized XCConfig getInstance()
    {
        if (instance == null) instance = new XCConfig();
        instance.streamerMode = StreamerMode.current();
        return instance;
    }

    static synchronized void release()
    {
        instance = null;
    }
}
