package net.dortevo.xctool;

import java.io.IOException;

import calls.PendingCall;
import http.HttpCall;
import http.HttpCallback;
import http.HttpResponse;

/**
 * The HTTP client (singleton): each request runs on its own background thread and its outcome goes to
 * the callback there. Requests to the vendor's base URL go to the URL that the system property
 * vendor.base.url names (by default the vendor's own), so runs and tests can point them at this machine.
 */
public class WebClient
{
    public static final String VENDOR_URL = "https://vendor.example";
    static WebClient instance;

    public static synchronized WebClient getInstance()
    {
        if (instance == null) instance = new WebClient();
        return instance;
    }

    /**
     * Sends baseUrl + "/" + query (GET, or POST with a non-empty body) and returns the call, which
     * CallManager can cancel. The last argument is not read.
     */
    public PendingCall request(String baseUrl, String query, byte[] body, HttpCallback callback, Object extra)
    {
        String base = VENDOR_URL.equals(baseUrl) ? System.getProperty("vendor.base.url", VENDOR_URL) : baseUrl;
        String url = base + "/" + query;
        HttpCall call = new HttpCall();
        new Thread(() -> {
            HttpResponse response;
            try
            {
                response = call.execute(url, body);
            }
            catch (IOException e)
            {
                callback.onFailure(call, e);
                return;
            }
            callback.onResponse(response);
        }, "WebClient").start();
        return call;
    }
}
