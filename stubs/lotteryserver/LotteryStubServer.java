package lotteryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the lottery server, a game's server that is not rebuilt here: on 127.0.0.1 it answers
 * each request with the JSON file at the request's path plus ".json" under the data folder it is
 * given (404 where there is none), and prints each request's method, path and parameters.
 */
public final class LotteryStubServer {

    private final HttpServer server;

    public LotteryStubServer(final File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String params = "POST".equals(exchange.getRequestMethod())
                        ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                        : exchange.getRequestURI().getRawQuery();
                String path = exchange.getRequestURI().getPath();
                System.out.println(exchange.getRequestMethod() + " " + path + " "
                        + URLDecoder.decode(params == null ? "" : params, StandardCharsets.UTF_8));
                File file = new File(dataDir, path + ".json");
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
    }

    /** Starts serving and returns the server's address, for the galvalio.server.url setting. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
