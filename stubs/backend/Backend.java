// Replaces the app's own server, which can't be had here: a small HTTP server on this machine that
// answers the app's requests from the files in data/. Start it with `java stubs/backend/Backend.java`
// from the repository's root; the tests start it in-process.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class Backend {

    /** The port that the app's URLs in res/values/strings.xml name. */
    public static final int PORT = 8765;
    static final Path DATA = Paths.get("stubs/backend/data");
    static final String[] USER_FIELDS = {"facebookid", "name", "username", "email", "birthday", "photo", "gender"};

    /** Registered users by facebookid, in the order they were first stored. */
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend on http://localhost:" + PORT + "/");
    }

    public static HttpServer start() throws IOException {
        Backend backend = new Backend();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/categories", exchange -> reply(exchange, "application/json",
                "{\"Code\":0,\"Message\":\"\",\"Categories\":" + Files.readString(DATA.resolve("catalog.json")) + "}"));
        server.createContext("/ratings/", exchange -> reply(exchange, "application/json", ratings(exchange)));
        server.createContext("/users", exchange -> reply(exchange, "application/json", backend.users(exchange)));
        server.createContext("/sobre", exchange -> reply(exchange, "text/html; charset=utf-8", Files.readString(DATA.resolve("sobre.html"))));
        server.createContext("/audio/", Backend::audio);
        server.start();
        return server;
    }

    /** The mean of the votes stored for the message id that ends the path; 0 when it has none. */
    static String ratings(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Properties votes = new Properties();
        try (Reader reader = Files.newBufferedReader(DATA.resolve("votes.properties"))) {
            votes.load(reader);
        }
        String stored = votes.getProperty(path.substring(path.lastIndexOf('/') + 1), "");
        double sum = 0;
        int count = 0;
        for (String vote : stored.split(",")) {
            if (!vote.isBlank()) {
                sum += Double.parseDouble(vote.trim());
                count++;
            }
        }
        return "{\"Code\":0,\"Message\":\"\",\"Rating\":[{\"vote\":" + (count == 0 ? 0 : sum / count) + "}]}";
    }

    /** Stores the posted user: a known facebookid is updated, a new one gets the next id. */
    synchronized String users(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8), URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        for (String required : new String[] {"facebookid", "email"}) {
            if (form.getOrDefault(required, "").isEmpty()) {
                return "{\"Code\":1,\"Message\":\"" + required + " obrigatório\"}";
            }
        }
        Map<String, String> user = users.get(form.get("facebookid"));
        boolean known = user != null;
        if (!known) {
            user = new LinkedHashMap<>();
            user.put("id", String.valueOf(users.size() + 1));
            users.put(form.get("facebookid"), user);
        }
        StringBuilder json = new StringBuilder("{\"id\":" + user.get("id"));
        for (String field : USER_FIELDS) {
            user.put(field, form.getOrDefault(field, ""));
            json.append(",\"").append(field).append("\":\"").append(escape(user.get(field))).append('"');
        }
        return "{\"Code\":0,\"Message\":\"" + (known ? "Usuário atualizado" : "Usuário cadastrado") + "\",\"Users\":[" + json + "}]}";
    }

    static void audio(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = DATA.resolve("audio").resolve(path.substring(path.lastIndexOf('/') + 1));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        send(exchange, Files.readAllBytes(file));
    }

    static void reply(HttpExchange exchange, String contentType, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        send(exchange, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String escape(String value) {
        StringBuilder escaped = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                escaped.append('\\').append(c);
            } else if (c < 0x20) {
                escaped.append(String.format("\\u%04x", (int) c));
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
