/* Stand-in backend (README): the sessions that sign-in opens; a call names its own by sid, token or cookie. */
package server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Sessions {
    public static final class Session {
        public final Account account;
        public final String sid;
        public final String token;

        Session(Account account) {
            this.account = account;
            this.sid = UUID.randomUUID().toString().replace("-", "");
            this.token = UUID.randomUUID().toString().replace("-", "");
        }
    }

    /** Each session under its sid and its token. */
    private final Map<String, Session> byKey = new ConcurrentHashMap<>();

    public Session open(Account account) {
        Session s = new Session(account);
        byKey.put(s.sid, s);
        byKey.put(s.token, s);
        return s;
    }

    public Session get(String sidOrToken) {
        return sidOrToken == null ? null : byKey.get(sidOrToken);
    }

    /** Ends one session. */
    public void close(Session s) {
        byKey.remove(s.sid);
        byKey.remove(s.token);
    }

    /** Ends every session of an account (a changed password, a removed device). */
    public void closeAll(Account account) {
        byKey.values().removeIf(s -> s.account == account);
    }

    /** The session a call names: the QIYE_TOKEN header, the sid or token parameter, or any cookie's value. */
    public Session find(Call call) {
        Session s = get(call.header("QIYE_TOKEN"));
        if (s == null) s = get(call.query("sid"));
        if (s == null) s = get(call.query("token"));
        if (s == null) {
            for (String value : call.cookies().values()) {
                s = get(value);
                if (s != null) break;
            }
        }
        return s;
    }
}
