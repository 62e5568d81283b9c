// Starts the stand-ins for the app's outside servers on one port of this machine:
//   GET /premium/v1/weather.ashx   the weather API (WeatherStub)
//   GET /premium/v1/tz.ashx        its time-zone call (TimeZoneStub)
//   GET /geocoding/{query}.json    the geocoding API, by name prefix or by "lon,lat" (GeocodingStub)
//   GET /alerts/{feed}             a country's CAP Atom warning feed, e.g. /alerts/ukraine (AlertsStub)
//   GET /alerts/{feed}/{key}-{yyyyMMdd}.xml   one warning's CAP 1.2 message, linked from the feed
//   GET /news.rss                  the news feed, RSS 2.0 (NewsStub)
//   GET /videos.atom               the channel's YouTube-style video feed (VideosStub)
//   GET /media/{name}.png          news previews and video thumbnails (MediaStub)
//   GET /appversion.json           the newest app version and the maintenance flag (AppVersionStub)
// Run: java -cp <classes> stubs.StubServer [port]   (port 8089 by default)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("stubs listening on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    /** Binds all routes on localhost:port and starts serving; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/premium/v1/weather.ashx", WeatherStub::handle);
        server.createContext("/premium/v1/tz.ashx", TimeZoneStub::handle);
        server.createContext("/geocoding/", GeocodingStub::handle);
        server.createContext("/alerts/", AlertsStub::handle);
        server.createContext("/news.rss", NewsStub::handle);
        server.createContext("/videos.atom", VideosStub::handle);
        server.createContext("/media/", MediaStub::handle);
        server.createContext("/appversion.json", AppVersionStub::handle);
        server.createContext("/", exchange -> send(exchange, 404, "text/plain", "no such route"));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubs");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** The decoded query parameters; a repeated name keeps its last value. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.getOrDefault(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", Json.write(body));
    }

    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
