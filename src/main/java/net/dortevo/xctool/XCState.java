package net.dortevo.xctool;

import billing.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's live state: the streamer-mode subscription and the cast methods. The subscription
 * is the one source of the streamer mode that XCConfig, AppConfig, StreamerState and ToolState show.
 */
public class XCState
{
    private static XCState instance;

    public Subscription subscription = new Subscription(4, false);
    public final List<XCCastMethod> castMethods = new ArrayList<>();

    public static synchronized XCState getInstance()
    {
        if (instance == null) instance = new XCState();
        return instance;
    }
}
