package net.dortevo.xctool;

/**
 * Releases the HTTP client when the app quits.
 */
public class WebManager
{
    public static void release()
    {
        synchronized (WebClient.class)
        {
            WebClient.instance = null;
        }
    }
}
