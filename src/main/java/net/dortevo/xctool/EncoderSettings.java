package net.dortevo.xctool;

/**
 * The video encoder settings; the default lets the engine choose.
 */
public class EncoderSettings
{
    public EncoderSettings()
    {
    }

    public EncoderSettings(EncoderSettings other)
    {
    }
}
