/*
 * Stand-in backend: a small working replacement for the maker's servers, which can't be had here (README, "The
 * stand-in backend"). One process, one port: every path of every host the app calls, on one root, over state held in
 * memory and loaded at start from the seed files in resources/seed.
 */
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {
    final Router router = new Router();
    final Accounts accounts = new Accounts(Seed.load("accounts.json"));
    final Sessions sessions = new Sessions();
    private final Map<Class<?>, Part> parts = new LinkedHashMap<>();
    private HttpServer http;

    StandInServer() {
        add(new AccountPart(this));
        add(new MailServerPart(this));
        add(new MailServicePart(this));
        add(new CalendarPart(this));
        add(new ContactsPart(this));
        add(new DiskPart(this));
        add(new CustomerPart(this));
        for (Part part : parts.values()) part.register(router);
    }

    private void add(Part part) {
        parts.put(part.getClass(), part);
    }

    /** Another part, for the calls that cross parts (a mail that carries an invitation, a file saved to the disk …). */
    public <T extends Part> T part(Class<T> type) {
        return type.cast(parts.get(type));
    }

    public Accounts accounts() {
        return accounts;
    }

    public Sessions sessions() {
        return sessions;
    }

    private String listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> router.handle(new Call(exchange, this)));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server inside another program (0 = a free port) and returns its base URL. */
    public static String start(int port) throws IOException {
        return new StandInServer().listen(port);
    }

    /** Serves on the port given (default 8080) until stopped. */
    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend serving at " + url);
    }
}
