package net.dortevo.xctool;

/**
 * An audio format: sample rate, channels, bits per sample and two format codes.
 */
public class XCAudioDimension
{
    public final int rate;
    public final int channels;
    public final int bits;
    public final int format;
    public final int layout;

    public XCAudioDimension(int rate, int channels, int bits, int format, int layout)
    {
        this.rate = rate;
        this.channels = channels;
        this.bits = bits;
        this.format = format;
        this.layout = layout;
    }
}
