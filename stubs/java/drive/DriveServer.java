// Google Drive server stand-in (Drive's servers can't be had here): a small HTTP server on this machine that answers
// the Drive v3 calls the app's Drive client makes - list a folder (by the parent, name and type in the query),
// create a folder, upload a file (multipart), download one (alt=media) and delete one - keeping each file's bytes
// and its record (name, type, parent, time) in a folder. "root" is the top folder. Start it with
// `new DriveServer(folder, port)` (port 0 takes a free one) and point the app's Drive address (PrefSync.driveUrl,
// key mDriveUrl of the PrefSet11 settings) at url().
package drive;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class DriveServer {
    public final File dir;
    public final HttpServer server;

    public DriveServer(File dir, int port) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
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
        byte[] body = ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))
                ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody()).readAllBytes();
        try {
            // No Authorization header is checked, so every request is served; Drive answers 401
            // when a valid OAuth token is missing.
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                // The fields parameter is ignored: each matching record comes back whole, with its
                // size, in one response without a nextPageToken, whereas Drive pages its results
                // and returns only the fields asked for.
                send(ex, 200, list(query.get("q")));
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                send(ex, 200, save(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), null));
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
                // The uploadType parameter is ignored and every body is parsed as multipart,
                // unlike Drive, which also takes media and resumable uploads.
                send(ex, 200, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.startsWith("/drive/v3/files/")) {
                String id = path.substring("/drive/v3/files/".length());
                File meta = new File(dir, id + ".json");
                if (id.contains("/") || !meta.exists()) {
                    send(ex, 404, error(404, "File not found: " + id));
                } else if (method.equals("DELETE")) {
                    // Only this one record and its bytes go, and records whose parent it is stay;
                    // Drive's delete of a folder also removes its descendants.
                    meta.delete();
                    new File(dir, id).delete();
                    ex.sendResponseHeaders(204, -1);
                    ex.close();
                } else if ("media".equals(query.get("alt"))) {
                    byte[] data = Files.readAllBytes(new File(dir, id).toPath());
                    ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                    ex.sendResponseHeaders(200, data.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(data);
                    }
                } else {
                    // Any other method on a known id, PATCH included, returns the record
                    // unchanged, whereas Drive's files.update applies the body's changes.
                    send(ex, 200, read(meta));
                }
            } else {
                send(ex, 404, error(404, "Not found: " + path));
            }
        } catch (Exception e) {
            send(ex, 400, error(400, String.valueOf(e)));
        }
    }

    // The query's terms that the app uses: '<id>' in parents, name='<name>', mimeType='<type>'.
    private JsonObject list(String q) throws IOException {
        String parent = find(q, "'([^']*)' in parents");
        String name = find(q, "name\\s*=\\s*'([^']*)'");
        String mime = find(q, "mimeType\\s*=\\s*'([^']*)'");
        JsonArray files = new JsonArray();
        File[] metas = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (metas != null) {
            for (File meta : metas) {
                JsonObject file = read(meta);
                if ((parent == null || file.getAsJsonArray("parents").get(0).getAsString().equals(parent))
                        && (name == null || name.equals(file.get("name").getAsString()))
                        && (mime == null || mime.equals(file.get("mimeType").getAsString()))) {
                    files.add(file);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("files", files);
        return result;
    }

    private static String find(String q, String regex) {
        Matcher m = Pattern.compile(regex).matcher(q == null ? "" : q);
        return m.find() ? m.group(1) : null;
    }

    // A multipart/related body: the file's record in JSON, then its bytes.
    private JsonObject upload(String type, byte[] body) throws IOException {
        String boundary = "--" + find(type, "boundary=\"?([^\";]+)");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = text.split(Pattern.quote(boundary));
        JsonObject meta = null;
        byte[] data = null;
        for (String part : parts) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (meta == null && part.substring(0, head).toLowerCase().contains("application/json")) {
                meta = JsonParser.parseString(new String(content.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } else {
                data = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (meta == null || data == null) {
            throw new IOException("multipart body without a record and bytes");
        }
        return save(meta, data);
    }

    private JsonObject save(JsonObject file, byte[] data) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        file.addProperty("id", id);
        if (!file.has("mimeType")) {
            file.addProperty("mimeType", "application/octet-stream");
        }
        if (!file.has("parents")) {
            JsonArray parents = new JsonArray();
            parents.add("root");
            file.add("parents", parents);
        }
        // Overwrites any modifiedTime the client sent, whereas Drive keeps one supplied on create.
        file.addProperty("modifiedTime", Instant.now().toString());
        if (data != null) {
            Files.write(new File(dir, id).toPath(), data);
        }
        Files.write(new File(dir, id + ".json").toPath(), file.toString().getBytes(StandardCharsets.UTF_8));
        return read(new File(dir, id + ".json"));
    }

    private JsonObject read(File meta) throws IOException {
        JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(meta.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        File data = new File(dir, file.get("id").getAsString());
        if (data.exists()) {
            file.addProperty("size", String.valueOf(data.length()));
        }
        return file;
    }

    private static JsonObject error(int code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("message", message);
        JsonObject result = new JsonObject();
        result.add("error", inner);
        return result;
    }

    private static void send(HttpExchange ex, int code, JsonObject json) throws IOException {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
