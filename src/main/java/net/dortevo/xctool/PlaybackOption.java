package net.dortevo.xctool;

import java.util.ArrayList;

/**
 * A playback method by its buffer in milliseconds: "0" plays at once, "3000" buffers.
 */
public class PlaybackOption
{
    public final String value;

    public PlaybackOption(String value)
    {
        this.value = value;
    }

    public static ArrayList<PlaybackOption> getAll()
    {
        ArrayList<PlaybackOption> all = new ArrayList<>();
        all.add(new PlaybackOption("0"));
        all.add(new PlaybackOption("3000"));
        return all;
    }
}
