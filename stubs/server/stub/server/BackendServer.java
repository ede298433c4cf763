// Stand-in for the app's backend (not the real server): used by the tests and by the README's start command.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1 answering the app's API with state kept in memory.
 * Every answer is HTTP 200 with {"code":200,"msg":"ok","data":...}, or {"code":N,"msg":"..."} on error.
 * Routes are a map of "METHOD /path" to a {@link Handler}; {@link Endpoints#register} fills it.
 */
public final class BackendServer {

    /** Answers one call; returns the envelope's data, or throws {@link ApiError}. */
    public interface Handler {
        Object handle(Call call);
    }

    /** An error answer: {"code":code,"msg":msg}. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: method, path, parameters (query string plus form body) and the caller's token. */
    public final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String token;
        /** The raw request body and its Content-Type (a multipart body is not parsed into params). */
        public final byte[] body;
        public final String contentType;
        private final Map<String, String> pathParams = new HashMap<>();

        Call(String method, String path, Map<String, String> params, String token, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.token = token;
            this.body = body;
            this.contentType = contentType == null ? "" : contentType;
        }

        /** The parameter's value, or "" when absent. */
        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        /** The path segment that the route wrote as {name}, e.g. uid of /users/{uid}. */
        public String pathParam(String name) {
            return pathParams.getOrDefault(name, "");
        }

        /** The parameter as a number, or the fallback when absent or not a number. */
        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The caller's account, from the "token" header; code 101 when unknown or missing. */
        public Account user() {
            Account a = store.byToken(token);
            if (a == null) throw new ApiError(101, "token invalid");
            return a;
        }
    }

    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    private BackendServer(int port) throws IOException {
        store = new Store(Store.DEFAULT_SEED);
        Endpoints.register(this);
        MessagesEndpoints.register(this);
        calls = CallEndpoints.register(this);
        listen(port);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** Starts the server on the port (0: a free one), seeded from stubs/server/seed.json. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds or replaces the handler of e.g. ("GET", "/my/balance") or ("GET", "/users/{uid}"). */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** State that tests check: a seeded host by id, an account by user id (null when none). */
    public Host host(String uid) {
        synchronized (store) {
            return store.hosts.get(uid);
        }
    }

    public Account account(String userId) {
        return store.byId(userId);
    }

    /** The releases GET /latest answers (package to {versionCode, updateUrl, internal, isForce, changelog}). */
    public JSONObject releases() {
        return store.releases;
    }

    /** The auto-call settings main info carries (isOpen, minCoins, maximum, interval). */
    public JSONObject aibConfig() {
        return store.aibConfig;
    }
    /** The video calls and robot calls (CallEndpoints); a test plays the host's side through it. */
    public final CallEndpoints calls;

    private int port;

    public int port() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Listens again on the port it had before stop(), with the state it had. */
    public void resume() {
        try {
            listen(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject(true);
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType == null || !contentType.startsWith("multipart/")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Call call = new Call(method, path, params, ex.getRequestHeaders().getFirst("token"), body, contentType);
            Handler handler = routes.get(method + " " + path);
            if (handler == null) handler = matchPattern(call);
            if (handler == null) throw new ApiError(404, "no such endpoint: " + method + " " + path);
            Object data = handler.handle(call);
            if (data instanceof byte[]) {
                // A file the server keeps (e.g. an uploaded avatar), served as it is.
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, ((byte[]) data).length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write((byte[]) data);
                }
                return;
            }
            reply.put("code", 200);
            reply.put("msg", "ok");
            reply.put("data", data);
        } catch (ApiError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
            reply.put("error", true);   // ApiResponse.isError, which the screens check on a reply
        } catch (RuntimeException e) {
            reply.put("code", 500);
            reply.put("msg", "server error: " + e);
            reply.put("error", true);
        }
        byte[] body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The handler whose route has {name} segments where the call's path has values; fills pathParams. */
    private Handler matchPattern(Call call) {
        String[] segments = call.path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(call.method) || pattern.length != segments.length || !key[1].contains("{")) continue;
            Map<String, String> values = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    values.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else {
                    match = pattern[i].equals(segments[i]);
                }
            }
            if (match) {
                call.pathParams.putAll(values);
                return route.getValue();
            }
        }
        return null;
    }

    /** Parses a=1&b=2 (URL-encoded UTF-8) into params; a later value of a name replaces an earlier one. */
    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on " + server.baseUrl());
        // The server's dispatcher thread is not a daemon, so the JVM keeps running until killed.
    }
}
