package net.dortevo.xctool;

/**
 * The streamer state: master is the current streamer mode.
 */
public class StreamerState
{
    private static final StreamerState instance = new StreamerState();

    public StreamerMode master;

    public static StreamerState get()
    {
        instance.master = StreamerMode.current();
        return instance;
    }
}
