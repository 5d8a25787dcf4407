// Replacement for the config service behind "http://api.service.example/v1/config?": a local HTTP
// server that answers GET /v1/config with the JSON in stubs/config/<module>.json for the module that
// the query asks for, and 404 for a module it has none for. Point the JVM's http.proxyHost and
// http.proxyPort at it (pointProxyHere), so that the URL in LogicNetMgr stays as it is.
package com.lorratec.configservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {
    private final HttpServer mServer;
    private final File mConfigDir;

    private ConfigServer(File configDir) throws IOException {
        mConfigDir = configDir;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/v1/config", this::handle);
        mServer.start();
    }

    public static ConfigServer start() throws IOException {
        return new ConfigServer(new File("stubs/config"));
    }

    /**
     * Sends this JVM's plain http requests through the server, which routes them by their path.
     */
    public void pointProxyHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        File file = new File(mConfigDir, queryParameter(exchange, "module") + ".json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "no config".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String queryParameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
