// Stand-in for the airline backend (the local HTTP server); the class comment says what it answers.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static stubserver.Data.o;

/**
 * Stand-in for the airline backend: one local HTTP server answering every call the app makes on
 * its five hosts (booking, check-in, manage-booking, the carrier site and the flights site), plus
 * the on-board menu PDF. Requests are told apart by their Host header (as the
 * app's interceptor sets it when the system property app.backend.url is set), then by path; a
 * request without a known host is told apart by its path alone.
 */
public final class BackendServer {
    private static final Map<String, String> HOSTS = Map.of("booking.carrier.example", "book", "icheck.carrier.example", "ichk",
            "fly.flights.example", "mmb", "www.carrier.example", "azal", "www.flights.example", "board");
    private static final String JSON = "application/json; charset=utf-8";

    private final Data data = new Data();
    private final Trips trips = new Trips(data);
    private final Set<String> tokens = new HashSet<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stand-in-backend");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test code only: the payment with this checkout id (pspId) counts as paid from now on. */
    public static void setPaid(String checkoutId) {
        Trips.PAID.add(checkoutId);
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }

        Reply(int status, String type, String body) { this(status, type, body.getBytes(StandardCharsets.UTF_8)); }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase(Locale.ROOT).replaceFirst(":\\d+$", "");
            Map<String, String> params = params(ex.getRequestURI().getRawQuery());
            if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) params.putAll(params(body));
            synchronized (this) {
                reply = route(HOSTS.get(host), ex.getRequestMethod(), ex.getRequestURI().getPath(), params, body, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            reply = new Reply(500, JSON, o("status", 500, "error", String.valueOf(e)).toString());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> res = new HashMap<>();
        if (raw != null && !raw.isEmpty())
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                res.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        return res;
    }

    private static Reply json(JsonElement body) {
        return new Reply(200, JSON, Data.GSON.toJson(body));
    }

    private Reply route(String host, String method, String path, Map<String, String> q, String body, String auth) {
        boolean site = host == null || "azal".equals(host), board = host == null || "board".equals(host);
        String lang = q.getOrDefault("lang", "en");
        if ("GET".equals(method)) {
            if (path.equals("/media/pdf/Menu.pdf")) return new Reply(200, "application/pdf", data.menuPdf());
            if (site && path.equals("/get/airports.php")) return json(data.airportList(lang, q.get("from")));
            if (site && path.equals("/api/fares.json")) return new Reply(200, JSON, Data.bytes("fares.json"));
            if (board && path.equalsIgnoreCase("/api/meridian/board.xml")) return new Reply(200, "application/xml; charset=utf-8", data.board());
            if (board && path.equals("/api/covid_alerts.php"))
                return json(data.covid(lang, q.getOrDefault("from", "").toUpperCase(Locale.ROOT), q.getOrDefault("to", "").toUpperCase(Locale.ROOT)));
        }
        String api = host != null ? host : path.startsWith("/amad-ws/") ? "ichk" : path.startsWith("/gtw/managemybooking/") ? "mmb" : "book";
        boolean served = "ichk".equals(api) ? path.startsWith("/amad-ws/") || path.equals("/gtw/login") || path.equals("/gtw/session/getSession")
                : ("book".equals(api) || "mmb".equals(api)) && path.startsWith("/gtw/") && ("mmb".equals(api) || !path.startsWith("/gtw/managemybooking/"));
        if ("POST".equals(method) && served) {
            if (path.equals("/gtw/login")) {
                if (q.getOrDefault("username", "").isEmpty() || q.getOrDefault("password", "").isEmpty())
                    return new Reply(401, JSON, o("status", 401, "error", "Wrong username or password.").toString());
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return json(o("code", "0000", "messageError", null, "sessionId", "", "token", token));
            }
            if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", "")))
                return json(o("code", "0216", "messageError", "The token has expired.", "sessionId", ""));
            JsonElement b = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            JsonObject reply = trips.call(api, path, b.isJsonObject() ? b.getAsJsonObject() : new JsonObject());
            if (reply != null) return json(reply);
        }
        return new Reply(404, JSON, o("status", 404, "error", "Not found: " + method + " " + path).toString());
    }
}
