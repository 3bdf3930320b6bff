package http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import calls.PendingCall;

/**
 * One HTTP request over HttpURLConnection: GET, or POST when there is a body. Cancelling it drops
 * the open connection, and a cancelled call fails with an IOException.
 */
public class HttpCall extends PendingCall
{
    private static final int TIMEOUT_MS = 15000;
    private volatile HttpURLConnection connection;

    @Override
    public void cancel()
    {
        super.cancel();
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    /** Sends the request and reads the status and headers; blocks, so run it off the UI thread. */
    public HttpResponse execute(String url, byte[] body) throws IOException
    {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        checkCanceled();
        c.setConnectTimeout(TIMEOUT_MS);
        c.setReadTimeout(TIMEOUT_MS);
        if (body != null && body.length > 0)
        {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream())
            {
                out.write(body);
            }
        }
        HttpResponse response = new HttpResponse(c);
        checkCanceled();
        return response;
    }

    private void checkCanceled() throws IOException
    {
        if (isCanceled()) throw new IOException("Canceled");
    }
}
