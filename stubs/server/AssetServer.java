/*
 * Stand-in for the app's asset server and loyalty server, which can't be had here. Plain JDK.
 * Serves the files of a data folder under the request path (GET/HEAD), e.g.
 * /cdn.assets.example/photo-editor-pro/edit_image/json/sticker2.json, and accepts the loyalty
 * POSTs (/loyalty/api/v1/device/push, /loyalty/api/v1/feedback/push): each body is printed and
 * appended, one line per request, to a log file.
 *
 * Run: java stubs/server/AssetServer.java 8080 stubs/server/data [received.log]
 * then start the app with -Dtextonphoto.server=http://127.0.0.1:8080 (AppConstants.serverUrl).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.Set;

public class AssetServer {
    static final Set<String> LOYALTY_PATHS = Set.of("/loyalty/api/v1/device/push", "/loyalty/api/v1/feedback/push");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/server/data").toAbsolutePath().normalize();
        Path log = Paths.get(args.length > 2 ? args[2]
                : System.getProperty("java.io.tmpdir") + "/textonphoto-received.log").toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, root, log);
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("AssetServer on http://127.0.0.1:" + server.getAddress().getPort()
                + " serving " + root + ", loyalty posts to " + log);
    }

    static void handle(HttpExchange exchange, Path root, Path log) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        System.out.println(method + " " + path);
        if (method.equals("POST")) {
            if (!LOYALTY_PATHS.contains(path)) {
                send(exchange, 404, "text/plain", "no such post path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String line = Instant.now() + " " + path + " " + body.replace('\n', ' ') + "\n";
            synchronized (AssetServer.class) {
                Files.writeString(log, line, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            System.out.print("received: " + line);
            long count;
            try (var lines = Files.lines(log)) {
                count = lines.count();
            }
            send(exchange, 200, "application/json", ("{\"received\":" + count + "}").getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (!method.equals("GET") && !method.equals("HEAD")) {
            send(exchange, 405, "text/plain", new byte[0]);
            return;
        }
        Path file = root.resolve(path.substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(file);
        if (method.equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Type", contentType(file));
            exchange.sendResponseHeaders(200, -1);
        } else {
            send(exchange, 200, contentType(file), data);
        }
    }

    static String contentType(Path file) {
        String name = file.getFileName().toString();
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".zip")) return "application/zip";
        if (name.endsWith(".ttf")) return "font/ttf";
        return "application/octet-stream";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
