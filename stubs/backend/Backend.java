// Stand-in for the app's backend server: a small HTTP server on 127.0.0.1 that answers the app's
// API (app/network/ApiService, app/comment/CommentApi, user/action/popup/UserActionPopupApi, the
// offline-package address and the cover images) from data.json and state kept in memory.
package backend;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (0 picks a free port) and stop with {@link #stop()}, or run
 * {@link #main(String[])} with a port argument. Success replies carry the model itself; a failure
 * answers a non-2xx status with the app's error body {"code", "desc"} (ErrorModel).
 */
public final class Backend {

    static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private static HttpServer server;
    private static java.util.concurrent.ExecutorService pool;
    static volatile String baseUrl = "";
    static Store store;

    /** Purchase tokens a test has declared paid, with their product id. */
    static final Map<String, String> paidPurchases = new ConcurrentHashMap<>();

    private static final Map<String, Route> routes = new HashMap<>();

    interface Handler {
        Object handle(Req r) throws Fail;
    }

    private record Route(String method, Handler handler) {
    }

    /** A failed request: HTTP status plus the app's error code and text. */
    static final class Fail extends Exception {
        final int status;
        final int code;

        Fail(int status, int code, String desc) {
            super(desc);
            this.status = status;
            this.code = code;
        }
    }

    /** A reply that is not JSON (images, zip files, plain bodies). */
    record Raw(String type, byte[] bytes) {
    }

    static void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, new Route(method, handler));
    }

    public static synchronized String start(int port) throws IOException {
        if (server != null) {
            return baseUrl;
        }
        store = Store.load();
        routes.clear();
        Books.register();
        Users.register();
        Money.register();
        Social.register();
        // Started again after a stop, it keeps its port (0 asks for it): the app's client, built
        // once per process, still points there.
        if (port == 0 && !baseUrl.isEmpty()) {
            port = java.net.URI.create(baseUrl).getPort();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::serve);
        pool = Executors.newFixedThreadPool(8, task -> {
            Thread t = new Thread(task, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            pool.shutdownNow();
        }
    }

    /** Declares a Google Play purchase token paid, so charge.google accepts it. */
    public static void setPurchase(String purchaseToken, String productId) {
        paidPurchases.put(purchaseToken, productId);
    }

    /**
     * Ends every session issued so far, as the server's session timeout does: a request with one of
     * their tokens is answered 5003 (login expired); a token the stand-in never issued stays code 1.
     */
    public static synchronized void expireSessions() {
        synchronized (store) {
            store.expiredTokens.addAll(store.tokens.keySet());
            store.tokens.clear();
        }
    }

    /** The language that account last set (user.setUserLang), or null for no such account. */
    public static String language(int accountId) {
        Store.Account a = store == null ? null : store.accounts.get(accountId);
        return a == null ? null : a.lang;
    }

    /** The last code "sent" by user.send_email to this address, or null. */
    public static String emailCode(String email) {
        return store == null ? null : store.emailCodes.get(email);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String url = start(port);
        System.out.println("backend listening on " + url);
        System.out.println(server.getAddress().getPort());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            stop();
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Req r = new Req(ex);
            String path = r.path;
            // Paths with ids in their segments.
            String[] s = path.split("/");
            if (s.length == 4 && s[1].equals("chapter2")) {
                r.params.put("book_id", s[2]);
                r.params.put("chapter_id", s[3]);
                path = "v1/chapter2";
            } else if (s.length == 4 && s[1].equals("book") && s[3].equals("simple_chapters")) {
                r.params.put("book_id", s[2]);
                path = "v1/book/simple_chapters";
            } else if (s.length == 2 && (s[0].equals("cover") || s[0].equals("img"))) {
                path = "img";
            } else if (s.length == 2 && s[0].equals("offline")) {
                r.params.put("name", s[1]);
                path = "offline";
            }
            Route route = routes.get(r.method + " " + path);
            if (route == null) {
                boolean known = routes.containsKey("GET " + path) || routes.containsKey("POST " + path);
                throw new Fail(known ? 405 : 404, known ? 405 : 404,
                        (known ? r.method + " not allowed on " : "no such address: ") + r.path);
            }
            synchronized (store) {
                body = route.handler.handle(r);
            }
        } catch (Fail f) {
            status = f.status;
            body = Store.m("code", f.code, "desc", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Store.m("code", -2, "desc", String.valueOf(e));
        }
        byte[] out;
        String type;
        if (body instanceof Raw raw) {
            out = raw.bytes;
            type = raw.type;
        } else {
            out = JSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * One request: its path without the leading slash, its method, and every parameter from the
     * query, a form or multipart body, or the top level of a JSON body, in one map.
     */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        Object json;
        final String token;
        final com.sun.net.httpserver.Headers headers;

        Req(HttpExchange ex) throws IOException, Fail {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            while (p.startsWith("/")) p = p.substring(1);
            path = p;
            headers = ex.getRequestHeaders();
            String auth = headers.getFirst("Authorization");
            token = auth == null ? "" : auth.replaceFirst("^(?i)bearer\\s+", "").trim();
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (body.length == 0) {
                return;
            }
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                try {
                    json = Store.norm(JSON.fromJson(new String(body, StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    throw new Fail(400, 400, "body is not JSON");
                }
                if (json instanceof Map<?, ?> map) {
                    map.forEach((k, v) -> {
                        if (v != null && !(v instanceof Map) && !(v instanceof List)) {
                            params.put(String.valueOf(k), String.valueOf(v));
                        }
                    });
                }
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Integer> marks = new ArrayList<>();
            for (int i = 0; i + delim.length <= body.length; i++) {
                int j = 0;
                while (j < delim.length && body[i + j] == delim[j]) j++;
                if (j == delim.length) marks.add(i);
            }
            for (int k = 0; k + 1 < marks.size(); k++) {
                int start = marks.get(k) + delim.length + 2;
                int end = marks.get(k + 1) - 2;
                String part = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                String name = head.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
                if (head.contains("filename=")) {
                    files.put(name + "#" + files.size(), content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }

        String str(String name) throws Fail {
            String v = params.get(name);
            if (v == null) throw new Fail(400, 400, "missing parameter " + name);
            return v;
        }

        String str(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        int num(String name) throws Fail {
            try {
                return (int) Double.parseDouble(str(name));
            } catch (NumberFormatException e) {
                throw new Fail(400, 400, "parameter " + name + " is not a number");
            }
        }

        int num(String name, int def) throws Fail {
            return params.containsKey(name) && !params.get(name).isEmpty() ? num(name) : def;
        }

        /** A list from the JSON body (numbers or strings). */
        List<Object> list(String name) {
            if (json instanceof Map<?, ?> map && map.get(name) instanceof List<?> l) {
                return new ArrayList<>(l);
            }
            return new ArrayList<>();
        }

        /** The signed-in account, or 401 with the app's login-required code. */
        Store.Account user() throws Fail {
            Store.Account a = store.tokens.get(token);
            if (a == null && store.expiredTokens.contains(token)) throw new Fail(401, 5003, "login expired, please log in again");
            if (a == null && !token.isEmpty()) throw new Fail(401, 1, "login expired, please log in again");
            if (a == null) throw new Fail(401, 5002, "please log in");
            return a;
        }

        Store.Account userOrNull() {
            return store.tokens.get(token);
        }
    }
}
