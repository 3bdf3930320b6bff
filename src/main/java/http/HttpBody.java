package http;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The body of a reply, read from the connection when asked for.
 */
public class HttpBody
{
    /** A Content-Type value: the MIME type without its parameters, in lower case. */
    public static class MediaType
    {
        public final String mimeType;

        MediaType(String header)
        {
            mimeType = header.split(";")[0].trim().toLowerCase();
        }
    }

    private final InputStream in;
    private final String contentType;

    HttpBody(InputStream in, String contentType)
    {
        this.in = in;
        this.contentType = contentType;
    }

    /** The reply's content type, or null when it sent none. */
    public MediaType contentType()
    {
        return contentType == null ? null : new MediaType(contentType);
    }

    public String string() throws IOException
    {
        try (InputStream s = in)
        {
            return new String(s.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
