package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's backend service (what ServerHost.serverAddress points at): a small
 * working server on 127.0.0.1 (port chosen at start), JSON through Gson, state in memory seeded
 * from seed.json beside this file. Replies use the app's envelope {code, msg, data}: 200 success,
 * 303 session expired, other codes with the message the app shows. Paths are registered by the
 * route classes of this package. The seed's addresses on http://127.0.0.1/ are this server's: its
 * img/ paths answer one placeholder picture, its h5/ paths the web pages.
 */
public class BackendServer {

    /** Thrown by a route to answer with an error code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: form/query params, JSON body (an object, or an array in jsonArray), headers and uploaded files. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The file name each uploaded file was sent with. */
        public final Map<String, String> fileNames = new HashMap<>();
        public JsonObject json;
        public JsonArray jsonArray;
        public String token;

        public String get(String key) {
            String v = params.get(key);
            if (v == null && json != null && json.has(key) && !json.get(key).isJsonNull()) {
                v = json.get(key).getAsString();
            }
            return v;
        }

        public String require(String key, String msg) {
            String v = get(key);
            if (v == null || v.trim().isEmpty()) throw new ApiError(500, msg);
            return v;
        }

        public int getInt(String key, int def) {
            String v = get(key);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(500, "参数错误");
            }
        }
    }

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    public final JsonObject state;
    public final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files by their key "<folder>/<name>"; GET baseUrl + "files/" + key answers the bytes. */
    public final Map<String, byte[]> storedFiles = new ConcurrentHashMap<>();
    private HttpServer server;
    private final AtomicInteger serving = new AtomicInteger();
    private volatile long lastServed;
    private String baseUrl;
    /** What every img/ path the seed names answers: one plain solid-colour picture. */
    private final byte[] placeholderImage;
    public final Gson gson = new Gson();

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("placeholder.png")) {
            placeholderImage = readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        AppRoutes.register(this);
    }

    /** Adds the arrays and objects of another seed file beside this one to the state (a route class's own data). */
    public void seed(String resource) {
        try (InputStream in = BackendServer.class.getResourceAsStream(resource)) {
            JsonObject more = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                if (e.getValue().isJsonArray()) array(e.getKey()).addAll(e.getValue().getAsJsonArray());
                else state.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts on loopback and returns the base address the app puts in front of every path. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            serving.incrementAndGet();
            try {
                serve(ex);
            } finally {
                lastServed = System.currentTimeMillis();
                serving.decrementAndGet();
            }
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        baseUrl = root + "service-app/";
        // the seed names its images and pages on "http://127.0.0.1/": they are this server's
        resolve(state, root);
        return baseUrl;
    }

    private static JsonElement resolve(JsonElement value, String root) {
        if (value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            for (String key : new ArrayList<>(object.keySet())) object.add(key, resolve(object.get(key), root));
        } else if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) array.set(i, resolve(array.get(i), root));
        } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(value.getAsString().replace("http://127.0.0.1/", root));
        }
        return value;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** True when no request is being served and none was for the given time. */
    public boolean quietFor(long millis) {
        return serving.get() == 0 && System.currentTimeMillis() - lastServed >= millis;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The user the token belongs to; an unknown or missing token is a 303 (session expired). */
    public JsonObject user(Req req) {
        String userId = req.token == null ? null : tokens.get(req.token);
        if (userId == null) throw new ApiError(303, "登录已失效，请重新登录");
        return findBy(array("users"), "userId", userId);
    }

    /** Logs the user in: a new token that later requests carry. */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsString());
        return token;
    }

    public JsonArray array(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    public static JsonObject findBy(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    /** A page of a list: page numbers start at 1. */
    public static JsonArray page(JsonArray items, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < items.size() && i < page * size; i++) out.add(items.get(i));
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String key = path.startsWith("/service-app/") ? path.substring("/service-app/".length()) : path.substring(1);
        key = key.replaceFirst("^/+", ""); // a path written with a leading slash ("/live/auditApply")
        byte[] stored = key.startsWith("files/") ? storedFiles.get(key.substring("files/".length())) : null;
        if (stored == null && key.startsWith("h5/")) stored = storedFiles.get(key); // the web pages (ShareRoutes)
        if (stored == null && key.startsWith("img/")) stored = placeholderImage;
        if (stored != null) {
            String fileType = key.startsWith("h5/") ? "text/html" : URLConnection.guessContentTypeFromName(key);
            ex.getResponseHeaders().set("Content-Type", fileType == null ? "application/octet-stream" : fileType);
            ex.sendResponseHeaders(200, stored.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(stored);
            }
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Req req = parse(ex);
            Route route = routes.get(key);
            if (route == null) throw new ApiError(404, "接口不存在: " + key);
            Object data;
            synchronized (this) {
                data = route.handle(req);
            }
            reply.addProperty("code", 200);
            reply.addProperty("msg", "成功");
            if (data != null) reply.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            reply.addProperty("code", 500);
            reply.addProperty("msg", "服务器错误: " + e);
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (type != null && type.contains("json")) {
            if (body.length > 0) {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonArray()) req.jsonArray = parsed.getAsJsonArray();
                else req.json = parsed.getAsJsonObject();
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        req.token = ex.getRequestHeaders().getFirst("token");
        if (req.token == null || req.token.isEmpty()) req.token = req.get("token");
        return req;
    }

    private static void parseForm(String form, Map<String, String> out) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            int n = headers.indexOf("name=\"");
            if (n < 0) continue;
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            int f = headers.indexOf("filename=\"");
            if (f < 0) {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            } else {
                req.files.put(name, bytes);
                req.fileNames.put(name, new String(headers.substring(f + 10, headers.indexOf('"', f + 10))
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
