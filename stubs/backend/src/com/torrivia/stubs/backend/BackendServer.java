// Stand-in for the insurer's backend: a small HTTP server on 127.0.0.1 that serves the app's API.
package com.torrivia.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the stand-in on the JDK's own HTTP server, bound to 127.0.0.1 only. Tests start it once in
 * the same process and call {@link #reset()} between tests; {@link #main} runs it on its own.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8089;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Api api = new Api();
    private Store store = Store.load();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on the given port (8089 by default) and prints where it listens. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads data.json and forgets accounts, tokens, links, claims, requests and payments. */
    public synchronized void reset() {
        store = Store.load();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The payment store, by quote id. The payment page never pays; only tests set {@code paid}. */
    public synchronized Map<String, Payment> payments() {
        return store.payments;
    }

    /** Makes the version check offer an update (available) or force one (minimum) until the next reset. */
    public synchronized void setVersions(String available, String minimum) {
        JsonObject version = store.data.getAsJsonObject("Version");
        version.addProperty("AvailableVersion", available);
        version.addProperty("MinimumVersion", minimum);
    }

    /** The one-time code last issued to the e-mail (also printed on the console), or null. */
    public synchronized String oneTimeCode(String email) {
        String[] pending = store.pendingCodes.get(email.toLowerCase(Locale.ROOT));
        return pending == null ? null : pending[0];
    }

    /** The push token the user's device last sent through Account/UpdateToken, or null. */
    public synchronized String pushToken(String email) {
        Store.Account account = store.accounts.get(email.toLowerCase(Locale.ROOT));
        return account == null ? null : account.pushToken;
    }

    /** The form fields of each FirstHive subscription received, in order. */
    public synchronized List<Map<String, String>> firstHiveSubscriptions() {
        return store.subscriptions;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object out;
        try {
            Request request = new Request(exchange, baseUrl());
            synchronized (this) {
                out = api.dispatch(request, store);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("StatusCode", 0);
            error.addProperty("StatusMessage", "Internal error: " + e);
            out = error;
        }
        Raw raw = out instanceof Raw r ? r
                : new Raw(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8), null);
        exchange.getResponseHeaders().set("Content-Type", raw.type());
        if (raw.location() != null) {
            exchange.getResponseHeaders().set("Location", raw.location());
        }
        exchange.sendResponseHeaders(raw.status(), raw.body().length == 0 ? -1 : raw.body().length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(raw.body());
        }
    }

    /** A renewal payment started from a quote or an insta-renewal link. Only tests may set it paid. */
    public static final class Payment {
        public final String quoteId, policyNumber, owner, transactionId, created;
        public final int amount;
        public volatile boolean paid;

        Payment(String quoteId, String policyNumber, String owner, int amount, String transactionId) {
            this.quoteId = quoteId;
            this.policyNumber = policyNumber;
            this.owner = owner;
            this.amount = amount;
            this.transactionId = transactionId;
            this.created = LocalDateTime.now().withNano(0).format(Store.ISO);
        }
    }

    /** A reply that is not JSON: a page, a redirect or a document. */
    record Raw(int status, String type, byte[] body, String location) {
        static Raw html(int status, String text) {
            return new Raw(status, "text/html; charset=utf-8",
                    ("<html><body><h1>" + text + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /** What a handler needs from the HTTP request. */
    static final class Request {
        final String method, path, body, token, baseUrl;
        private final Map<String, String> query;

        Request(HttpExchange exchange, String baseUrl) throws IOException {
            this.baseUrl = baseUrl;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            token = exchange.getRequestHeaders().getFirst("Authorization");
            query = pairs(exchange.getRequestURI().getRawQuery());
        }

        /** A query parameter; names match ignoring case, since the branch near-me call sends "pageNo". */
        String query(String name) {
            return query.get(name);
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body);
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }

        Map<String, String> form() {
            return pairs(body);
        }

        private static Map<String, String> pairs(String text) {
            Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String pair : text == null ? new String[0] : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
                    map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
            return map;
        }
    }
}
