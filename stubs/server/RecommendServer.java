/*
 * STAND-IN for the app's recommend server (the real one cannot be had). It answers GET /recommend
 * with the JSON of a data file (status, recommendApp: id/title/description/urlIcon/urlBanner,
 * relateApp: apps), read again on each request, with {server} replaced by the server's own address,
 * and serves the other files of the data file's folder (the apps' icons). Start it with
 *     java stubs/server/RecommendServer.java <port> [data file, default stubs/server/recommend.json]
 * and point the app at it with the system property kts.recommend.url=http://127.0.0.1:<port>/
 * (AppSettings.getRecommendAppUrl(), default port 8089); the splash screen fetches the list.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class RecommendServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/recommend.json");
        HttpServer server = start(port, data);
        System.out.println("Recommend server on http://127.0.0.1:" + server.getAddress().getPort() + "/, data " + data.getAbsolutePath());
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port; see getAddress()). */
    public static HttpServer start(int port, File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/recommend", exchange -> {
            try {
                if (!"GET".equals(exchange.getRequestMethod())) {
                    answer(exchange, 405, "{\"status\":\"method not allowed\"}".getBytes("UTF-8"));
                } else if (!data.isFile()) {
                    answer(exchange, 404, "{\"status\":\"no data file\"}".getBytes("UTF-8"));
                } else {
                    String json = new String(Files.readAllBytes(data.toPath()), "UTF-8");
                    answer(exchange, 200, json.replace("{server}", "http://127.0.0.1:" + server.getAddress().getPort()).getBytes("UTF-8"));
                }
            } finally {
                exchange.close();
            }
        });
        server.createContext("/", exchange -> {
            try {
                File file = new File(data.getAbsoluteFile().getParentFile(), exchange.getRequestURI().getPath().substring(1));
                if (file.isFile() && file.getName().endsWith(".png")) {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    answer(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    answer(exchange, 404, "{\"status\":\"not found\"}".getBytes("UTF-8"));
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
