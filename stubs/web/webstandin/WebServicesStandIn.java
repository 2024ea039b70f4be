package webstandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the two web services that DetailsInteractorImplementation names, a MAC vendor lookup
 * and a check-IP service, which can't be reached here. It listens on this machine as an HTTP proxy,
 * so the app's own URLs reach it unchanged once http.proxyHost and http.proxyPort point at it.
 * A request for "/" answers the caller's address; any other path is a MAC such as
 * "aa-bb-cc-dd-ee-ff", whose first three octets are looked up in mac-vendors.txt beside this class
 * (404 when unknown).
 */
public class WebServicesStandIn {

    /** Starts the stand-in on a free port of this machine and points the HTTP proxy settings at it. */
    public static HttpServer startAsProxy() throws IOException {
        Map<String, String> vendors = readVendors();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            if (path.isEmpty()) {
                answer(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress());
            } else {
                String prefix = path.replace('-', ':').toUpperCase();
                String vendor = prefix.length() >= 8 ? vendors.get(prefix.substring(0, 8)) : null;
                answer(exchange, vendor == null ? 404 : 200, vendor == null ? "Not Found" : vendor);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static Map<String, String> readVendors() throws IOException {
        Map<String, String> vendors = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WebServicesStandIn.class.getResourceAsStream("mac-vendors.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t", 2);
                if (parts.length == 2) {
                    vendors.put(parts[0].toUpperCase(), parts[1]);
                }
            }
        }
        return vendors;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
