// Stand-in for the ad platform's back end (settings, ad aggregation, event collectors and the
// reward server): one small com.sun.net.httpserver server on 127.0.0.1 that serves init.json and
// ads.json, takes and prints every report, and checks the reward report's client signature.
package com.obvadex.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The back end on 127.0.0.1. Paths: GET /sdk/v1/init, POST /v3/ad/aggregation (404 for an unknown
 * position), the report paths (answer {"code":0,"result":1}) and the reward path (answer
 * {"code":0,"data":1} only for a matching signature). Run alone: main([port]).
 */
public class BackendServer {

    /** The key the reward server shares with the SDK for the client signature. */
    private static final String REWARD_SIGN_KEY = "obvadex-reward-sign-v2";
    private static final String REPORT_ANSWER = "{\"code\":0,\"result\":1}";
    private static final String[] REPORT_PATHS = {"/ad-behavior/v1/report", "/col", "/v3/stat/union/collection", "/v2/strategy/close"};

    private static BackendServer running;

    private final HttpServer server;
    private final Map<String, List<String>> bodies = new ConcurrentHashMap<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the back end on port (0: any free port) and returns it; a running one is stopped first. */
    public static synchronized BackendServer start(int port) {
        stop();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http);
            http.createContext("/", backend::handle);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
            running = backend;
            System.out.println("[backend] listening on " + url());
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("back end cannot start on port " + port, e);
        }
    }

    public static synchronized String url() {
        return "http://127.0.0.1:" + running.server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The request bodies taken on path so far, oldest first. */
    public static synchronized List<String> received(String path) {
        if (running == null) {
            return Collections.emptyList();
        }
        List<String> list = running.bodies.get(path);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = readAll(exchange.getRequestBody());
        System.out.println("[backend] " + method + " " + exchange.getRequestURI() + " " + body);
        bodies.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<String>())).add(body);
        try {
            if ("GET".equals(method) && "/sdk/v1/init".equals(path)) {
                answer(exchange, 200, resource("init.json"));
            } else if ("POST".equals(method) && "/v3/ad/aggregation".equals(path)) {
                aggregation(exchange, body);
            } else if ("POST".equals(method) && "/incentive/video/v2/complete/play".equals(path)) {
                reward(exchange, body);
            } else if ("POST".equals(method) && isReportPath(path)) {
                answer(exchange, 200, REPORT_ANSWER);
            } else {
                answer(exchange, 404, "{\"code\":404,\"msg\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            answer(exchange, 400, "{\"code\":400,\"msg\":\"bad request\"}");
        }
    }

    /** The ad list configured in ads.json for the request's imp.positionid. */
    private void aggregation(HttpExchange exchange, String body) throws IOException {
        JsonObject imp = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("imp");
        String positionId = imp == null || !imp.has("positionid") ? "" : imp.get("positionid").getAsString();
        JsonElement ads = JsonParser.parseString(resource("ads.json")).getAsJsonObject().get(positionId);
        if (ads == null) {
            answer(exchange, 404, "{\"code\":404,\"msg\":\"unknown position " + positionId + "\"}");
        } else {
            answer(exchange, 200, ads.toString());
        }
    }

    /** Accepts the reward only when the "sign" header is the signature of timestamp + body. */
    private void reward(HttpExchange exchange, String body) throws IOException {
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        boolean valid = timestamp != null && sign != null && sign.equals(hmacHex(timestamp + body));
        String event;
        try {
            event = new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            event = "(not Base64)";
        }
        System.out.println("[backend] reward " + event + " signature " + (valid ? "ok" : "refused"));
        answer(exchange, 200, "{\"code\":0,\"data\":" + (valid ? 1 : 0) + "}");
    }

    private static boolean isReportPath(String path) {
        for (String reportPath : REPORT_PATHS) {
            if (reportPath.equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static String hmacHex(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(REWARD_SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("missing data file " + name);
            }
            return readAll(in);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
