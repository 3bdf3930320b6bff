package net.dortevo.xctool;

/**
 * The tool state: status is the current streamer mode.
 */
public class ToolState
{
    private static final ToolState instance = new ToolState();

    public StreamerMode status;

    public static ToolState getInstance()
    {
        instance.status = StreamerMode.current();
        return instance;
    }
}
