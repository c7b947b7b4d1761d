/* Stand-in backend (README): one request and its answer, with the reading and answering helpers every part shares. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {
    /** Thrown where a call needs a signed-in user and carries no valid session. */
    public static final class Expired extends RuntimeException {
        Expired() {
            super("no valid session", null, false, false);
        }
    }

    /** One part of a multipart body. */
    public static final class Upload {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private final HttpExchange exchange;
    private final StandInServer server;
    private final String path;
    private final Map<String, String> query;
    private final String rawQuery;
    private byte[] body;
    private Map<String, String> form;
    private List<Upload> uploads;
    private JsonElement json;
    private boolean answered;

    Call(HttpExchange exchange, StandInServer server) {
        this.exchange = exchange;
        this.server = server;
        this.path = normalize(exchange.getRequestURI().getRawPath());
        this.rawQuery = exchange.getRequestURI().getRawQuery();
        this.query = decode(rawQuery);
    }

    static String normalize(String path) {
        String p = URLDecoder.decode(path == null ? "" : path, StandardCharsets.UTF_8).replaceAll("/+", "/");
        if (!p.startsWith("/")) p = "/" + p;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            out.putIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    public StandInServer server() {
        return server;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The path, with one leading slash and no trailing one. */
    public String path() {
        return path;
    }

    /** The last segment of the path (an id in a path such as /disk/file/42). */
    public String lastSegment() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** Every value of a query parameter that is repeated (a=1&a=2), in order. */
    public List<String> queryAll(String name) {
        List<String> out = new java.util.ArrayList<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) out.add(kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    public Map<String, String> queries() {
        return query;
    }

    public byte[] bytes() {
        if (body == null) {
            try {
                body = exchange.getRequestBody().readAllBytes();
            } catch (IOException e) {
                body = new byte[0];
            }
        }
        return body;
    }

    public String text() {
        return new String(bytes(), StandardCharsets.UTF_8);
    }

    /** The fields of a url-encoded form body. */
    public Map<String, String> form() {
        if (form == null) {
            String type = String.valueOf(header("Content-Type"));
            String text = text().trim();
            form = type.contains("multipart") || text.startsWith("{") || text.startsWith("[") ? new LinkedHashMap<>() : decode(text);
        }
        return form;
    }

    /** The JSON body (JsonNull when there is none or it is not JSON). */
    public JsonElement json() {
        if (json == null) {
            String text = text().trim();
            try {
                json = text.startsWith("{") || text.startsWith("[") ? JsonParser.parseString(text) : com.google.gson.JsonNull.INSTANCE;
            } catch (RuntimeException e) {
                json = com.google.gson.JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The JSON body's object, empty when the body is no object. */
    public JsonObject body() {
        return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
    }

    /** A named value from the query, else the form, else the JSON body's top level, else a multipart field. */
    public String param(String name) {
        String v = query.get(name);
        if (v == null) v = form().get(name);
        if (v == null && body().has(name) && !body().get(name).isJsonNull()) {
            JsonElement e = body().get(name);
            v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        if (v == null) {
            for (Upload u : uploads()) if (u.filename == null && u.name.equals(name)) return u.text();
        }
        return v;
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    public long longParam(String name, long fallback) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? fallback : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The parts of a multipart body (none for another body). */
    public List<Upload> uploads() {
        if (uploads == null) uploads = Multipart.parse(String.valueOf(header("Content-Type")), bytes());
        return uploads;
    }

    /** The first part of a multipart body that carries a file, or null. */
    public Upload file() {
        for (Upload u : uploads()) if (u.filename != null) return u;
        return null;
    }

    public Map<String, String> cookies() {
        Map<String, String> out = new LinkedHashMap<>();
        List<String> lines = exchange.getRequestHeaders().get("Cookie");
        if (lines == null) return out;
        for (String line : lines) {
            for (String pair : line.split(";")) {
                String[] kv = pair.trim().split("=", 2);
                if (kv.length == 2) out.put(kv[0].trim(), kv[1].trim());
            }
        }
        return out;
    }

    /** The signed-in user of this call, or null when it carries no valid session. */
    public Account user() {
        Sessions.Session s = server.sessions.find(this);
        return s == null ? null : s.account;
    }

    /** The signed-in user; with none, the call gets the expired-session answer. */
    public Account requireUser() {
        Account a = user();
        if (a == null) throw new Expired();
        return a;
    }

    public void header(String name, String value) {
        exchange.getResponseHeaders().add(name, value);
    }

    public void cookie(String name, String value) {
        header("Set-Cookie", name + "=" + value + "; Path=/");
    }

    public boolean answered() {
        return answered;
    }

    public void send(int status, String type, byte[] bytes) {
        if (answered) return;
        answered = true;
        try {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        } catch (IOException e) {
            System.out.println("stand-in: answer to " + path + " not sent: " + e);
        }
    }

    public void send(int status, String type, String text) {
        send(status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /** Any JSON value as the whole answer. */
    public void json(Object value) {
        send(200, "application/json;charset=UTF-8", Json.GSON.toJson(value instanceof JsonElement ? value : Json.tree(value)));
    }

    /** The service hosts' envelope: code 200, success, and the data. */
    public void ok(Object data) {
        JsonObject o = Json.obj("code", 200, "success", true, "message", "ok");
        o.add("data", Json.tree(data));
        json(o);
    }

    /** A refusal in the service hosts' envelope. */
    public void fail(Object code, String message) {
        JsonObject o = Json.obj("code", code, "success", false, "message", message, "msgCode", String.valueOf(code));
        json(o);
    }

    void close() {
        if (!answered) send(204, "application/json", new byte[0]);
        exchange.close();
    }
}
