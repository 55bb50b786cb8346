package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.routes.Routes;

/**
 * Stand-in for the app's servers (app API, login API, CAS, upgrade, log collector, picture uploads): one small
 * HTTP server on 127.0.0.1 that answers the paths the app's tasks call, from an in-memory state seeded from
 * stubs/server/seed.json. start() also sets the system property "starsteward.server", which every host in the
 * app reads, so the app talks to this server. Run alone: java ... server.StubServer [port].
 */
public final class StubServer {
    public static final String HOST_PROPERTY = "starsteward.server";

    /** Answers one call; the returned object is written as JSON (a String is written as it is). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static JsonObject state;

    private StubServer() {
    }

    /** Registers the answer for a path (no host, no query), for every method. */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Starts the server once, on the given port (0 = any free one), and points the app's hosts at it. */
    public static synchronized String start(int port) {
        if (server == null) {
            try {
                reset();
                Routes.registerAll();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", StubServer::serve);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(HOST_PROPERTY, url);
        return url;
    }

    public static String start() {
        return start(0);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Puts the state back to the seed data. */
    public static synchronized void reset() {
        InputStream in = StubServer.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IllegalStateException("server/seed.json is not on the class path");
        }
        state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The live state: one object per part of the data file. */
    public static synchronized JsonObject state() {
        return state;
    }

    public static Gson gson() {
        return GSON;
    }

    private static void serve(HttpExchange ex) throws IOException {
        Call call = new Call(ex);
        Route route = ROUTES.get(call.path);
        byte[] body;
        int status = 200;
        if (route == null) {
            status = 404;
            body = ("{\"errno\":404,\"errmsg\":\"no such path: " + call.path + "\"}").getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                Object answer;
                synchronized (StubServer.class) {
                    answer = route.handle(call);
                }
                status = call.status;
                body = answer instanceof byte[] ? (byte[]) answer
                        : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                body = ("{\"errno\":500,\"errmsg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", call.contentType);
        for (String cookie : call.setCookies) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its path, query and form or JSON fields, headers and cookies; and what the answer sets. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public final HttpExchange exchange;
        public final byte[] body;
        public JsonObject json;
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        final java.util.List<String> setCookies = new java.util.ArrayList<>();

        Call(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), query);
            body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.contains("json") && !text.isEmpty()) {
                JsonElement e = JsonParser.parseString(text);
                json = e.isJsonObject() ? e.getAsJsonObject() : null;
            } else if (type == null || type.contains("x-www-form-urlencoded")) {
                parse(text, form);
            }
            String cookie = header("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
        }

        public String header(String name) {
            List<String> values = exchange.getRequestHeaders().get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /** A field from the query, the form or the JSON body, in that order; null when none has it. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return null;
        }

        public void setCookie(String name, String value) {
            setCookies.add(name + "=" + value + "; Path=/");
        }

        public void status(int code) {
            status = code;
        }

        public void contentType(String type) {
            contentType = type;
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The app API's envelope: errno 0 is success. */
    public static Map<String, Object> ok(Object data) {
        return envelope(0, "", data);
    }

    public static Map<String, Object> fail(int errno, String errmsg) {
        return envelope(errno, errmsg, null);
    }

    private static Map<String, Object> envelope(int errno, String errmsg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("errno", errno);
        m.put("errmsg", errmsg);
        m.put("data", data);
        m.put("st", System.currentTimeMillis() / 1000);
        return m;
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + url);
        Thread.currentThread().join();
    }
}
