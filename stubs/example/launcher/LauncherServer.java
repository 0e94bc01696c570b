package example.launcher;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the launcher's server (xml.launcher.example), on 127.0.0.1. The launcher reaches it
 * when Java's http.proxyHost and http.proxyPort point at it.
 * <ul>
 * <li>/zhuomian/v1/collect.php keeps each posted form in {@link #collected};</li>
 * <li>/zhuomian/v1/zhuangji.php answers with the catalogue the server was started with;</li>
 * <li>any other path is a file of the folder it was started with (icons, package files).</li>
 * </ul>
 */
public class LauncherServer {
    public final List<Map<String, String>> collected = new CopyOnWriteArrayList<Map<String, String>>();
    private final HttpServer server;

    /**
     * @param catalogue the recommended apps, as RecommendParser reads them
     * @param files     the folder whose files are handed out
     */
    public LauncherServer(String catalogue, File files) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/zhuomian/v1/collect.php", exchange -> {
            Map<String, String> form = new HashMap<String, String>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] nameValue = pair.split("=", 2);
                form.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                        nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
            }
            collected.add(form);
            send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/zhuomian/v1/zhuangji.php",
                exchange -> send(exchange, 200, catalogue.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/", exchange -> {
            File file = new File(files, exchange.getRequestURI().getPath());
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
