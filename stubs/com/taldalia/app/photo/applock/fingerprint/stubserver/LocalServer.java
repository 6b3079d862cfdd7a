/*
 * A local stand-in for the app's email, more-apps and theme servers: a plain Java HTTP server
 * (com.sun.net.httpserver) that does their work from the files of its data folder:
 *   GET /misc_api.php?function_id=1&app_name=..&reset_mail=..&reset_code=..  writes the reset mail into
 *       the outbox folder and answers {"response_code": "000", "response_message": ".."}
 *   GET /moreapp.php?app_id=..  answers that app's entry of moreapps.json ({"moreapp": ".."}), else 404
 *   GET /themes.php?app_id=..   answers {"subjects": [..]}, that app's list in themes.json, else 404
 *   GET /thumbs/NAME.png        the theme thumbnails of thumbs/
 * Start (the README): LocalServer [port] [dataDir] [outboxDir], with Gson on the class path
 * (port 8765 on 127.0.0.1, dataDir stubs/server-data, outboxDir dataDir/outbox); tests use start(0, dir, outbox).
 */
package com.taldalia.app.photo.applock.fingerprint.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public class LocalServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_DATA_DIR = "stubs/server-data";
    public static final String MAIL_SUBJECT = "Reset your App Lock password";

    // The shape Android's Patterns.EMAIL_ADDRESS accepts
    private static final Pattern EMAIL_ADDRESS = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final File mDataDir;
    private final File mOutbox;
    private final AtomicInteger mMailCount = new AtomicInteger();

    private LocalServer(int port, File dataDir, File outbox) throws IOException {
        mDataDir = dataDir;
        mOutbox = outbox;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/misc_api.php", this::handleEmail);
        mServer.createContext("/moreapp.php", exchange -> handleDataFile(exchange, "moreapps.json", false));
        mServer.createContext("/themes.php", exchange -> handleDataFile(exchange, "themes.json", true));
        mServer.createContext("/thumbs/", this::handleThumbnail);
        mServer.createContext("/", exchange -> send(exchange, 404, "{\"error\": \"not found\"}"));
    }

    /**
     * Starts on 127.0.0.1; port 0 picks a free port (see getPort).
     */
    public static LocalServer start(int port, File dataDir, File outbox) throws IOException {
        LocalServer server = new LocalServer(port, dataDir, outbox);
        server.mServer.start();
        return server;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /**
     * The address to give the app, ending with "/".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public File getOutbox() {
        return mOutbox;
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        File outbox = args.length > 2 ? new File(args[2]) : new File(dataDir, "outbox");
        LocalServer server = start(port, dataDir, outbox);
        System.out.println("LocalServer on " + server.getUrl() + " data " + dataDir.getAbsolutePath()
                + " outbox " + outbox.getAbsolutePath());
    }

    // The email server: one mail with the reset code per request
    private void handleEmail(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        for (String name : new String[]{"function_id", "app_name", "reset_mail", "reset_code"}) {
            if (query.get(name) == null || query.get(name).trim().isEmpty()) {
                sendEmailResult(exchange, "001", "Missing parameter: " + name);
                return;
            }
        }
        if (!"1".equals(query.get("function_id"))) {
            sendEmailResult(exchange, "003", "Unknown function_id: " + query.get("function_id"));
            return;
        }
        String to = query.get("reset_mail").trim();
        if (!EMAIL_ADDRESS.matcher(to).matches()) {
            sendEmailResult(exchange, "002", "Invalid email address: " + to);
            return;
        }
        String mail = "To: " + to + "\n"
                + "Subject: " + MAIL_SUBJECT + "\n"
                + "X-App: " + query.get("app_name") + "\n"
                + "\n"
                + "Your password reset code is: " + query.get("reset_code").trim() + ".\n";
        String fileName = String.format("mail-%d-%04d.eml", System.currentTimeMillis(), mMailCount.incrementAndGet());
        try {
            Files.createDirectories(mOutbox.toPath());
            Files.write(new File(mOutbox, fileName).toPath(), mail.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE_NEW);
        } catch (IOException e) {
            sendEmailResult(exchange, "004", "Could not send the mail: " + e.getMessage());
            return;
        }
        sendEmailResult(exchange, "000", "Mail sent to " + to);
    }

    private void sendEmailResult(HttpExchange exchange, String code, String message) throws IOException {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("response_code", code);
        result.put("response_message", message);
        send(exchange, 200, GSON.toJson(result));
    }

    /**
     * Answers the entry of the data file (a JSON object keyed by app id) for the app_id asked;
     * wrapped as {"subjects": entry} for the theme server.
     */
    private void handleDataFile(HttpExchange exchange, String fileName, boolean wrapSubjects) throws IOException {
        String appId = parseQuery(exchange.getRequestURI().getRawQuery()).get("app_id");
        JsonElement entry;
        try {
            // {server} in a data file stands for this server's own address (the thumbnails are here)
            String text = new String(Files.readAllBytes(new File(mDataDir, fileName).toPath()), StandardCharsets.UTF_8)
                    .replace("{server}", getUrl());
            entry = appId == null ? null : GSON.fromJson(text, JsonObject.class).get(appId);
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, GSON.toJson(error("Bad data file " + fileName + ": " + e)));
            return;
        }
        if (entry == null) {
            send(exchange, 404, GSON.toJson(error("Unknown app_id: " + appId)));
            return;
        }
        if (wrapSubjects) {
            JsonObject wrapped = new JsonObject();
            wrapped.add("subjects", entry);
            entry = wrapped;
        }
        send(exchange, 200, GSON.toJson(entry));
    }

    // The theme thumbnails: the PNG files of dataDir/thumbs
    private void handleThumbnail(HttpExchange exchange) throws IOException {
        File file = new File(mDataDir, "thumbs/" + new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, GSON.toJson(error("No thumbnail " + file.getName())));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("error", message);
        return result;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
