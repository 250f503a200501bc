// A small stand-in for the app's backgrounds/stickers server, which is not available here. It
// serves only the endpoints this app calls, from files in a data directory, using only the JDK.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves, from dataDir, on 127.0.0.1 (any HTTP method):
 * <pre>
 * /backgrounderaser.php  {"data":[{"id":"1","name":"sky","image":"sky.jpg","thumbImg":"sky.jpg"}, ...]}
 *                        one entry per image file directly in bg/, sorted by name
 * /bg/NAME, /bg/th/NAME  the files in bg/ and bg/th/
 * /sticker.php           {"thumbnail_bg":[{"category_name":"animals","category_list":
 *                        [{"id":1,"image_url":"http://HOST/sticker/animals/cat.png"}, ...]}, ...]}
 *                        one category per sub-folder of sticker/, sorted; HOST is the Host header
 * /sticker/FOLDER/NAME   the files in sticker/FOLDER/
 * </pre>
 * Anything else, a missing file or a path with ".." is a 404.
 *
 * Run: java stubs/stubserver/StubServer.java [dataDir (stubs/server-data)] [port (8080)]
 */
public class StubServer {

    private final File dataDir;
    private final int requestedPort;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(File dataDir, int port) {
        this.dataDir = dataDir;
        this.requestedPort = port;
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        StubServer stub = new StubServer(dir, port);
        stub.start();
        System.out.println("Serving " + dir.getAbsolutePath() + " at http://localhost:" + stub.getPort() + "/");
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** The port actually bound, useful after asking for port 0. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void route(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        String path = exchange.getRequestURI().getPath();
        if (raw == null || path == null || raw.contains("..") || path.contains("..")) {
            sendNotFound(exchange);
        } else if (path.equals("/backgrounderaser.php")) {
            sendJson(exchange, backgroundsJson());
        } else if (path.equals("/sticker.php")) {
            sendJson(exchange, stickersJson(exchange));
        } else if (path.startsWith("/bg/th/")) {
            sendFile(exchange, new File(dataDir, "bg/th"), path.substring("/bg/th/".length()));
        } else if (path.startsWith("/bg/")) {
            sendFile(exchange, new File(dataDir, "bg"), path.substring("/bg/".length()));
        } else if (path.startsWith("/sticker/")) {
            String rest = path.substring("/sticker/".length());
            int slash = rest.indexOf('/');
            if (slash <= 0) {
                sendNotFound(exchange);
            } else {
                File folder = new File(new File(dataDir, "sticker"), rest.substring(0, slash));
                sendFile(exchange, folder, rest.substring(slash + 1));
            }
        } else {
            sendNotFound(exchange);
        }
    }

    private String backgroundsJson() {
        List<String> names = imageFiles(new File(dataDir, "bg"));
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (int i = 0; i < names.size(); i++) {
            String file = names.get(i);
            String base = file.substring(0, file.lastIndexOf('.'));
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"id\":").append(quote(String.valueOf(i + 1)))
                    .append(",\"name\":").append(quote(base))
                    .append(",\"image\":").append(quote(file))
                    .append(",\"thumbImg\":").append(quote(file))
                    .append('}');
        }
        return json.append("]}").toString();
    }

    private String stickersJson(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + getPort();
        }
        List<String> folders = new ArrayList<String>();
        String[] entries = new File(dataDir, "sticker").list();
        if (entries != null) {
            for (String entry : entries) {
                if (new File(new File(dataDir, "sticker"), entry).isDirectory()) {
                    folders.add(entry);
                }
            }
        }
        Collections.sort(folders);
        StringBuilder json = new StringBuilder("{\"thumbnail_bg\":[");
        for (int c = 0; c < folders.size(); c++) {
            String folder = folders.get(c);
            if (c > 0) {
                json.append(',');
            }
            json.append("{\"category_name\":").append(quote(folder)).append(",\"category_list\":[");
            List<String> files = imageFiles(new File(new File(dataDir, "sticker"), folder));
            for (int i = 0; i < files.size(); i++) {
                if (i > 0) {
                    json.append(',');
                }
                String url = "http://" + host + "/sticker/" + encode(folder) + "/" + encode(files.get(i));
                json.append("{\"id\":").append(i + 1).append(",\"image_url\":").append(quote(url)).append('}');
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    /** Image files directly in dir, sorted by name. */
    private static List<String> imageFiles(File dir) {
        List<String> names = new ArrayList<String>();
        String[] entries = dir.list();
        if (entries != null) {
            for (String entry : entries) {
                if (contentType(entry) != null && new File(dir, entry).isFile()) {
                    names.add(entry);
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        return null;
    }

    private static void sendFile(HttpExchange exchange, File dir, String name) throws IOException {
        File file = new File(dir, name);
        String type = contentType(name);
        if (name.isEmpty() || name.contains("/") || type == null || !file.isFile()) {
            sendNotFound(exchange);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void sendJson(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendNotFound(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(exchange, 404, "Not found\n".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        if (exchange.getRequestMethod().equalsIgnoreCase("HEAD")) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String encode(String segment) {
        try {
            return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON string literal for s. */
    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '"' || ch == '\\') {
                out.append('\\').append(ch);
            } else if (ch < 0x20) {
                out.append(String.format("\\u%04x", (int) ch));
            } else {
                out.append(ch);
            }
        }
        return out.append('"').toString();
    }
}
