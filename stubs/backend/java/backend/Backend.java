// Stand-in for the app's server (bookings, recharges, bills, money transfer, reports), which
// can't be had here. A small JDK HTTP server: it answers each GET and POST that the app sends to
// http://localhost:PORT/api/<name> with the JSON file <name>.json of its data folder, and prints
// what each request carried. A file <name>@<key>=<value>[&<key>=<value>...].json answers instead
// when the request carries those values, as query parameters or as fields of a JSON body.
// GET /images/<file> serves <data>/images/<file>. A path with no data gets 404 and {"Message":"no data"}.
//
// Run: java stubs/backend/java/backend/Backend.java [port] [data folder]   (8765, stubs/backend/data)
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    public static final int PORT = 8765;

    private static final Pattern JSON_FIELD =
            Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-\\w.]+)");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        start(port, data);
        System.out.println("stand-in server on http://localhost:" + port + "/ answering from " + data.toAbsolutePath());
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(exchange, data);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + path
                + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " body " + body));

        if (path.startsWith("/images/")) {
            Path image = data.resolve("images").resolve(path.substring("/images/".length())).normalize();
            send(exchange, image.startsWith(data.resolve("images")) && Files.isRegularFile(image)
                    ? Files.readAllBytes(image) : null, "image/png");
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> values = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        Matcher field = JSON_FIELD.matcher(body);
        while (field.find())
            values.putIfAbsent(field.group(1), field.group(3) != null ? field.group(3) : field.group(2));

        // the matching variant with the most conditions wins
        Path reply = data.resolve(name + ".json");
        int best = 0;
        try (DirectoryStream<Path> variants = Files.newDirectoryStream(data, name + "@*.json")) {
            for (Path variant : variants) {
                int conditions = variant.getFileName().toString().split("&").length;
                if (conditions > best && matches(variant, name, values)) {
                    reply = variant;
                    best = conditions;
                }
            }
        }
        send(exchange, Files.isRegularFile(reply) ? Files.readAllBytes(reply) : null, "application/json; charset=utf-8");
    }

    private static boolean matches(Path variant, String name, Map<String, String> values) {
        String file = variant.getFileName().toString();
        String conditions = file.substring(name.length() + 1, file.length() - ".json".length());
        for (String condition : conditions.split("&")) {
            int eq = condition.indexOf('=');
            if (eq < 0 || !condition.substring(eq + 1).equals(values.get(condition.substring(0, eq))))
                return false;
        }
        return true;
    }

    private static void send(HttpExchange exchange, byte[] reply, String type) throws IOException {
        int status = 200;
        if (reply == null) {
            System.out.println("[backend]   404 no data");
            status = 404;
            reply = "{\"Message\":\"no data\"}".getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
