/*
 * Stand-in for the app's backend server: a small HTTP server on a loopback port that answers every endpoint the
 * app's APIClient calls, for the three cities (/bj/, /fz/, /xm/ and their user centre /{city}/uc/), serves the
 * pictures (/pic/..., the share QR code), the downloads (app package, H5 bundle) and the web pages (news, banners,
 * agreement, privacy, help centre, schools' admission guides; simple pages for the others: *.html, /share/...; the VR
 * pages /vr/... with buttons for the two calls that the VR screen waits for), from its one data file stubs/server/data.json.
 *
 * Run on its own:   java ... com.galveto.stubserver.StubServer [port]      (or -Dmaitian.server.port=8787)
 * In tests:         int port = StubServer.start(0).getAddress().getPort();  then -Dmaitian.server=http://127.0.0.1:port/
 */
package com.galveto.stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** Default port, also the one HttpClientConfig uses when maitian.server is not set. */
    public static final int DEFAULT_PORT = 8787;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("maitian.server.port", DEFAULT_PORT);
        HttpServer server = start(port);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + server.getAddress().getPort() + "/ (Ctrl+C stops it)");
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free port) with a fresh copy of the data.
     *
     * @return the running server; getAddress().getPort() is its port, stop(0) ends it
     */
    public static HttpServer start(int port) throws IOException {
        System.setProperty("sun.net.httpserver.nodelay", "true"); // headers and body leave at once, not ~40 ms apart
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final Backend backend = new Backend(Store.load(), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        server.createContext("/", exchange -> {
            try {
                serve(backend, exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "application/json", ("{\"success\":false,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    /** The VR page's calls to the VR screen's bridge (WebVrActivity, "maitian"): start VR 带看, leave VR. */
    private static final String VR_CALLS = "<p><button onclick=\"maitian.requestRecordPermissionStatus()\">开始 VR 带看</button></p>"
            + "<p><button onclick=\"maitian.vrExit()\">退出 VR</button></p>";

    private static void serve(Backend backend, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.contains("//")) {
            path = path.replace("//", "/");
        }
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (type.contains("json") && body.trim().startsWith("{")) {
                for (Map.Entry<String, com.google.gson.JsonElement> e : com.google.gson.JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parse(body, params);
            }
        }
        String[] parts = path.replaceFirst("^/", "").split("/", 2);
        String first = parts[0].toLowerCase();
        String rest = parts.length > 1 ? parts[1] : "";
        if (first.equals("pic")) {
            send(exchange, 200, "image/png", Pictures.placeholder(rest));
            return;
        }
        boolean city = first.equals("bj") || first.equals("fz") || first.equals("xm");
        if (city) {
            String endpoint = rest.startsWith("uc/") ? rest.substring(3) : rest;
            if (endpoint.equals("captcha/image")) {
                send(exchange, 200, "image/png", backend.captcha(params));
                return;
            }
            String guide = endpoint.equalsIgnoreCase("Regulations/RegulationsView") ? backend.guide(params.get("SchoolId")) : null;
            if (guide != null) {
                send(exchange, 200, "text/html; charset=utf-8", guide.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (endpoint.equals("download/share_code.jpg") || endpoint.equals("ShareQRCode")) {
                send(exchange, 200, "image/png", backend.shareCode(first, params));
                return;
            }
            Map<String, String> headers = new HashMap<>();
            Headers h = exchange.getRequestHeaders();
            for (Map.Entry<String, List<String>> e : h.entrySet()) {
                headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            String reply = backend.handle(first.toUpperCase(), endpoint, params, headers);
            if (reply != null) {
                System.out.println("[stub-server] " + first + "/" + endpoint + " " + params.keySet().size() + " params -> " + reply.length() + " chars");
                send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        byte[] file = backend.download(city ? rest : path.replaceFirst("^/", ""));
        if (file != null) {
            send(exchange, 200, path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", file);
            return;
        }
        if (path.endsWith(".html") || first.equals("share") || first.equals("service") || rest.startsWith("service/")) {
            String page = backend.page(path);
            if (page == null) {
                page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>"
                        + path.replace("<", "&lt;") + "</p>" + (first.equals("vr") ? VR_CALLS : "") + "</body></html>";
            }
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 404, "application/json", ("{\"success\":false,\"message\":\"no endpoint " + path + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i));
            String v = i < 0 ? "" : decode(pair.substring(i + 1));
            into.put(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
