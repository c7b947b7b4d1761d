/* Stand-in backend (README): Sign-in and accounts, and the app-wide calls (privileges, menus, config, update, feedback, ads, uploads of analytics). */
package server;

import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class AccountPart implements Part {
    private final StandInServer server;

    /** A pre-login: the key it handed out and the account it was for, under its temporary sid. */
    private static final class PreLogin {
        final String sid = UUID.randomUUID().toString().replace("-", "");
        final String pubid = UUID.randomUUID().toString().replace("-", "");
        final KeyPair keys;
        final String uid;

        PreLogin(KeyPair keys, String uid) {
            this.keys = keys;
            this.uid = uid;
        }
    }

    private final Map<String, PreLogin> preLogins = new ConcurrentHashMap<>();
    /** Refresh tokens: token → account address. */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    AccountPart(StandInServer server) {
        this.server = server;
    }

    @Override
    public void register(Router router) {
        router.on("preLogin", this::preLogin);
        router.on("domainEntLogin", this::domainEntLogin);
        router.on("entry", this::entry);
    }

    // ---------- the account host's envelope: code, data, msgCode, msgCodeDesc ----------

    private static void accountOk(Call call, Object data) {
        JsonObject o = Json.obj("code", 200, "success", true, "msgCode", null, "msgCodeDesc", null);
        o.add("data", Json.tree(data));
        call.json(o);
    }

    private static void accountFail(Call call, String msgCode, String desc, Object data) {
        JsonObject o = Json.obj("code", 400, "success", false, "msgCode", msgCode, "msgCodeDesc", desc);
        o.add("data", Json.tree(data));
        call.json(o);
    }

    // ---------- sign-in ----------

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            return gen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The short system name that preLogin gives: "cm" for a CoreMail account, else "hm". */
    private static String sys(Account a) {
        return a != null && "coremail".equals(a.system()) ? "cm" : "hm";
    }

    private void preLogin(Call call) {
        String uid = call.param("uid");
        String domain = call.param("domain");
        if (uid == null || !uid.contains("@")) {
            accountFail(call, "PRELOGIN.INVALID_UID", "invalid uid", null);
            return;
        }
        if (domain != null && !domain.isEmpty() && !server.accounts().all().stream().anyMatch(a -> a.domain().equalsIgnoreCase(domain))) {
            accountFail(call, "ERR.LOGIN.DOMAINNOTEXIST", "domain not found", null);
            return;
        }
        PreLogin pre = new PreLogin(newKeys(), uid);
        preLogins.put(pre.sid, pre);
        Account a = server.accounts().byEmail(uid);
        RSAPublicKey pub = (RSAPublicKey) pre.keys.getPublic();
        accountOk(call, Json.obj(
                "rand", Long.toHexString(Json.id()),
                "pubid", pre.pubid,
                "modulus", "00" + pub.getModulus().toString(16),
                "exponent", "0" + pub.getPublicExponent().toString(16),
                "node", "hz",
                "sys", sys(a),
                "sid", pre.sid,
                "verify_code", false));
    }

    /** The password the app sent: RSA under the pre-login's key, PKCS#1 type 2 padding, hex. */
    private static String decrypt(PreLogin pre, String hex) {
        if (hex == null || hex.isEmpty()) return null;
        try {
            RSAPrivateKey key = (RSAPrivateKey) pre.keys.getPrivate();
            byte[] block = new BigInteger(hex, 16).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray();
            // The block is 00 02 <random non-zero> 00 <data>; BigInteger drops the leading zero.
            int start = block[0] == 0 ? 1 : 0;
            if (block[start] != 2) return null;
            int sep = start + 1;
            while (sep < block.length && block[sep] != 0) sep++;
            return sep >= block.length ? null : new String(Arrays.copyOfRange(block, sep + 1, block.length), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private PreLogin findPreLogin(Call call) {
        PreLogin pre = preLogins.get(String.valueOf(call.query("sid")));
        if (pre == null) {
            String pubid = call.param("pubid");
            for (PreLogin p : preLogins.values()) if (p.pubid.equals(pubid)) return p;
        }
        return pre;
    }

    private void domainEntLogin(Call call) {
        String name = call.param("account_name");
        String domain = call.param("domain");
        if (name != null && !name.contains("@") && domain != null) name = name + "@" + domain;
        PreLogin pre = findPreLogin(call);
        if (pre == null) {
            accountFail(call, "PRELOGIN.INVALID_PUBKEY", "no pre-login for this key", null);
            return;
        }
        Account a = server.accounts().byEmail(name);
        if (a == null) {
            accountFail(call, "ERR.LOGIN.USERNOTEXIST", "no such account", null);
            return;
        }
        String password = decrypt(pre, call.param("password"));
        if (password == null || !password.equals(a.password())) {
            accountFail(call, "ERR.LOGIN.PASSERR", "wrong account or password", null);
            return;
        }
        preLogins.remove(pre.sid);
        signIn(call, a);
    }

    /** Opens a session for the account, sets the cookies the app keeps and answers its UserInfo. */
    private void signIn(Call call, Account a) {
        Sessions.Session s = server.sessions().open(a);
        String refresh = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(refresh, a.email());
        call.cookie("QIYE_SESS", s.sid);
        call.cookie("QIYE_TOKEN", s.token);
        if ("coremail".equals(a.system())) call.cookie("Coremail", s.sid);
        call.cookie("qiye_uid", a.str("id"));
        call.cookie("MAIL_SERVER_LOCATION", "hz");
        accountOk(call, userInfo(a, s, refresh));
    }

    private JsonObject userInfo(Account a, Sessions.Session s, String refresh) {
        return Json.obj(
                "redirect", "",
                "uid", a.email(),
                "nickname", a.name(),
                "orgName", Json.str(server.accounts().seed, "company"),
                "pass", true,
                "location", "hz",
                "cookieName", "QIYE_SESS",
                "generalCode", null,
                "mobile", a.str("mobile"),
                "sid", s.sid,
                "token", s.token,
                "refreshToken", refresh,
                "refreshTokenExpire", String.valueOf(System.currentTimeMillis() + 30L * 24 * 3600 * 1000),
                "accessToken", s.token,
                "accessSecret", null,
                "nonce", null);
    }

    /** The door into the mail: the session's sid for a signed-in account. */
    private void entry(Call call) {
        Account a = call.user();
        String uid = call.param("uid");
        if (a == null || (uid != null && !uid.equalsIgnoreCase(a.email()))) {
            accountFail(call, "ERR.SESSIONNULL", "no session", null);
            return;
        }
        accountOk(call, Json.obj("sid", server.sessions().find(call).sid, "webUrl", null));
    }
}
