package http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A reply to a WebClient call: status code and message, success (2xx) and the body (null when the
 * reply has none).
 */
public class HttpResponse
{
    public final int code;
    public final String message;
    public final boolean successful;
    public final HttpBody body;
    private final HttpURLConnection connection;

    HttpResponse(HttpURLConnection connection) throws IOException
    {
        this.connection = connection;
        code = connection.getResponseCode();
        message = connection.getResponseMessage();
        successful = code >= 200 && code < 300;
        InputStream in = successful ? connection.getInputStream() : connection.getErrorStream();
        body = in == null ? null : new HttpBody(in, connection.getContentType());
    }

    public void close()
    {
        connection.disconnect();
    }
}
