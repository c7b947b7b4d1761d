/* Stand-in backend (README): Sign-in and accounts, and the app-wide calls (privileges, menus, config, update, feedback, ads, uploads of analytics). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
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
        String pictureCode;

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
        // sign-in
        router.on("preLogin", this::preLogin);
        router.on("domainEntLogin", this::domainEntLogin);
        router.on("entry", this::entry);
        router.on("getVerifyCode", this::verifyCodePicture);
        router.on("csplLogin", this::csplLogin);
        router.on("/static/login/risk/risk_captcha-m.html", this::riskCaptchaPage);
        router.on("/static/login/risk/verify", this::riskCaptchaVerify);
        router.on("switchLogin", this::switchLogin);
        router.on("pushQsid", this::pushQsid);
        // mobile SMS-code sign-in
        router.on("mobile/getCtCodes", call -> accountOk(call, seed().get("areaCodes")));
        router.on("sendMobileCode", this::sendMobileCode);
        router.on("customization/sendCode", this::sendCustomizationCode);
        router.on("customizationVerifyCodeLogin", this::customizationVerifyCodeLogin);
        router.on("mobile/verifyCode", this::mobileVerifyCode);
        router.on("mobile/activeLogin", this::mobileActiveLogin);
        router.on("mobile/getLoginToken", this::mobileGetLoginToken);
        router.on("mobile/tokenLogin", this::mobileTokenLogin);
        router.on("mobileLogin", this::mobileSecondLogin);
        // second sign-in and binding a phone at first login
        router.on("getBindInfo", this::secondBindInfo);
        router.on("sendBindCode", this::sendBindCode);
        router.on("addBindInfo", this::secondAddBindInfo);
        router.on("bindMobile", this::secondBindMobile);
        router.on("adminOpen2faLogin", this::open2fa);
        // passwords
        router.on("pwdRule/force", this::forcePwdRule);
        router.on("changePwd/force", this::forceChangePwd);
        router.on("pwdRule", this::pwdRule);
        router.on("changePwd", this::changePwd);
        // session upkeep
        router.on("mobile/refreshToken", this::refreshToken);
        router.on("mobile/refreshLogin", this::refreshLogin);
        router.on("renew", this::renew);
        router.on("checkSecDeviceInfo", this::checkSecDeviceInfo);
        router.on("customization/renewCertificate", this::renewCertificate);
        // accounts
        router.on("api/biz/enter/accountInfo", this::accountInfo);
        router.on("api/biz/icon/uploadIcon", this::uploadIcon);
        router.prefix("api/biz/icon/get", this::iconFile);
        router.on("api/biz/enter/senderName", this::senderName);
        router.on("api/biz/enter/defaultSender", this::defaultSender);
        router.on("/commonweb/account/getAccountRelation", this::accountRelation);
        router.on("/commonweb/account/getBindAccountList", this::bindAccountList);
        router.on("/commonweb/account/getMarkInfo", this::markInfo);
        router.on("/commonweb/mobile/getBindInfo", this::webBindInfo);
        router.on("/commonweb/mobile/getCode", this::webBindCode);
        router.on("/commonweb/mobile/addBindInfo", this::webAddBindInfo);
        router.on("/commonweb/mobile/getCancelCode", this::webCancelCode);
        router.on("/commonweb/mobile/cancelMobile", this::webCancelMobile);
        router.on("/commonweb/logindevice/list", this::deviceList);
        router.on("/auth/devices", this::deviceList);
        router.on("/commonweb/logindevice/del", this::deviceRemove);
        router.on("/auth/removeDevice", this::deviceRemove);
        router.on("/commonweb/account/getLetterAngle", this::companySignature);
        router.on("/auth/letterAngle", this::companySignature);
        router.on("/commonweb/alert/sendSiriusWelcomeMail", this::welcomeMail);
        router.on("/auth/sendWelcomeMail", this::welcomeMail);
        router.on("/sirius/qr/checkValidity", this::qrCheck);
        router.on("/sirius/qr/login", this::qrLogin);
        // device, push binding and the folders that notify
        router.on("api/biz/device/auth", this::deviceAuth);
        router.on("api/biz/device/bind/account", this::deviceBind);
        router.on("/qiyepush/open/subscribe", call -> pushSubscribe(call, true));
        router.on("/qiyepush/open/unsubscribe", call -> pushSubscribe(call, false));
        router.on("api/biz/config/getPushConfig", this::getPushConfig);
        router.on("api/biz/config/couPushConfig", this::setPushConfig);
        router.on("api/biz/config/v2/couPushConfig", this::setPushConfig);
        router.on("api/biz/msg/send/push", this::sendPush);
        // app-wide
        router.on("api/biz/privilege/sirius/getAll", this::privilegeGetAll);
        router.on("api/biz/privilege/module/privilege/account/get", this::accountPrivilege);
        router.on("api/biz/privilege/module/privilege/account/getAll", this::accountPrivileges);
        router.on("api/biz/privilege/module/privilege/data/range", this::dataRange);
        router.on("api/biz/product/menu/get/v2", this::menus);
        router.on("api/biz/product/version/feature/privilege/getAll/v2", this::versionPrivileges);
        router.on("api/biz/product/version/feature/privilege/get", this::versionPrivilege);
        router.on("api/biz/config/product/tag", this::productTag);
        router.on("api/biz/config/app/get", call -> call.ok(seed().get("cloudConfig")));
        router.on("api/biz/enter/getLaunchSetting", call -> call.ok(seed().get("launchSetting")));
        router.on("api/pub/client/update", this::appUpdate);
        router.on("api/admin/log/config", call -> call.ok(seed().get("logConfig")));
        router.on("api/admin/upload/token", this::uploadToken);
        router.prefix(LOG_BUCKET, this::logChunk);
        router.on("api/admin/feedback", this::feedback);
        router.on("api/admin/log/upload-info", this::feedback);
        router.on("advert-api/advert/get", this::advert);
        router.on("bugly", call -> count(call, "crash"));
        router.on("api/pub/event/tracking/a", call -> count(call, "analytics"));
    }

    private JsonObject seed() {
        return server.accounts().seed;
    }

    // ---------- envelopes ----------

    /** The account host's envelope (AccountApiResponse): code, data, msgCode, msgCodeDesc. */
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

    /** The second sign-in and password pages' envelope (SecondSignInApiResponse): code, result, message. */
    private static void resultOk(Call call, Object result) {
        call.json(Json.obj("code", 200, "result", result, "message", "ok"));
    }

    private static void resultFail(Call call, String code, String message) {
        call.json(Json.obj("code", 400, "result", null, "message", message, "errorCode", code));
    }

    /** The common-web envelope (CommonWebApiResponse): code, error, errorCode, result. */
    private static void webOk(Call call, Object result) {
        call.json(Json.obj("code", 200, "error", null, "errorCode", null, "result", result));
    }

    private static void webFail(Call call, String errorCode, String error) {
        call.json(Json.obj("code", 400, "error", error, "errorCode", errorCode, "result", null));
    }

    /** The push settings' envelope (PushSwitchApiResponse): code 0 is success. */
    private static void pushOk(Call call, Object data) {
        call.json(Json.obj("success", true, "code", 0, "data", data, "message", "ok"));
    }

    /**
     * The signed-in user: the call's session (QIYE_TOKEN, sid, token, a cookie), or a session key inside a Cookie
     * header that carries the app's stored cookie list as JSON (accountInfo, uploadIcon, switchLogin do).
     */
    private Sessions.Session session(Call call) {
        Sessions.Session s = server.sessions().find(call);
        if (s != null) return s;
        String cookie = call.header("Cookie");
        if (cookie == null) return null;
        Matcher m = KEY.matcher(cookie);
        while (m.find()) {
            s = server.sessions().get(m.group());
            if (s != null) return s;
        }
        return null;
    }

    private static final Pattern KEY = Pattern.compile("[0-9a-f]{32}");

    private Account user(Call call) {
        Sessions.Session s = session(call);
        return s == null ? null : s.account;
    }

    private Account requireUser(Call call) {
        Account a = user(call);
        if (a == null) throw new Call.Expired();
        return a;
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** The accounts bound to a phone number ("(86)138…", "86-138…" or "138…"). */
    private List<Account> byMobile(String mobile) {
        String d = digits(mobile);
        List<Account> out = new ArrayList<>();
        if (d.length() < 5) return out;
        for (Account a : server.accounts().all()) {
            String m = digits(a.str("mobile"));
            if (!m.isEmpty() && (d.equals(m) || d.endsWith(m) && d.length() - m.length() <= 4)) out.add(a);
        }
        return out;
    }

    /** A new six-digit code, printed on the console as the text message that would carry it. */
    private static String smsCode(String to, String what) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("stand-in: SMS to " + to + " (" + what + "): code " + code);
        return code;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "");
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

    /** Wrong passwords since the last sign-in, per address: from the third on, a picture code is asked for. */
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();

    private boolean needsPictureCode(String uid) {
        return uid != null && failures.getOrDefault(uid.toLowerCase(), 0) >= 3;
    }

    private void preLogin(Call call) {
        String uid = call.param("uid");
        String domain = call.param("domain");
        if (uid == null || !uid.contains("@")) {
            accountFail(call, "PRELOGIN.INVALID_UID", "invalid uid", null);
            return;
        }
        if (domain != null && !domain.isEmpty() && server.accounts().all().stream().noneMatch(a -> a.domain().equalsIgnoreCase(domain))) {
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
                "verify_code", needsPictureCode(uid)));
    }

    /** The password the app sent: RSA under the pre-login's key, PKCS#1 type 2 padding, hex. */
    private static String decrypt(PreLogin pre, String hex) {
        if (pre == null || hex == null || hex.isEmpty()) return null;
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

    private static String fullName(String name, String domain) {
        return name != null && !name.contains("@") && domain != null && !domain.isEmpty() ? name + "@" + domain : name;
    }

    private void domainEntLogin(Call call) {
        String name = fullName(call.param("account_name"), call.param("domain"));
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
        if (needsPictureCode(name)) {
            String code = call.param("verify_code");
            if (code == null || pre.pictureCode == null || !code.equalsIgnoreCase(pre.pictureCode)) {
                accountFail(call, "VERIFYCODE.ERROR", "wrong picture code", null);
                return;
            }
        }
        String password = decrypt(pre, call.param("password"));
        if (password == null || !password.equals(a.password())) {
            failures.merge(a.email().toLowerCase(), 1, Integer::sum);
            accountFail(call, "ERR.LOGIN.PASSERR", "wrong account or password", null);
            return;
        }
        preLogins.remove(pre.sid);
        failures.remove(a.email().toLowerCase());
        if (Boolean.TRUE.equals(bool(a, "mustChangePassword"))) {
            // The password is right but must be changed first (pwdRule/force, changePwd/force sign in after).
            String key = newKey();
            pending2fa.put(a.email().toLowerCase(), key);
            call.cookie("PENDING_LOGIN", key);
            accountFail(call, "passchange", "the password must be changed", Json.obj("redirect", "", "uid", a.email(), "location", "hz", "msgCode", "passchange"));
            return;
        }
        if (Boolean.TRUE.equals(bool(a, "riskCheck"))) {
            // The password is right but the sign-in is checked: the captcha page (redirect) finishes it through csplLogin.
            String page = "http://" + call.header("Host") + "/static/login/risk/risk_captcha-m.html?p=sirius&uid=" + a.email();
            accountFail(call, "crisk", "the sign-in must pass a risk check", Json.obj("redirect", page, "uid", a.email(), "location", "hz", "riskVerify", "captcha", "msgCode", "crisk"));
            return;
        }
        if (Boolean.TRUE.equals(bool(a, "secondSignIn")) || Boolean.TRUE.equals(bool(a, "secondSignInRequired"))) {
            // The password is right; a second step finishes it: a text message code (mobileLogin) when the account
            // has second sign-in on, else binding a phone and turning it on (adminOpen2faLogin) as the company asks.
            boolean on = Boolean.TRUE.equals(bool(a, "secondSignIn")) && a.str("mobile") != null;
            String key = newKey();
            pending2fa.put(a.email().toLowerCase(), key);
            call.cookie("PENDING_LOGIN", key);
            String step = on ? "mauth" : "2fa";
            JsonObject info = Json.obj("redirect", "", "uid", a.email(), "location", "hz", "mobile", on ? masked(a.str("mobile")) : null, "msgCode", step);
            accountFail(call, step, on ? "second sign-in by text message" : "bind a phone for second sign-in", info);
            return;
        }
        signIn(call, a);
    }

    private static Boolean bool(Account a, String field) {
        JsonElement e = a.data.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsBoolean();
    }

    private static String masked(String mobile) {
        return mobile == null || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** The picture code of a pre-login, drawn as a PNG (asked for after repeated wrong passwords). */
    private void verifyCodePicture(Call call) throws IOException {
        PreLogin pre = preLogins.get(String.valueOf(call.param("sid")));
        if (pre == null) {
            call.send(404, "text/plain", "no pre-login");
            return;
        }
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        pre.pictureCode = code.toString();
        System.out.println("stand-in: picture code for " + pre.uid + ": " + pre.pictureCode);
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(pre.pictureCode, 18, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        call.send(200, "image/png", out.toByteArray());
    }

    /** Opens a session for the account, sets the cookies the app keeps and answers its UserInfo. */
    private void signIn(Call call, Account a) {
        accountOk(call, openSession(call, a));
    }

    /** The sids of the sessions sign-in opened. */
    private final List<String> opened = new java.util.concurrent.CopyOnWriteArrayList<>();

    private JsonObject openSession(Call call, Account a) {
        Sessions.Session s = server.sessions().open(a);
        opened.add(s.sid);
        String refresh = newKey();
        refreshTokens.put(refresh, a.email());
        call.cookie("QIYE_SESS", s.sid);
        call.cookie("QIYE_TOKEN", s.token);
        if ("coremail".equals(a.system())) call.cookie("Coremail", s.sid);
        call.cookie("qiye_uid", a.str("id"));
        call.cookie("MAIL_SERVER_LOCATION", "hz");
        String deviceId = call.param("secMdc");
        if (deviceId != null && !deviceId.isEmpty()) {
            deviceOf.put(s.sid, deviceId);
            addDevice(a, deviceId, call.param("secName", "Android phone"), "3".equals(call.param("secOsType")) ? "android" : call.param("secOsType", "android"));
        }
        JsonObject info = userInfo(a, s, refresh);
        if (!"false".equals(call.param("secCert"))) info.add("secCertInfo", newCert(a));
        return info;
    }

    private JsonObject userInfo(Account a, Sessions.Session s, String refresh) {
        return Json.obj(
                "redirect", "",
                "uid", a.email(),
                "nickname", a.name(),
                "orgName", Json.str(seed(), "company"),
                "pass", true,
                "location", "hz",
                "cookieName", "QIYE_SESS",
                "generalCode", null,
                "mobile", a.str("mobile"),
                "sid", s.sid,
                "token", s.token,
                "refreshToken", refresh,
                "refreshTokenExpire", String.valueOf(System.currentTimeMillis() + 30L * DAY),
                "accessToken", s.token,
                "accessSecret", null,
                "nonce", newKey());
    }

    private static final long DAY = 24L * 3600 * 1000;

    /** The door into the mail: the session's sid for a signed-in account. */
    private void entry(Call call) {
        Sessions.Session s = session(call);
        String uid = call.param("uid");
        if (s == null || (uid != null && uid.contains("@") && !uid.equalsIgnoreCase(s.account.email()))) {
            accountFail(call, "ERR.SESSIONNULL", "no session", null);
            return;
        }
        accountOk(call, Json.obj("sid", s.sid, "webUrl", null));
    }

    /** The risk check's token (handed out when a risk check passes) signs its account in. */
    private void csplLogin(Call call) {
        String token = call.param("csplToken");
        String email = token == null ? null : csplTokens.remove(token);
        Account a = server.accounts().byEmail(email);
        String name = fullName(call.param("account_name"), call.param("domain"));
        if (a == null || (name != null && !a.email().equalsIgnoreCase(name))) {
            accountFail(call, "ERR.LOGIN.SMSSESSEXP", "token unknown or used", null);
            return;
        }
        signIn(call, a);
    }

    private final Map<String, String> csplTokens = new ConcurrentHashMap<>();
    /** Captcha codes of the risk check's page: address → code. */
    private final Map<String, String> riskCodes = new ConcurrentHashMap<>();

    /** The risk check's captcha page: a code to type for the account that was checked. */
    private void riskCaptchaPage(Call call) {
        Account a = server.accounts().byEmail(call.param("uid"));
        if (a == null || !Boolean.TRUE.equals(bool(a, "riskCheck"))) {
            call.send(404, "text/html;charset=UTF-8", "<html><body>No risk check for this account.</body></html>");
            return;
        }
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(letters.charAt(RANDOM.nextInt(letters.length())));
        riskCodes.put(a.email().toLowerCase(), code.toString());
        System.out.println("stand-in: risk check code for " + a.email() + ": " + code);
        call.send(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Security check</title></head><body>"
                + "<p>A security check is needed to sign in " + a.email() + ".</p><p>Type the code <b id=\"code\">" + code + "</b>:</p>"
                + "<form action=\"/static/login/risk/verify\" method=\"get\"><input type=\"hidden\" name=\"uid\" value=\"" + a.email() + "\">"
                + "<input name=\"code\"><button type=\"submit\">Verify</button></form></body></html>");
    }

    /** The captcha typed right: the page redirects to localhost with a csplToken that csplLogin takes. */
    private void riskCaptchaVerify(Call call) {
        Account a = server.accounts().byEmail(call.param("uid"));
        String code = call.param("code");
        String expected = a == null ? null : riskCodes.get(a.email().toLowerCase());
        if (expected == null || code == null || !expected.equalsIgnoreCase(code.trim())) {
            call.send(403, "text/html;charset=UTF-8", "<html><body>Wrong code. <a href=\"/static/login/risk/risk_captcha-m.html?p=sirius&uid="
                    + (a == null ? "" : a.email()) + "\">Try again</a></body></html>");
            return;
        }
        riskCodes.remove(a.email().toLowerCase());
        String token = newKey();
        csplTokens.put(token, a.email());
        call.header("Location", "http://localhost/login/risk/done?csplToken=" + token);
        call.send(302, "text/html;charset=UTF-8", "");
    }

    /** A shared mailbox: the signed-in user opens it when the mailbox is shared with them. */
    private void switchLogin(Call call) {
        Account by = user(call);
        Account a = server.accounts().byEmail(fullName(call.param("account_name"), call.param("domain")));
        if (by == null) {
            accountFail(call, "ERR.SESSIONNULL", "no session", null);
        } else if (a == null || !sharedWith(a).contains(by.email().toLowerCase())) {
            accountFail(call, "ERR.RIGHT.DENY", "mailbox not shared with " + by.email(), null);
        } else {
            signIn(call, a);
        }
    }

    private static List<String> sharedWith(Account a) {
        List<String> out = new ArrayList<>();
        JsonElement e = a.data.get("sharedWith");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString().toLowerCase());
        return out;
    }

    private void pushQsid(Call call) {
        Account a = user(call);
        if (a == null) {
            accountFail(call, "ERR.SESSIONNULL", "no session", null);
            return;
        }
        String pull = newKey();
        pullTokens.put(pull, a.email());
        accountOk(call, Json.obj("pullToken", pull));
    }

    private final Map<String, String> pullTokens = new ConcurrentHashMap<>();

    // ---------- mobile SMS-code sign-in ----------

    /** A code sent by text message and what it is for. */
    private static final class SentCode {
        final String mobile;
        final String email;
        final String code;
        final long at = System.currentTimeMillis();

        SentCode(String mobile, String email, String code) {
            this.mobile = mobile;
            this.email = email;
            this.code = code;
        }

        boolean matches(String typed) {
            return typed != null && typed.trim().equals(code) && System.currentTimeMillis() - at < 10 * 60 * 1000;
        }
    }

    /** Codes for signing in by phone, under the cookie the sending answer set. */
    private final Map<String, SentCode> mobileCodes = new ConcurrentHashMap<>();
    /** Codes for an account (second sign-in, customised code sign-in, binding, unbinding), per address and use. */
    private final Map<String, SentCode> accountCodes = new ConcurrentHashMap<>();
    /** Verified phone sign-ins: unq_code → phone. */
    private final Map<String, String> verifiedMobiles = new ConcurrentHashMap<>();
    /** One-use tokens that sign an account in by phone: token → address. */
    private final Map<String, String> mobileTokens = new ConcurrentHashMap<>();
    /** Sign-ins waiting for their second step: address → the key of the PENDING_LOGIN cookie. */
    private final Map<String, String> pending2fa = new ConcurrentHashMap<>();

    private static void sendCodeAnswer(Call call, int code, String msgCode, String desc) {
        call.json(Json.obj("code", code, "msgCode", msgCode, "msgCodeDesc", desc, "devCode", null, "success", code == 200));
    }

    private void sendMobileCode(Call call) {
        String mobile = call.param("mobile");
        if ("1".equals(call.param("type"))) {
            // Sign in by phone: the code goes to the phone whatever accounts it has, kept under a cookie.
            if (digits(mobile).length() < 5) {
                sendCodeAnswer(call, 400, "ERR.PARAM", "no phone number");
                return;
            }
            String key = newKey();
            mobileCodes.put(key, new SentCode(digits(mobile), null, smsCode(mobile, "sign-in")));
            call.cookie("MOBILE_LOGIN", key);
            sendCodeAnswer(call, 200, null, null);
            return;
        }
        // Second sign-in of an account whose password was right.
        Account a = server.accounts().byEmail(fullName(call.param("account_name"), call.param("domain")));
        if (a == null || a.str("mobile") == null || !pending2fa.containsKey(a.email().toLowerCase())) {
            sendCodeAnswer(call, 400, "ERR.LOGIN.USERNOTEXIST", "no such account or no phone");
            return;
        }
        accountCodes.put(a.email().toLowerCase() + "|2fa", new SentCode(a.str("mobile"), a.email(), smsCode(a.str("mobile"), "second sign-in of " + a.email())));
        sendCodeAnswer(call, 200, null, null);
    }

    /** The second step of a second sign-in: the text message code signs the account in. */
    private void mobileSecondLogin(Call call) {
        Account a = server.accounts().byEmail(fullName(call.param("account_name"), call.param("domain")));
        SentCode sent = a == null ? null : accountCodes.get(a.email().toLowerCase() + "|2fa");
        if (a == null || sent == null || !sent.matches(call.param("code"))) {
            accountFail(call, "MOBILE.CODE.WRONG", "wrong code", null);
            return;
        }
        accountCodes.remove(a.email().toLowerCase() + "|2fa");
        pending2fa.remove(a.email().toLowerCase());
        signIn(call, a);
    }

    private void sendCustomizationCode(Call call) {
        Account a = server.accounts().byEmail(fullName(call.param("account_name"), call.param("domain")));
        if (a == null || a.str("mobile") == null) {
            sendCodeAnswer(call, 400, "ERR.LOGIN.USERNOTEXIST", "no such account or no phone");
            return;
        }
        accountCodes.put(a.email().toLowerCase() + "|code", new SentCode(a.str("mobile"), a.email(), smsCode(a.str("mobile"), "sign-in of " + a.email())));
        sendCodeAnswer(call, 200, null, null);
    }

    private void customizationVerifyCodeLogin(Call call) {
        Account a = server.accounts().byEmail(fullName(call.param("account_name"), call.param("domain")));
        SentCode sent = a == null ? null : accountCodes.get(a.email().toLowerCase() + "|code");
        if (sent == null || !sent.matches(call.param("code"))) {
            accountFail(call, "MOBILE.CODE.WRONG", "wrong code", null);
            return;
        }
        accountCodes.remove(a.email().toLowerCase() + "|code");
        signIn(call, a);
    }

    /** The accounts of a verified phone, each with a one-use sign-in token once it has signed in by phone before. */
    private JsonObject mobileAccount(Account a, boolean withToken) {
        long time = Json.num(a.data, "mobileLoginTime", 0);
        String token = null;
        if (withToken && time > 0) {
            token = newKey();
            mobileTokens.put(token, a.email());
        }
        return Json.obj(
                "account_id", Json.num(a.data, "id", 0),
                "domain", a.domain(),
                "account_name", a.email().substring(0, a.email().indexOf('@')),
                "status", 0,
                "account_exp", false,
                "mobile_login_enable", !Boolean.FALSE.equals(bool(a, "mobileLoginEnable")),
                "mobile_login_time", time,
                "token", token,
                "mobile", a.str("mobile"),
                "area", "86",
                "mailaccount", true);
    }

    private void mobileVerifyCode(Call call) {
        SentCode sent = mobileCodes.get(String.valueOf(call.cookies().get("MOBILE_LOGIN")));
        if (sent == null || !sent.matches(call.param("code"))) {
            accountFail(call, "MOBILE.CODE.WRONG", "wrong code", null);
            return;
        }
        mobileCodes.remove(call.cookies().get("MOBILE_LOGIN"));
        String unq = newKey();
        verifiedMobiles.put(unq, sent.mobile);
        List<JsonObject> accounts = new ArrayList<>();
        for (Account a : byMobile(sent.mobile)) accounts.add(mobileAccount(a, true));
        accountOk(call, Json.obj("unq_code", unq, "accounts", accounts));
    }

    /** First sign-in of an account by phone: its password activates phone sign-in and gives a token. */
    private void mobileActiveLogin(Call call) {
        Account a = server.accounts().byEmail(fullName(call.param("account_name"), call.param("domain")));
        PreLogin pre = findPreLogin(call);
        String password = decrypt(pre, call.param("password"));
        if (a == null || password == null || !password.equals(a.password())) {
            accountFail(call, "ERR.LOGIN.PASSERR", "wrong account or password", null);
            return;
        }
        if (pre != null) preLogins.remove(pre.sid);
        a.data.addProperty("mobileLoginTime", System.currentTimeMillis());
        accountOk(call, mobileAccount(a, true));
    }

    /** A token for another account bound to the signed-in user's phone (switching by phone). */
    private void mobileGetLoginToken(Call call) {
        Account a = server.accounts().byEmail(fullName(call.param("account_name"), call.param("domain")));
        Account by = user(call);
        boolean related = a != null && (by == null ? Json.num(a.data, "mobileLoginTime", 0) > 0
                : digits(by.str("mobile")).equals(digits(a.str("mobile"))) && !digits(a.str("mobile")).isEmpty());
        if (!related) {
            accountFail(call, "ERR.RIGHT.DENY", "not an account of this phone", null);
            return;
        }
        if (Json.num(a.data, "mobileLoginTime", 0) == 0) a.data.addProperty("mobileLoginTime", System.currentTimeMillis());
        accountOk(call, mobileAccount(a, true));
    }

    private void mobileTokenLogin(Call call) {
        String email = mobileTokens.remove(String.valueOf(call.param("token")));
        Account a = server.accounts().byEmail(email);
        String name = fullName(call.param("account_name"), call.param("domain"));
        if (a == null || (name != null && !a.email().equalsIgnoreCase(name))) {
            accountFail(call, "ERR.LOGIN.SMSSESSEXP", "token unknown or used", null);
            return;
        }
        signIn(call, a);
    }

    // ---------- second sign-in, binding a phone at first login ----------

    /** The signed-in user, else the account whose password was just right (its PENDING_LOGIN cookie). */
    private Account accountOfDomainCall(Call call) {
        Account a = user(call);
        if (a != null) return a;
        String key = call.cookies().get("PENDING_LOGIN");
        for (Map.Entry<String, String> e : pending2fa.entrySet()) if (e.getValue().equals(key)) return server.accounts().byEmail(e.getKey());
        return null;
    }

    private void secondBindInfo(Call call) {
        Account a = accountOfDomainCall(call);
        if (a == null) {
            resultFail(call, "ERR.SESSIONNULL", "no session");
            return;
        }
        resultOk(call, Json.obj("mobile", a.str("mobile"), "mobileAuthStatus", Boolean.TRUE.equals(bool(a, "secondSignIn"))));
    }

    private void sendBindCode(Call call) {
        Account a = accountOfDomainCall(call);
        String mobile = call.param("mobile");
        if (a == null || digits(mobile).length() < 5) {
            resultFail(call, "ERR.PARAM", "no session or phone");
            return;
        }
        accountCodes.put(a.email().toLowerCase() + "|bind", new SentCode(digits(mobile).replaceFirst("^86(?=\\d{11}$)", ""), a.email(), smsCode(mobile, "bind to " + a.email())));
        resultOk(call, true);
    }

    private boolean bindWithCode(Account a, String code) {
        SentCode sent = accountCodes.get(a.email().toLowerCase() + "|bind");
        if (sent == null || !sent.matches(code)) return false;
        accountCodes.remove(a.email().toLowerCase() + "|bind");
        a.data.addProperty("mobile", sent.mobile);
        return true;
    }

    private void secondAddBindInfo(Call call) {
        Account a = accountOfDomainCall(call);
        if (a == null || !bindWithCode(a, call.param("code"))) {
            resultFail(call, "MOBILE.CODE.WRONG", "wrong code");
            return;
        }
        resultOk(call, true);
    }

    private void secondBindMobile(Call call) {
        Account a = accountOfDomainCall(call);
        if (a == null || a.str("mobile") == null) {
            resultFail(call, "ERR.PARAM", "no phone bound");
            return;
        }
        a.data.addProperty("secondSignIn", true);
        resultOk(call, true);
    }

    private void open2fa(Call call) {
        Account a = server.accounts().byEmail(fullName(call.param("account_name"), call.param("domain")));
        if (a == null || a != accountOfDomainCall(call) || a.str("mobile") == null) {
            accountFail(call, "ERR.PARAM", "no pending sign-in of this account, or no phone", null);
            return;
        }
        a.data.addProperty("secondSignIn", true);
        pending2fa.remove(a.email().toLowerCase());
        signIn(call, a);
    }

    // ---------- passwords ----------

    private JsonObject passwordRule() {
        return seed().getAsJsonObject("passwordRule");
    }

    /** Checks a new password against the seed's rule: null when it passes, else the reason. */
    private String ruleBreak(Account a, String pwd) {
        JsonObject r = passwordRule();
        if (pwd == null || pwd.length() < Json.num(r, "minLen", 6) || pwd.length() > Json.num(r, "maxLen", 32)) return "length";
        int types = 0;
        if (pwd.matches(".*[0-9].*")) types++;
        if (pwd.matches(".*[a-z].*")) types++;
        if (pwd.matches(".*[A-Z].*")) types++;
        if (pwd.matches(".*[^0-9a-zA-Z].*")) types++;
        if (types < Json.num(r, "charTypeNum", 1)) return "character kinds";
        if ("true".equals(Json.str(r, "checkAccountName")) && pwd.toLowerCase().contains(a.email().substring(0, a.email().indexOf('@')).toLowerCase())) return "contains the account name";
        return null;
    }

    /** Signs of forced changes: sign → address. */
    private final Map<String, String> forceSigns = new ConcurrentHashMap<>();

    private void forcePwdRule(Call call) {
        Account a = accountOfDomainCall(call);
        if (a == null) {
            accountFail(call, "ERR.SESSIONNULL", "no session", null);
            return;
        }
        String sign = newKey();
        forceSigns.put(sign, a.email());
        JsonObject rule = Json.copy(passwordRule());
        rule.addProperty("enable", true);
        accountOk(call, Json.obj("sign", sign, "pwdrule", rule, "nickname", a.name()));
    }

    private void forceChangePwd(Call call) {
        Account a = server.accounts().byEmail(forceSigns.get(String.valueOf(call.param("sign"))));
        if (a == null) {
            accountFail(call, "ERR.SESSIONNULL", "sign unknown", null);
            return;
        }
        String pass = call.param("pass");
        String broken = ruleBreak(a, pass);
        if (broken != null) {
            accountFail(call, "ERR.PASS.INVALID", "password breaks the rule: " + broken, null);
            return;
        }
        if (pass.equals(a.password())) {
            accountFail(call, "ERR.PASS.REPEAT", "the new password is the old one", null);
            return;
        }
        forceSigns.remove(call.param("sign"));
        pending2fa.remove(a.email().toLowerCase());
        a.password(pass);
        a.data.remove("mustChangePassword");
        server.sessions().closeAll(a);
        signIn(call, a);
    }

    private void pwdRule(Call call) {
        Account a = user(call);
        if (a == null) {
            resultFail(call, "ERR.SESSIONNULL", "no session");
            return;
        }
        JsonObject rule = Json.copy(passwordRule());
        rule.addProperty("nickname", a.name());
        resultOk(call, rule);
    }

    private void changePwd(Call call) {
        Account a = user(call);
        if (a == null) {
            resultFail(call, "ERR.SESSIONNULL", "no session");
            return;
        }
        if (!a.password().equals(call.param("old_pass"))) {
            resultFail(call, "ERR.LOGIN.PASSERR", "old password wrong");
            return;
        }
        String pwd = call.param("password");
        String broken = ruleBreak(a, pwd);
        if (broken != null) {
            resultFail(call, "ERR.PASS.INVALID", "password breaks the rule: " + broken);
            return;
        }
        a.password(pwd);
        // The account's other sessions end; this one goes on.
        Sessions.Session keep = session(call);
        for (String sid : new ArrayList<>(opened)) {
            Sessions.Session s = server.sessions().get(sid);
            if (s == null) opened.remove(sid);
            else if (s.account == a && s != keep) server.sessions().close(s);
        }
        resultOk(call, true);
    }

    // ---------- session upkeep ----------

    private Account refreshAccount(Call call) {
        String email = refreshTokens.get(String.valueOf(call.param("token")));
        Account a = server.accounts().byEmail(email);
        String name = fullName(call.param("account_name"), call.param("domain"));
        return a != null && (name == null || a.email().equalsIgnoreCase(name)) ? a : null;
    }

    private void refreshToken(Call call) {
        Account a = refreshAccount(call);
        if (a == null) {
            accountFail(call, "ERR.SESSIONNULL", "refresh token unknown", null);
            return;
        }
        refreshTokens.remove(call.param("token"));
        String token = newKey();
        refreshTokens.put(token, a.email());
        accountOk(call, Json.obj("token", token, "expire", System.currentTimeMillis() + 30L * DAY));
    }

    private void refreshLogin(Call call) {
        Account a = refreshAccount(call);
        if (a == null) {
            accountFail(call, "ERR.SESSIONNULL", "refresh token unknown", null);
            return;
        }
        refreshTokens.remove(call.param("token"));
        signIn(call, a);
    }

    private void renew(Call call) {
        Sessions.Session s = server.sessions().get(call.param("sid"));
        if (s == null) s = session(call);
        if (s == null || (call.param("uid") != null && !s.account.email().equalsIgnoreCase(call.param("uid")))) {
            accountFail(call, "ERR.SESSIONNULL", "no session", null);
            return;
        }
        accountOk(call, Json.obj("sid", s.sid, "nonce", newKey()));
    }

    /** Device certificates handed out at sign-in: serial → address and expiry. */
    private final Map<String, long[]> certExpiry = new ConcurrentHashMap<>();
    private final Map<String, String> certOwner = new ConcurrentHashMap<>();

    private JsonObject newCert(Account a) {
        KeyPair keys = newKeys();
        String sn = newKey();
        long days = Json.num(seed(), "certificateDays", 30);
        long exp = System.currentTimeMillis() + days * DAY;
        certExpiry.put(sn, new long[] {exp, days * DAY});
        certOwner.put(sn, a.email());
        Base64.Encoder b64 = Base64.getEncoder();
        return Json.obj("expTime", exp, "priKey", b64.encodeToString(keys.getPrivate().getEncoded()),
                "pubKey", b64.encodeToString(keys.getPublic().getEncoded()), "sn", sn, "status", 1);
    }

    /** A certificate is renewed once less than half its life is left; an unknown or expired one fails the check. */
    private void checkSecDeviceInfo(Call call) {
        long[] c = certExpiry.get(String.valueOf(call.param("secCertSn")));
        long now = System.currentTimeMillis();
        if (c == null || c[0] < now) {
            accountFail(call, "ERR.CERT.INVALID", "certificate unknown or expired", null);
            return;
        }
        accountOk(call, Json.obj("renewCertificate", c[0] - now < c[1] / 2));
    }

    private void renewCertificate(Call call) {
        String sn = String.valueOf(call.param("secCertSn"));
        Account a = server.accounts().byEmail(certOwner.get(sn));
        String name = fullName(call.param("account_name"), call.param("domain"));
        if (a == null || (name != null && !a.email().equalsIgnoreCase(name))) {
            accountFail(call, "ERR.CERT.INVALID", "certificate unknown", null);
            return;
        }
        certExpiry.remove(sn);
        certOwner.remove(sn);
        accountOk(call, newCert(a));
    }

    // ---------- account info, avatar, sender ----------

    private JsonObject relatedAccount(Account a) {
        String sender = a.str("senderName");
        return Json.obj("nickName", a.name(), "senderName", sender == null ? a.name() : sender, "email", a.email(),
                "delegatedSend", false, "isDefaultSender", true);
    }

    private void accountInfo(Call call) {
        Account a = user(call);
        if (a == null) throw new Call.Expired();
        String avatar = a.str("avatarUrl");
        JsonObject sender = relatedAccount(a);
        String defaultSender = a.str("defaultSender");
        if (defaultSender != null) sender.addProperty("email", defaultSender);
        call.ok(Json.obj(
                "email", a.email(),
                "accountName", a.email().substring(0, a.email().indexOf('@')),
                "iconVO", avatar == null ? null : Json.obj("bigUrl", avatar, "pendantUrl", null),
                "nickName", a.name(),
                "qiyeAccountId", a.str("id"),
                "unitNameList", a.data.get("unitNames"),
                "oriUnitId", null,
                "unitId", null,
                "orgId", a.str("orgId") == null ? a.domain() : a.str("orgId"),
                "orgName", Json.str(seed(), "company"),
                "yunxinAccountId", a.email(),
                "yunxinToken", session(call).token,
                "senderName", sender.get("senderName").getAsString(),
                "defaultSender", sender,
                "aliasList", new ArrayList<>(),
                "popAccountList", new ArrayList<>(),
                "domainList", List.of(a.domain()),
                "domainShareList", new ArrayList<>()));
    }

    /** Uploaded avatars: id → bytes and type. */
    private final Map<String, Call.Upload> icons = new ConcurrentHashMap<>();

    private void uploadIcon(Call call) {
        Account a = requireUser(call);
        Call.Upload file = call.file();
        if (file == null || file.bytes.length == 0) {
            call.fail(400, "no picture");
            return;
        }
        String id = String.valueOf(Json.id());
        icons.put(id, file);
        String url = "http://" + call.header("Host") + "/api/biz/icon/get/" + id;
        a.data.addProperty("avatarUrl", url);
        call.ok(Json.obj("bigUrl", url, "pendantUrl", null));
    }

    private void iconFile(Call call) {
        Call.Upload file = icons.get(call.lastSegment());
        if (file == null) {
            call.send(404, "text/plain", "no such picture");
            return;
        }
        call.send(200, file.contentType == null ? "image/jpeg" : file.contentType, file.bytes);
    }

    private void senderName(Call call) {
        Account a = requireUser(call);
        String name = call.param("name");
        String email = call.param("email");
        if (email != null && !email.equalsIgnoreCase(a.email())) {
            call.fail(400, "not an address of this account");
            return;
        }
        a.data.addProperty("senderName", name);
        call.ok(true);
    }

    private void defaultSender(Call call) {
        Account a = requireUser(call);
        String email = call.param("defaultSender");
        if (email != null && !email.equalsIgnoreCase(a.email())) {
            call.fail(400, "not an address of this account");
            return;
        }
        a.data.addProperty("defaultSender", email == null ? a.email() : email);
        call.ok(true);
    }

    // ---------- several accounts ----------

    private void accountRelation(Call call) {
        Account a = requireUser(call);
        List<JsonObject> shared = new ArrayList<>();
        for (Account other : server.accounts().all()) {
            if (sharedWith(other).contains(a.email().toLowerCase())) {
                shared.add(Json.obj("email", other.email(), "nickName", other.name(), "units", other.data.get("unitNames"), "enabled", true));
            }
        }
        webOk(call, Json.obj("email", a.email(), "nickName", a.name(), "sharedAccounts", shared));
    }

    private void bindAccountList(Call call) {
        Account a = requireUser(call);
        String mobile = call.param("mobile");
        if (!digits(mobile).equals(digits(a.str("mobile")))) {
            webFail(call, "ERR.PARAM", "not this account's phone");
            return;
        }
        List<JsonObject> list = new ArrayList<>();
        for (Account other : byMobile(mobile)) {
            list.add(Json.obj("account_id", other.str("id"), "account_name", other.email().substring(0, other.email().indexOf('@')),
                    "area", "86", "domain", other.domain(), "domain_id", 1, "mobile", other.str("mobile"),
                    "mobile_login_enable", !Boolean.FALSE.equals(bool(other, "mobileLoginEnable")),
                    "mobile_login_time", Json.num(other.data, "mobileLoginTime", 0), "nickname", other.name(), "status", 0));
        }
        webOk(call, Json.obj("contentType", "list", "data", list));
    }

    private void markInfo(Call call) {
        Sessions.Session s = server.sessions().get(call.param("sid"));
        if (s == null) s = session(call);
        if (s == null) throw new Call.Expired();
        webOk(call, Json.obj("contentType", "mark", "waterMarkAccount", seed().get("watermark")));
    }

    // ---------- binding and unbinding a phone (settings) ----------

    private JsonObject bindInfo(Account a) {
        String mobile = a.str("mobile");
        return Json.obj("bindInfo", mobile == null ? null : Json.obj("mobile", mobile,
                "mobileAuthStatus", Boolean.TRUE.equals(bool(a, "secondSignIn")), "recoverStatus", true, "forwardStatus", false,
                "mobile_login_time", Json.num(a.data, "mobileLoginTime", 0),
                "mobile_login_enable", !Boolean.FALSE.equals(bool(a, "mobileLoginEnable"))));
    }

    private void webBindInfo(Call call) {
        webOk(call, bindInfo(requireUser(call)));
    }

    private void webBindCode(Call call) {
        Account a = requireUser(call);
        String mobile = call.param("mobile");
        if (digits(mobile).length() < 5) {
            webFail(call, "ERR.PARAM", "no phone number");
            return;
        }
        accountCodes.put(a.email().toLowerCase() + "|bind", new SentCode(digits(mobile).replaceFirst("^86(?=\\d{11}$)", ""), a.email(), smsCode(mobile, "bind to " + a.email())));
        webOk(call, Json.obj("message", "sent"));
    }

    private void webAddBindInfo(Call call) {
        Account a = requireUser(call);
        if (!bindWithCode(a, call.param("code"))) {
            webFail(call, "MOBILE.CODE.WRONG", "wrong code");
            return;
        }
        webOk(call, Json.obj("message", "bound " + a.str("mobile")));
    }

    private void webCancelCode(Call call) {
        Account a = requireUser(call);
        String mobile = a.str("mobile");
        if (mobile == null || !digits(call.param("mobile")).endsWith(digits(mobile))) {
            webFail(call, "ERR.PARAM", "not the bound phone");
            return;
        }
        accountCodes.put(a.email().toLowerCase() + "|unbind", new SentCode(mobile, a.email(), smsCode(mobile, "unbind from " + a.email())));
        webOk(call, Json.obj("message", "sent"));
    }

    private void webCancelMobile(Call call) {
        Account a = requireUser(call);
        SentCode sent = accountCodes.get(a.email().toLowerCase() + "|unbind");
        if (sent == null || !sent.matches(call.param("code"))) {
            webFail(call, "MOBILE.CODE.WRONG", "wrong code");
            return;
        }
        accountCodes.remove(a.email().toLowerCase() + "|unbind");
        a.data.remove("mobile");
        a.data.remove("secondSignIn");
        webOk(call, Json.obj("message", "unbound"));
    }

    // ---------- signed-in devices ----------

    /** The device each session signed in from: sid → device id. */
    private final Map<String, String> deviceOf = new ConcurrentHashMap<>();

    private static JsonArray devices(Account a) {
        JsonElement e = a.data.get("devices");
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            a.data.add("devices", e);
        }
        return e.getAsJsonArray();
    }

    private static void addDevice(Account a, String id, String name, String system) {
        JsonArray list = devices(a);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (id.equals(Json.str(list.get(i).getAsJsonObject(), "deviceId"))) list.remove(i);
        }
        // The app reads these times as GMT+8.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String time = format.format(new Date());
        list.add(Json.obj("deviceId", id, "deviceName", name, "deviceType", "mobile", "system", system, "loginTime", time));
    }

    private void deviceList(Call call) {
        Account a = requireUser(call);
        long size = call.longParam("pageSize", 100);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement d : devices(a)) out.add(0, d.getAsJsonObject());
        webOk(call, Json.obj("suc", true, "errorCode", null, "errorMsg", null, "loginDeviceList", out.subList(0, (int) Math.min(size, out.size()))));
    }

    private void deviceRemove(Call call) {
        Account a = requireUser(call);
        String id = call.param("deviceId");
        JsonArray list = devices(a);
        boolean found = false;
        for (int i = list.size() - 1; i >= 0; i--) {
            if (String.valueOf(id).equals(Json.str(list.get(i).getAsJsonObject(), "deviceId"))) {
                list.remove(i);
                found = true;
            }
        }
        if (!found) {
            webOk(call, Json.obj("suc", false, "errorCode", "DEVICE.NOTFOUND", "errorMsg", "no such device"));
            return;
        }
        // The sessions opened from that device end.
        for (Map.Entry<String, String> e : new ArrayList<>(deviceOf.entrySet())) {
            Sessions.Session s = server.sessions().get(e.getKey());
            if (e.getValue().equals(id) && s != null && s.account == a) {
                server.sessions().close(s);
                deviceOf.remove(e.getKey());
            }
        }
        webOk(call, Json.obj("suc", true, "errorCode", null, "errorMsg", null));
    }

    /** The company's signature (seed "companySignature"), filled in with the user's name and address. */
    private void companySignature(Call call) {
        Account a = requireUser(call);
        JsonObject sig = seed().getAsJsonObject("companySignature");
        if (sig == null) {
            webOk(call, null);
            return;
        }
        String content = Json.str(sig, "content").replace("%NAME%", a.name()).replace("%EMAIL%", a.email())
                .replace("%COMPANY%", Json.str(seed(), "company"));
        webOk(call, Json.obj("isDefault", false, "isHtml", true, "signId", Json.num(sig, "signId", 1), "id", Json.num(sig, "signId", 1),
                "name", Json.str(sig, "name"), "content", content, "apply", 0, "position", 1));
    }

    // ---------- the welcome mail ----------

    private void welcomeMail(Call call) {
        Account a = requireUser(call);
        if (Boolean.TRUE.equals(bool(a, "welcomed"))) {
            webOk(call, null);
            return;
        }
        JsonObject w = seed().getAsJsonObject("welcomeMail");
        String html = Json.str(w, "html").replace("%NAME%", a.name()).replace("%EMAIL%", a.email());
        server.part(MailServerPart.class).deliver(Json.str(w, "from"), List.of(a.email()), Json.str(w, "subject"), html, List.of());
        a.data.addProperty("welcomed", true);
        webOk(call, null);
    }

    // ---------- a desktop sign-in confirmed by QR code ----------

    /** QR codes seen: id → status (0 new, 1 scanned, 2 confirmed, 3 expired) and when first seen. */
    private final Map<String, long[]> qrCodes = new ConcurrentHashMap<>();

    private static String qrId(Call call) {
        for (String k : List.of("uuid", "qrCode", "code", "token", "id", "key")) {
            String v = call.param(k);
            if (v != null && !v.isEmpty()) return v;
        }
        Map<String, String> form = call.form();
        return form.isEmpty() ? null : String.join("&", form.values());
    }

    private long[] qr(String id) {
        long[] q = qrCodes.computeIfAbsent(id, k -> new long[] {0, System.currentTimeMillis()});
        if (q[0] < 2 && System.currentTimeMillis() - q[1] > 5 * 60 * 1000) q[0] = 3;
        return q;
    }

    private void qrCheck(Call call) {
        requireUser(call);
        String id = qrId(call);
        if (id == null) {
            call.fail(400, "no QR code");
            return;
        }
        long[] q = qr(id);
        if (q[0] == 0) q[0] = 1;
        call.ok(Json.obj("status", q[0]));
    }

    private void qrLogin(Call call) {
        Account a = requireUser(call);
        String id = qrId(call);
        long[] q = id == null ? null : qr(id);
        if (q == null || q[0] >= 2) {
            call.fail(400, "QR code used or expired");
            return;
        }
        q[0] = 2;
        Sessions.Session desktop = server.sessions().open(a);
        deviceOf.put(desktop.sid, "desktop-" + id.hashCode());
        addDevice(a, "desktop-" + id.hashCode(), "Desktop (QR)", "desktop");
        System.out.println("stand-in: desktop sign-in of " + a.email() + " confirmed by QR code " + id);
        call.ok(true);
    }

    // ---------- device and push binding, notification settings ----------

    private final Map<String, String> fingerprints = new ConcurrentHashMap<>();

    private void deviceAuth(Call call) {
        String deviceId = call.param("deviceId");
        if (deviceId == null) {
            call.json(Json.obj("success", false, "code", 400, "data", null, "message", "no device id"));
            return;
        }
        pushOk(call, Json.obj("fp", fingerprints.computeIfAbsent(deviceId, k -> newKey())));
    }

    /** Push bindings: device id → the accounts it reports (address → signed in). */
    private final Map<String, Map<String, Integer>> pushBindings = new ConcurrentHashMap<>();

    private void deviceBind(Call call) {
        String uniqueId = call.param("uniqueId");
        JsonElement list = call.body().get("bindAccountList");
        if (uniqueId == null || list == null || !list.isJsonArray()) {
            call.fail(400, "no device or accounts");
            return;
        }
        Map<String, Integer> bound = new LinkedHashMap<>();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            bound.put(Json.str(o, "bizAccountId"), (int) Json.num(o, "loginStatus", 0));
        }
        pushBindings.put(uniqueId, bound);
        call.ok(null);
    }

    /** Mail push subscriptions: address → folders (empty = all). */
    private final Map<String, List<String>> subscriptions = new ConcurrentHashMap<>();

    private void pushSubscribe(Call call, boolean on) {
        Account a = user(call);
        String uid = call.param("uid");
        if (a == null || (uid != null && !uid.equalsIgnoreCase(a.email()))) {
            call.json(Json.obj("code", 401, "desc", "no session", "msg", "no session"));
            return;
        }
        if (on) {
            List<String> fids = new ArrayList<>();
            for (Map.Entry<String, String> e : call.form().entrySet()) if (e.getKey().startsWith("fids")) fids.add(e.getValue());
            subscriptions.put(a.email(), fids);
        } else {
            subscriptions.remove(a.email());
        }
        call.json(Json.obj("code", 200, "desc", on ? "subscribed" : "unsubscribed", "msg", "ok"));
    }

    private JsonObject pushConfig(Account a) {
        JsonElement e = a.data.get("pushConfig");
        if (e == null || !e.isJsonObject()) {
            e = Json.obj("mailPushSwitch", 1, "imPushSwitch", 1, "mailPushSound", "default", "imPushSound", "default", "folderConfigs", new JsonArray());
            a.data.add("pushConfig", e);
        }
        return e.getAsJsonObject();
    }

    private void getPushConfig(Call call) {
        pushOk(call, Json.copy(pushConfig(requireUser(call))));
    }

    private void setPushConfig(Call call) {
        JsonObject c = pushConfig(requireUser(call));
        String mail = call.param("mailPushSwitch");
        String im = call.param("imPushSwitch");
        if (mail != null) c.addProperty("mailPushSwitch", (int) Double.parseDouble(mail));
        if (im != null) c.addProperty("imPushSwitch", (int) Double.parseDouble(im));
        JsonElement folders = call.body().get("folderConfigs");
        if (folders != null) c.add("folderConfigs", folders.isJsonArray() ? folders : new JsonArray());
        pushOk(call, null);
    }

    /** A push to another user (an IM message's notice): kept per recipient and counted. */
    private final Map<String, List<JsonObject>> pushes = new ConcurrentHashMap<>();

    private void sendPush(Call call) {
        Account a = requireUser(call);
        String to = call.param("to");
        if (to == null || to.isEmpty()) {
            call.fail(400, "no recipient");
            return;
        }
        pushes.computeIfAbsent(to, k -> new ArrayList<>()).add(Json.obj("from", a.email(), "conv_type", call.param("conv_type"),
                "tid", call.param("tid"), "body", call.param("body")));
        call.ok(String.valueOf(pushes.get(to).size()));
    }

    // ---------- privileges, menus, product edition ----------

    private JsonObject edition(Account a) {
        String ed = a == null ? "office" : String.valueOf(a.str("edition"));
        JsonObject e = seed().getAsJsonObject("editions").getAsJsonObject(ed);
        return e != null ? e : seed().getAsJsonObject("editions").getAsJsonObject("office");
    }

    /** The edition's entries, then the account's own ("privileges"/"menus"… in its seed entry) after them. */
    private JsonArray entries(Account a, String field) {
        JsonArray out = new JsonArray();
        JsonElement ed = edition(a).get(field);
        if (ed != null && ed.isJsonArray()) out.addAll(ed.getAsJsonArray());
        JsonElement own = a == null ? null : a.data.get(field);
        if (own != null && own.isJsonArray()) {
            // An account's own entry comes first, so it wins over the edition's.
            JsonArray merged = new JsonArray();
            merged.addAll(own.getAsJsonArray());
            merged.addAll(out);
            return merged;
        }
        return out;
    }

    private JsonObject versionInfo(Account a) {
        JsonObject ed = edition(a);
        Map<String, JsonObject> byLabel = new LinkedHashMap<>();
        for (JsonElement e : entries(a, "privileges")) {
            JsonObject p = e.getAsJsonObject();
            String label = Json.str(p, "resourceLabel");
            JsonObject r = byLabel.computeIfAbsent(label, k -> Json.obj("resourceId", k, "resourceLabel", k, "resourceName", k, "accessList", new JsonArray()));
            r.getAsJsonArray("accessList").add(Json.obj("accessLabel", Json.str(p, "accessLabel"), "accessName", Json.str(p, "accessLabel"),
                    "accessValueType", Json.str(p, "type"), "accessValue", p.get("value")));
        }
        return Json.obj("productId", Json.str(ed, "productId"), "productVersionId", Json.str(ed, "productVersionId"),
                "productVersionName", Json.str(ed, "productVersionName"), "privileges", new ArrayList<>(byLabel.values()));
    }

    private JsonArray accountPrivilegeList(Account a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries(a, "accountPrivileges")) {
            JsonObject p = e.getAsJsonObject();
            JsonArray access = new JsonArray();
            for (JsonElement x : p.getAsJsonArray("access")) {
                access.add(Json.obj("accessId", x.getAsString(), "accessLabel", x.getAsString(), "accessName", x.getAsString()));
            }
            String label = Json.str(p, "resourceLabel");
            out.add(Json.obj("resourceId", label, "resourceLabel", label, "resourceName", Json.str(p, "resourceName"), "accessList", access, "accessRangeList", null));
        }
        return out;
    }

    private void privilegeGetAll(Call call) {
        Account a = requireUser(call);
        JsonObject ed = edition(a);
        call.ok(Json.obj("productId", Json.str(ed, "productId"), "productVersionId", Json.str(ed, "productVersionId"),
                "accId", a.str("id"), "privileges", accountPrivilegeList(a)));
    }

    private void accountPrivilege(Call call) {
        Account a = requireUser(call);
        String label = call.param("resourceLabel");
        for (JsonElement e : accountPrivilegeList(a)) {
            if (Json.str(e.getAsJsonObject(), "resourceLabel").equals(label)) {
                call.ok(e);
                return;
            }
        }
        call.ok(null);
    }

    private void accountPrivileges(Call call) {
        call.ok(accountPrivilegeList(requireUser(call)));
    }

    private void dataRange(Call call) {
        call.ok(Json.obj("accessRangeList", entries(requireUser(call), "dataRange")));
    }

    private void menus(Call call) {
        call.ok(Json.obj("menuItems", entries(requireUser(call), "menus")));
    }

    private void versionPrivileges(Call call) {
        call.ok(versionInfo(requireUser(call)));
    }

    private void versionPrivilege(Call call) {
        Account a = requireUser(call);
        String label = call.param("resourceLabel");
        for (JsonElement e : versionInfo(a).getAsJsonArray("privileges")) {
            if (Json.str(e.getAsJsonObject(), "resourceLabel").equals(label)) {
                call.ok(e);
                return;
            }
        }
        call.ok(null);
    }

    private void productTag(Call call) {
        JsonObject ed = edition(requireUser(call));
        List<JsonObject> tags = new ArrayList<>();
        for (JsonElement t : ed.getAsJsonArray("tags")) tags.add(Json.obj("tagName", t.getAsString(), "needDisplay", true));
        call.ok(Json.obj("productId", Json.str(ed, "productId"), "productVersionId", Json.str(ed, "productVersionId"),
                "productVersionName", Json.str(ed, "productVersionName"), "showVersionTag", ed.get("showVersionTag"), "tags", tags));
    }

    // ---------- app update, logs, feedback ----------

    /** Compares dotted versions numerically: negative when a is older than b. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private void appUpdate(Call call) {
        JsonObject u = seed().getAsJsonObject("appUpdate");
        String latest = Json.str(u, "latestVersion");
        String version = call.param("version", "0");
        boolean need = latest != null && compareVersions(version, latest) < 0;
        call.ok(Json.obj("needUpdate", need, "popup", need, "forceUpdate", need && "true".equals(Json.str(u, "forceUpdate")),
                "title", need ? Json.str(u, "title") : null, "descriptionList", need ? u.get("descriptionList") : new JsonArray(),
                "downloadUrl", need ? Json.str(u, "downloadUrl") : null, "fileMd5", need ? Json.str(u, "fileMd5") : null));
    }

    private static final String LOG_BUCKET = "feedback-logs";
    /** Upload tokens handed out: token → object name. */
    private final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    /** Uploaded log files: object name → bytes. */
    private final Map<String, ByteArrayOutputStream> logFiles = new ConcurrentHashMap<>();
    /** Feedback kept: each report as sent, with the files it names. */
    private final List<JsonObject> feedbacks = new ArrayList<>();

    private void uploadToken(Call call) {
        String name = call.param("fileName", "log.zip");
        String object = Json.id() + "/" + name;
        String token = newKey();
        uploadTokens.put(token, object);
        call.ok(Json.obj("bucketName", LOG_BUCKET, "objectName", object, "token", token, "trunkSize", 1024 * 1024));
    }

    /** A chunk of an uploaded log (the upload SDK posts to /bucket/object?offset=…&complete=…). */
    private void logChunk(Call call) {
        String object = call.path().substring(LOG_BUCKET.length() + 2);
        String token = call.header("x-nos-token");
        if (token == null || !object.equals(uploadTokens.get(token))) {
            call.send(403, "application/json", Json.obj("errCode", 403, "errMsg", "bad token for " + object).toString());
            return;
        }
        ByteArrayOutputStream file = logFiles.computeIfAbsent(object, k -> new ByteArrayOutputStream());
        long offset = call.longParam("offset", 0);
        synchronized (file) {
            if (offset != file.size()) {
                call.send(400, "application/json", "{\"errCode\":400,\"errMsg\":\"offset " + offset + " but have " + file.size() + "\"}");
                return;
            }
            file.write(call.bytes(), 0, call.bytes().length);
            if ("true".equals(call.query("complete"))) {
                uploadTokens.remove(token);
                System.out.println("stand-in: log uploaded: " + object + " (" + file.size() + " bytes)");
            }
            call.json(Json.obj("requestID", newKey(), "context", object, "offset", file.size()));
        }
    }

    private void feedback(Call call) {
        JsonObject body = call.body();
        if (Json.str(body, "description") == null && Json.str(body, "recallId") == null) {
            call.fail(400, "empty feedback");
            return;
        }
        Account a = user(call);
        JsonObject kept = Json.copy(body);
        kept.addProperty("from", a == null ? Json.str(body, "email") : a.email());
        kept.addProperty("at", System.currentTimeMillis());
        synchronized (feedbacks) {
            feedbacks.add(kept);
            System.out.println("stand-in: feedback #" + feedbacks.size() + " from " + Json.str(kept, "from") + ": " + Json.str(body, "description"));
        }
        call.ok(feedbacks.size());
    }

    // ---------- ads, analytics, tracker and crash uploads ----------

    private void advert(Call call) {
        JsonObject ads = seed().getAsJsonObject("ads");
        JsonObject slot = ads == null ? null : ads.getAsJsonObject(String.valueOf(call.param("spaceId")));
        List<JsonObject> items = new ArrayList<>();
        if (slot != null) {
            int index = 0;
            for (JsonElement e : slot.getAsJsonArray("resources")) {
                JsonObject r = e.getAsJsonObject();
                String image = Json.str(r, "imageUrl");
                List<JsonObject> images = image == null || image.isEmpty() ? List.of() : List.of(Json.obj("url", image));
                JsonArray resources = new JsonArray(); // the app shows the first resource of each item: one app per item
                resources.add(Json.obj("advertId", Json.num(r, "advertId", 0), "source", "DIRECT_CASTING", "isShowTag", slot.get("isShowTag"),
                        "isAdType", slot.get("isAdType"), "sortIndex", index++, "outsideStatisticsList", new JsonArray(),
                        "content", Json.obj("title", Json.str(r, "title"), "clickUrl", Json.str(r, "clickUrl"), "image", images, "images", images,
                                "description", Json.str(r, "description"), "callToAction", null, "clickContent", Json.str(r, "clickContent"))));
                items.add(Json.obj("advertResourceList", resources, "isShowTag", slot.get("isShowTag"), "isAdType", slot.get("isAdType")));
            }
        }
        call.ok(Json.obj("itemList", items));
    }

    /** Uploads accepted and counted per kind. */
    private final Map<String, AtomicLong> counts = new ConcurrentHashMap<>();

    private void count(Call call, String kind) {
        long n = counts.computeIfAbsent(kind, k -> new AtomicLong()).incrementAndGet();
        System.out.println("stand-in: " + kind + " upload #" + n + " (" + call.bytes().length + " bytes)");
        call.json(Json.obj("code", 200, "success", true, "message", "ok", "count", n));
    }
}
