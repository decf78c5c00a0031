/*
 * Stand-in for the app's backend, which can't be had: a JDK HTTP server on 127.0.0.1 that
 * answers the app's endpoints from its own Store. Started by the tests and by the start command;
 * the system property app.server (see SETTING) points the app's base URLs at it.
 */
package com.calvera.medical.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer implements AutoCloseable {
    /** The one setting: the base URL ("http://127.0.0.1:PORT/") that the app's base URLs take. */
    public static final String SETTING = "app.server";

    /** One endpoint: the request's parameters (query and form) in, a JSON-able answer out. */
    public interface Handler {
        Object handle(Map<String, String> params, HttpExchange exchange) throws Exception;
    }

    public final Store store;
    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public StubServer(Store store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        Endpoints.install(this);
        server.start();
    }

    /**
     * Starts a server over a fresh store and points the app at it: on a free port the first time,
     * then on that same port, since the app reads its base URLs once per class loading.
     */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer(Store.seeded(), Integer.getInteger("app.server.port", 0));
        System.setProperty("app.server.port", String.valueOf(s.server.getAddress().getPort()));
        System.setProperty(SETTING, s.baseUrl());
        return s;
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Handler h = routes.get(path);
        int status = 200;
        String body;
        try {
            if (h == null) {
                status = 404;
                body = "{\"code\":404,\"msg\":\"no such endpoint: " + path + "\"}";
            } else {
                Object answer = h.handle(params(exchange), exchange);
                if (exchange.getResponseCode() != -1) {
                    return; // the handler answered itself (a redirect)
                }
                if (answer instanceof byte[]) {
                    send(exchange, 200, "image/png", (byte[]) answer);
                    return;
                }
                body = answer instanceof String ? (String) answer : gson.toJson(answer);
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().add("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Query parameters and, for a form POST, the form's fields. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), out);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), out);
        }
        return out;
    }

    private static void decode(String raw, Map<String, String> out) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
