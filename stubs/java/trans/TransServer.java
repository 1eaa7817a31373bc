// Translation service stand-in (the translation service's servers can't be had here): a small HTTP server on this
// machine that answers the translation page the app asks for (GET ?sl=from&tl=to&q=text) with a page whose
// .result-container holds each line of the text marked with the language it was asked into ("[ko] Hello"); it
// translates nothing. Start it with `new TransServer(0)` (a free port) and point the app's translation address
// (PrefAlbum.transUrl, key mTransUrl of the PrefSet0 settings) at url().
package trans;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TransServer {
    public final HttpServer server;

    public TransServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/m";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String lang = query.getOrDefault("tl", "");
        StringBuilder out = new StringBuilder();
        for (String line : query.getOrDefault("q", "").split("\n", -1)) {
            if (out.length() > 0) {
                out.append('\n');
            }
            if (!line.trim().isEmpty()) {
                out.append('[').append(lang).append("] ").append(line);
            }
        }
        String text = out.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        byte[] body = ("<html><body><div class=\"result-container\">" + text + "</div></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
