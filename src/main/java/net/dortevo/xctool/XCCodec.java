package net.dortevo.xctool;

/**
 * One entry of the engine's decoder list.
 */
public class XCCodec
{
    public final XCCodecVideo videoCodec;

    public XCCodec(XCCodecVideo videoCodec)
    {
        this.videoCodec = videoCodec;
    }

    public XCCodecVideo getVideoCodec()
    {
        return videoCodec;
    }
}
