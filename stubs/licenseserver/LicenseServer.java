/*
 * Stand-in for the vendor's licence server behind https://vendor.example (routes wp-json/wcsn/activate
 * and wp-json/wcsn/validate), which cannot be reached from here. It runs on 127.0.0.1 and refuses every
 * key: both routes answer HTTP 400 with the JSON error {"code":"invalid_key",...}.
 */
package licenseserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * The refusing licence server. Start it, then point WebClient at it with
 * System.setProperty("vendor.base.url", server.baseUrl()).
 */
public class LicenseServer
{
    private static final byte[] REFUSAL = ("{\"code\":\"invalid_key\",\"message\":\"The license key is not valid.\","
            + "\"data\":{\"status\":400}}").getBytes(StandardCharsets.UTF_8);
    private final HttpServer server;

    private LicenseServer(HttpServer server)
    {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port). */
    public static LicenseServer start(int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/wp-json/wcsn/activate", LicenseServer::refuse);
        server.createContext("/wp-json/wcsn/validate", LicenseServer::refuse);
        server.start();
        return new LicenseServer(server);
    }

    private static void refuse(HttpExchange exchange) throws IOException
    {
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(400, REFUSAL.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(REFUSAL);
        }
    }

    /** The base URL to give WebClient: http://<loopback address>:<port> */
    public String baseUrl()
    {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    /** Runs the server at the port given as the first argument (default: any free port) until killed. */
    public static void main(String[] args) throws IOException
    {
        LicenseServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("licence server stand-in at " + s.baseUrl() + " (run the app with -Dvendor.base.url="
                + s.baseUrl() + ")");
    }
}
