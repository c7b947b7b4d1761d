/* Stand-in backend (README): finds the handler of a request by its path, or by `func` for the mail server's /js6/s. */
package server;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {
    /** Handles one call; an {@link Call.Expired} thrown from it answers the expired-session reply. */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    private final Map<String, Handler> paths = new HashMap<>();
    private final List<Map.Entry<String, Handler>> prefixes = new ArrayList<>();
    private final Map<String, Handler> funcs = new HashMap<>();

    /** A path, any method ("api/biz/enter/accountInfo" and "/api/biz/enter/accountInfo" are the same). */
    public void on(String path, Handler handler) {
        if (paths.put(Call.normalize(path), handler) != null) throw new IllegalStateException("served twice: " + path);
    }

    /** Every path that starts with this one (paths with ids in them). */
    public void prefix(String path, Handler handler) {
        prefixes.add(Map.entry(Call.normalize(path), handler));
    }

    /** A mail-server function: POST /js6/s?func=NAME. */
    public void func(String name, Handler handler) {
        if (funcs.put(name, handler) != null) throw new IllegalStateException("served twice: func " + name);
    }

    void handle(Call call) {
        try {
            Handler handler = find(call);
            if (handler == null) {
                System.out.println("stand-in: not served: " + call.method() + " " + call.path() + (call.query("func") != null ? "?func=" + call.query("func") : ""));
                call.send(404, "application/json", "{\"code\":404,\"success\":false,\"message\":\"not served\"}");
            } else {
                handler.handle(call);
            }
        } catch (Call.Expired e) {
            call.send(401, "application/json", "{\"code\":\"ERR.SESSIONNULL\",\"success\":false,\"message\":\"session expired\"}");
        } catch (Throwable e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            System.out.println("stand-in: " + call.method() + " " + call.path() + " failed: " + trace);
            call.send(500, "application/json", Json.obj("code", 500, "success", false, "message", String.valueOf(e)).toString());
        } finally {
            call.close();
        }
    }

    private Handler find(Call call) {
        String path = call.path();
        if (path.equals("/js6/s") && call.query("func") != null) return funcs.get(call.query("func"));
        Handler handler = paths.get(path);
        if (handler != null) return handler;
        Map.Entry<String, Handler> best = null;
        for (Map.Entry<String, Handler> e : prefixes) {
            if (path.startsWith(e.getKey()) && (best == null || e.getKey().length() > best.getKey().length())) best = e;
        }
        return best == null ? null : best.getValue();
    }
}
