package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.util.UUID;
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
    /** Uploaded file bytes by path (e.g. "/files/12.jpg"); their records live in the state. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpServer server;
    private static JsonObject state;

    private StubServer() {
    }

    /**
     * Registers the answer for a path (no host, no query), for every method. A path ending in "*" answers every
     * path that starts with what comes before the star (the longest such prefix wins).
     */
    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    private static Route find(String path) {
        Route exact = ROUTES.get(path);
        if (exact != null) {
            return exact;
        }
        String best = null;
        for (String key : ROUTES.keySet()) {
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                    && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : ROUTES.get(best);
    }

    /** The server's own base URL (what "starsteward.server" is set to), e.g. for the file URLs it hands out. */
    public static synchronized String url() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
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
        String url = url();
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
        FILES.clear();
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
        Route route = find(call.path);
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
        for (Map.Entry<String, String> h : call.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** One uploaded file of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /**
     * One request: its path, query and form, multipart or JSON fields, headers and cookies; and what the answer
     * sets (status, content type, headers, cookies).
     */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, Part> files = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public final HttpExchange exchange;
        public final byte[] body;
        public JsonObject json;
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        final java.util.List<String> setCookies = new java.util.ArrayList<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        Call(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            // a target starting "//" parses as an authority ("//h5/": h5, path "/"), which is put back before the slashes collapse
            java.net.URI uri = ex.getRequestURI();
            path = ((uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "") + uri.getPath()).replaceAll("/{2,}", "/");
            parse(ex.getRequestURI().getRawQuery(), query);
            body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            String text = new String(body, StandardCharsets.UTF_8);
            if (type != null && type.contains("multipart/form-data")) {
                multipart(type);
            } else if (type != null && type.contains("json")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    json = e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException notJson) {
                    json = null; // a body sent as JSON that is not (e.g. the log collector's lines): read it from body
                }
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

        /** A field from the query, the form (or multipart text fields) or the JSON body, in that order; null when none has it. */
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

        /** param(name) as an int, or the default when it is missing or not a number. */
        public int intParam(String name, int byDefault) {
            return parseInt(param(name), byDefault);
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

        public void header(String name, String value) {
            headers.put(name, value);
        }

        /** Splits a multipart body into its text fields (into form) and its files (into files). */
        private void multipart(String type) {
            int at = type.indexOf("boundary=");
            if (at < 0) {
                return;
            }
            String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
            // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
            String raw = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "\r\n--" + boundary;
            int pos = raw.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (raw.startsWith("--", start)) {
                    break; // the closing delimiter
                }
                int next = raw.indexOf(delimiter, start);
                int headEnd = raw.indexOf("\r\n\r\n", start);
                if (next < 0 || headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = raw.substring(start, headEnd);
                byte[] content = raw.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(head, "name");
                String filename = attribute(head, "filename");
                if (name != null && filename != null) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(head);
                    files.put(name, new Part(name, filename, m.find() ? m.group(1).trim() : null, content));
                } else if (name != null) {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attribute(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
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

    // ---- helpers for the routes ----

    /** One part's object in the state, e.g. part("home"); created when missing. */
    public static synchronized JsonObject part(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonObject());
        }
        return state.getAsJsonObject(name);
    }

    /** A list under a part's key, e.g. list("home", "dispatchTasks"); created empty when missing. */
    public static synchronized JsonArray list(String part, String key) {
        JsonObject p = part(part);
        if (!p.has(key)) {
            p.add(key, new JsonArray());
        }
        return p.getAsJsonArray(key);
    }

    /**
     * One page of a list: page number (1-based) from the call's "page", "page_no" or "pageNo", size from
     * "page_size" or "pageSize" (default 20). A page past the end is empty.
     */
    public static JsonArray page(JsonArray all, Call call) {
        String p = firstNonNull(call.param("page"), call.param("page_no"), call.param("pageNo"));
        String n = firstNonNull(call.param("page_size"), call.param("pageSize"));
        int page = Math.max(1, parseInt(p, 1));
        int size = Math.max(1, parseInt(n, 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The first object of a list whose field has the value (compared as text); null when none. */
    public static JsonObject findIn(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && value != null && e.getAsJsonObject().has(field)
                    && !e.getAsJsonObject().get(field).isJsonNull()
                    && value.equals(e.getAsJsonObject().get(field).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Every object anywhere in the state (all parts, nested lists) whose field has the value: e.g. the orders
     * with an "order_id", wherever a part keeps them, for a change that all lists holding them must show.
     */
    public static synchronized List<JsonObject> objectsWith(String field, String value) {
        List<JsonObject> found = new java.util.ArrayList<>();
        if (value != null) {
            collect(state, field, value, found);
        }
        return found;
    }

    private static void collect(JsonElement e, String field, String value, List<JsonObject> found) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collect(item, field, value, found);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            JsonElement v = o.get(field);
            if (v != null && v.isJsonPrimitive() && value.equals(v.getAsString())) {
                found.add(o);
            }
            for (Map.Entry<String, JsonElement> child : o.entrySet()) {
                collect(child.getValue(), field, value, found);
            }
        }
    }

    /** A new id, unique until reset(): a counter kept in the state (app.nextId). */
    public static synchronized String nextId() {
        JsonObject app = part("app");
        long id = app.has("nextId") ? app.get("nextId").getAsLong() : 1000;
        app.addProperty("nextId", id + 1);
        return String.valueOf(id);
    }

    /** The accounts (app.accounts): {uid, phone, password, stoken, uss, call_phones, user: the user info}. */
    public static JsonArray accounts() {
        return list("app", "accounts");
    }

    public static JsonObject accountByPhone(String phone) {
        return findIn(accounts(), "phone", phone);
    }

    /** Logs an account in: new session tokens (stoken, uss) stored on it; returns the account. */
    public static synchronized JsonObject openSession(JsonObject account) {
        account.addProperty("stoken", "ST" + UUID.randomUUID().toString().replace("-", ""));
        account.addProperty("uss", "USS" + UUID.randomUUID().toString().replace("-", ""));
        return account;
    }

    public static synchronized void closeSession(JsonObject account) {
        account.addProperty("stoken", "");
        account.addProperty("uss", "");
    }

    /**
     * The logged-in account of a call: by its STOKEN field (the app API sends USS/STOKEN as fields and passUid as
     * a header), else its USS cookie or field, else its passUid header when that account has an open session.
     * Null when not logged in: the app API then answers 110003, which ends the app's session.
     */
    public static synchronized JsonObject account(Call call) {
        String stoken = firstNonNull(call.param("STOKEN"), call.cookies.get("STOKEN"));
        String uss = firstNonNull(call.cookies.get("USS"), call.param("USS"));
        String uid = call.header("passUid");
        for (JsonElement e : accounts()) {
            JsonObject a = e.getAsJsonObject();
            String open = a.has("stoken") ? a.get("stoken").getAsString() : "";
            if (open.isEmpty()) {
                continue;
            }
            if (open.equals(stoken) || (uss != null && uss.equals(a.get("uss").getAsString()))
                    || (stoken == null && uid != null && uid.equals(a.get("uid").getAsString()))) {
                return a;
            }
        }
        return null;
    }

    /** The user info (UserInfoModel's fields) of the call's account; null when not logged in. */
    public static JsonObject user(Call call) {
        JsonObject a = account(call);
        return a == null ? null : a.getAsJsonObject("user");
    }

    /** The answer for a call without a session. */
    public static Map<String, Object> notLoggedIn() {
        return fail(110003, "登录已失效，请重新登录");
    }

    /** Keeps uploaded bytes under a path of this server (e.g. "/files/12.jpg") and returns their URL. */
    public static String putFile(String path, byte[] bytes) {
        FILES.put(path, bytes);
        return url() + path;
    }

    /** The bytes kept under a path, or null. */
    public static byte[] file(String path) {
        return FILES.get(path);
    }

    private static String firstNonNull(String... values) {
        for (String v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static int parseInt(String s, int byDefault) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return byDefault;
        }
    }

    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + url);
        Thread.currentThread().join();
    }
}
