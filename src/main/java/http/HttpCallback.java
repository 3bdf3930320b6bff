package http;

import java.io.IOException;

/**
 * Receives the outcome of a WebClient call, on the call's worker thread.
 */
public interface HttpCallback
{
    void onFailure(HttpCall call, IOException exception);

    void onResponse(HttpResponse response);
}
