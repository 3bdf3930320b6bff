package util;

/**
 * The cast-method type of a streamer mode: 1 for an ".hd." product, otherwise 0.
 */
public final class CodecUtils
{
    public static int parseType(String mime)
    {
        return mime.contains(".hd.") ? 1 : 0;
    }
}
