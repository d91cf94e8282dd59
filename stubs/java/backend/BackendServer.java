// Stand-in for the app's backend server: serves v1/registrations, v1/sessions, v1/services and GET /media/<key> on 127.0.0.1.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP front of {@link Backend}. Every API call is a POST whose parameters are in the query string and, as on a real
 * server, in a form-encoded body; the answer is always HTTP 200 JSON. Media files are read from the folder the S3
 * stand-in writes to (system property "fennovan.media.dir", default &lt;java.io.tmpdir&gt;/fennovan-media).
 */
public class BackendServer {

    private final HttpServer server;
    private final Backend backend = new Backend();
    private final Gson gson = new Gson();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backendServer = new BackendServer(http);
            http.createContext("/", backendServer::handle);
            http.start();
            return backendServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs one API call in-process through the same code as an HTTP request, e.g. call("v1/services", params),
     * and returns the JSON answer (null for an unknown path).
     */
    public String call(String path, Map<String, String> params) {
        Map<String, Object> answer;
        synchronized (backend) {
            answer = backend.handle(path, params);
        }
        return answer == null ? null : gson.toJson(answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rawPath = exchange.getRequestURI().getRawPath();
            if ("GET".equals(exchange.getRequestMethod()) && rawPath.startsWith("/media/")) {
                serveMedia(exchange, rawPath.substring("/media/".length()));
                return;
            }
            Map<String, String> params = formParams(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(formParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String json = "POST".equals(exchange.getRequestMethod()) ? call(path.substring(1), params) : null;
            int status = json == null ? 404 : 200;
            byte[] body = (json == null ? "{\"success\":false,\"result\":\"Not found\"}" : json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> formParams(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null) return params;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void serveMedia(HttpExchange exchange, String key) throws IOException {
        Path dir = Paths.get(System.getProperty("fennovan.media.dir",
                Paths.get(System.getProperty("java.io.tmpdir"), "fennovan-media").toString()));
        Path file = dir.resolve(URLDecoder.decode(key, StandardCharsets.UTF_8));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backendServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backendServer.port() + "/");
        Thread.currentThread().join();
    }
}
