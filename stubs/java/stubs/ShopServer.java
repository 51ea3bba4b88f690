/*
 * Serves files under stubs/www on loopback at the URL's port and answers 404 for anything else; a
 * later start call returns at once.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

/**
 * Stand-in for the shop's web server, which can't be had here: serves the files under stubs/www
 * (the catalogue and offers JSON and the item pictures) over HTTP on this machine, on the port of
 * the URL that the app's setting names. The tests and the start run it.
 */
public final class ShopServer {

    private static HttpServer server;

    private ShopServer() {
    }

    /** Starts the server, once, on the port of the given URL. */
    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        final File root = new File("stubs/www");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), new URL(url).getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(root, exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }
}
