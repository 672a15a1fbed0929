package com.lannevo.gamecommunity.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which can't be had: the JSON API behind ApiService and
 * AccountService, the web pages under App/..., the Qiniu form upload (posted to the root), the
 * game's sdk/* routes and, on port + 1, the game WebSocket. Runs on 127.0.0.1 in the same JVM as
 * the app: BackendServer.start(port) from the start class and from tests.
 */
public final class BackendServer {
    private static BackendServer running;

    private final int port;
    private final Store store;
    private final Api api;
    private final GameSocketServer socket;

    private BackendServer(int port) throws IOException {
        this.port = port;
        this.store = new Store("http://127.0.0.1:" + port + "/");
        this.api = new Api(store);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        this.socket = new GameSocketServer(store, port + 1);
    }

    /** Starts the stand-in once per JVM; later calls return the running one. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in can't listen on 127.0.0.1:" + port, e);
            }
        }
        return running;
    }

    public static synchronized BackendServer get() {
        return running;
    }

    /** The last SMS code "sent" to this phone (or null), as the phone's owner would read it. */
    public static String lastSmsCode(String phone) {
        BackendServer s = get();
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.smsCodes.get(phone);
        }
    }

    public Store store() {
        return store;
    }

    public int port() {
        return port;
    }

    public GameSocketServer socket() {
        return socket;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            java.net.URI uri = ex.getRequestURI();
            String rawPath = uri.getRawPath();
            // a request target "//App/..." parses as an authority "App" and the path "/..."
            if (uri.getScheme() == null && uri.getRawAuthority() != null) rawPath = "/" + uri.getRawAuthority() + rawPath;
            String path = normalize(rawPath);
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");

            if (path.isEmpty() && "POST".equals(method) && contentType != null
                    && contentType.startsWith("multipart/form-data")) {
                JsonObject answer;
                synchronized (store) {
                    answer = QiniuUpload.accept(store, contentType, body);
                }
                ex.getResponseHeaders().set("X-Reqid", "stand-in-" + System.nanoTime());
                send(ex, answer.has("error") ? 401 : 200, "application/json; charset=utf-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.toLowerCase().startsWith("sdk/")) {
                String answer;
                synchronized (store) {
                    answer = RewardSdk.answer(store, path.substring(4).toLowerCase());
                }
                sendJson(ex, answer);
                return;
            }
            if (api.has(path)) {
                JsonObject params = new JsonObject();
                if (body.length > 0) {
                    JsonElement parsed = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                    if (parsed.isJsonObject()) params = parsed.getAsJsonObject();
                }
                for (Map.Entry<String, String> q : query.entrySet()) params.addProperty(q.getKey(), q.getValue());
                String answer;
                synchronized (store) {
                    answer = api.call(path, params);
                }
                sendJson(ex, answer);
                return;
            }
            if (path.startsWith("static/") || path.startsWith("upload/")) {
                byte[] file;
                synchronized (store) {
                    file = store.uploads.get(path.substring(path.indexOf('/') + 1));
                }
                send(ex, 200, "image/png", file != null ? file : PIXEL);
                return;
            }
            if ("GET".equals(method) && path.toLowerCase().startsWith("app/")) {
                String html;
                synchronized (store) {
                    html = Pages.page(store, path, query);
                }
                if (html != null) {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            send(ex, 404, "text/plain; charset=utf-8", ("no route " + rawPath).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** "/App//User/x" and "App/User/x" alike: no leading or doubled slashes. */
    static String normalize(String rawPath) {
        String p = rawPath == null ? "" : rawPath.replaceAll("/+", "/");
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/") && !p.isEmpty()) p = p.substring(0, p.length() - 1);
        try {
            return URLDecoder.decode(p, "UTF-8");
        } catch (IOException e) {
            return p;
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 1x1 PNG for image URLs of seeded content. */
    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
}
