/* Stand-in backend (README): the one mail store that both mail APIs read and write: each account's folders, mails, tags and settings. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MailStore {
    static final int INBOX = 1, DRAFTS = 2, SENT = 3, TRASH = 4, SPAM = 5;

    /** One attachment: its part id inside the mail, name, type and bytes. */
    static final class Att {
        String id;
        String filename;
        String contentType;
        byte[] bytes;
        boolean inlined;
        String cid;

        Att(String id, String filename, String contentType, byte[] bytes) {
            this.id = id;
            this.filename = filename;
            this.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
            this.bytes = bytes;
        }

        /** The id this one was copied from (an upload's id in its compose, a part of another mail), or the address a cloud-disk file was fetched from. */
        String origin;
        /** The mail it was taken from, when added to a message being written from another mail. */
        String mid;

        Att copy(String newId) {
            Att a = new Att(newId, filename, contentType, bytes);
            a.inlined = inlined;
            a.cid = cid;
            a.origin = id;
            return a;
        }

        JsonObject row() {
            return Json.obj("id", id, "contentLength", bytes.length, "contentLocation", cid, "contentType", contentType,
                    "encoding", "base64", "estimateSize", bytes.length, "filename", filename, "inlined", inlined, "isMsg", false);
        }

        JsonObject replyRow() {
            return Json.obj("charset", "", "size", bytes.length, "name", filename, "id", id, "type", "upload",
                    "contentType", contentType, "isMsg", false, "inlined", inlined, "actualSize", bytes.length);
        }
    }

    /** One mail in one account's mailbox. The copies of a delivered mail share tid (its send) and convId. */
    static final class Mail {
        String id;
        int fid;
        String from;
        List<String> to = new ArrayList<>();
        List<String> cc = new ArrayList<>();
        List<String> bcc = new ArrayList<>();
        String subject = "";
        String html = "";
        String date;
        long time;
        boolean read;
        long readAt;
        boolean flagged;
        boolean top;
        boolean deferHandle;
        String defer;
        boolean replied;
        boolean scheduleDelivery;
        boolean suspiciousSpam;
        /** 3 once the sent mail has been recalled. */
        int rclStatus;
        String tid;
        long convId;
        Set<String> tags = new LinkedHashSet<>();
        List<Att> atts = new ArrayList<>();

        int size() {
            int n = html.length();
            for (Att a : atts) n += a.bytes.length;
            return n;
        }

        String summary() {
            String t = unescape(html.replaceAll("(?s)<style.*?</style>", "").replaceAll("<[^>]*>", " ")).replaceAll("\\s+", " ").trim();
            return t.length() > 200 ? t.substring(0, 200) : t;
        }

        private static final Pattern ENTITY = Pattern.compile("&(nbsp|lt|gt|amp|quot|apos|#\\d{1,6}|#[xX][0-9a-fA-F]{1,5});");
        private static final Map<String, String> NAMED = Map.of("nbsp", " ", "lt", "<", "gt", ">", "amp", "&", "quot", "\"", "apos", "'");

        /** The text of HTML character references: named (the common ones), decimal and hex. */
        private static String unescape(String s) {
            Matcher x = ENTITY.matcher(s);
            StringBuilder out = new StringBuilder();
            while (x.find()) {
                String e = x.group(1);
                String c = e.startsWith("#") ? new String(Character.toChars(e.matches("#[xX].*") ? Integer.parseInt(e.substring(2), 16) : Integer.parseInt(e.substring(1))))
                        : NAMED.get(e);
                x.appendReplacement(out, Matcher.quoteReplacement(c));
            }
            return x.appendTail(out).toString();
        }
    }

    /** A message being written: its attachments (uploaded, or taken over from a replied or forwarded mail). */
    static final class Compose {
        String id;
        String account;
        String draftMid;
        String replyOf;
        Map<String, Att> atts = new LinkedHashMap<>();
    }

    /** One account's mailbox. */
    static final class Box {
        final String email;
        final List<JsonObject> folders = new ArrayList<>();
        final Map<String, Mail> mails = new LinkedHashMap<>();
        final Map<String, Integer> tags = new LinkedHashMap<>();
        final JsonObject attrs;
        final JsonArray rules = new JsonArray();
        int nextFolder = 100;

        Box(String email, JsonObject attrs) {
            this.email = email;
            this.attrs = attrs;
        }

        JsonObject folder(int id) {
            for (JsonObject f : folders) if (f.get("id").getAsInt() == id) return f;
            return null;
        }
    }

    final Map<String, Box> boxes = new LinkedHashMap<>();
    final Map<String, Compose> composes = new LinkedHashMap<>();
    /** Sent mails' delivery records: tid → {mid, from, subject, rcpts, time}. */
    final Map<String, JsonObject> sends = new LinkedHashMap<>();
    private final Map<String, String> names = new LinkedHashMap<>();

    MailStore(StandInServer server) {
        JsonObject seed = Seed.load("mail.json");
        for (Account a : server.accounts().all()) {
            String email = a.email().toLowerCase(Locale.ROOT);
            names.put(email, a.name());
            Box box = new Box(email, Json.copy(seed.getAsJsonObject("attrs")));
            for (JsonElement f : seed.getAsJsonArray("folders")) {
                JsonObject o = f.getAsJsonObject();
                box.folders.add(folder(o.get("id").getAsInt(), Json.str(o, "name"), 0, true, false));
            }
            JsonObject user = seed.getAsJsonObject("userFolders");
            if (user.has(email)) {
                for (JsonElement f : user.getAsJsonArray(email)) {
                    JsonObject o = f.getAsJsonObject();
                    int id = o.get("id").getAsInt();
                    box.folders.add(folder(id, Json.str(o, "name"), (int) Json.num(o, "parent", 0), false, o.has("locked") && o.get("locked").getAsBoolean()));
                    box.nextFolder = Math.max(box.nextFolder, id + 1);
                }
            }
            JsonObject tags = seed.getAsJsonObject("tags");
            if (tags.has(email)) {
                for (JsonElement t : tags.getAsJsonArray(email)) box.tags.put(Json.str(t.getAsJsonObject(), "name"), (int) Json.num(t.getAsJsonObject(), "color", 0));
            }
            boxes.put(email, box);
        }
        for (JsonElement e : seed.getAsJsonArray("mails")) {
            JsonObject m = e.getAsJsonObject();
            List<Att> atts = new ArrayList<>();
            if (m.has("attachments")) {
                for (JsonElement a : m.getAsJsonArray("attachments")) {
                    JsonObject o = a.getAsJsonObject();
                    atts.add(new Att(null, Json.str(o, "filename"), Json.str(o, "contentType"), Json.str(o, "text").getBytes(StandardCharsets.UTF_8)));
                }
            }
            Mail sent = deliver(Json.str(m, "from"), strings(m.get("to")), strings(m.get("cc")), List.of(), Json.str(m, "subject"),
                    Json.str(m, "html"), atts, parse(Json.str(m, "date")), 0, null);
            boolean read = m.has("read") && m.get("read").getAsBoolean();
            for (Box b : boxes.values()) for (Mail x : b.mails.values()) if (x.tid.equals(sent.tid) && x.fid == INBOX) x.read = read;
        }
    }

    static JsonObject folder(int id, String name, int parent, boolean system, boolean locked) {
        return Json.obj("id", id, "name", name, "parent", parent, "system", system, "locked", locked, "sort", id);
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull() && !x.getAsString().isEmpty()) out.add(x.getAsString());
        } else if (!e.getAsString().isEmpty()) {
            for (String s : e.getAsString().split("[,;]")) if (!s.isBlank()) out.add(s.trim());
        }
        return out;
    }

    Box box(Account a) {
        return boxes.get(a.email().toLowerCase(Locale.ROOT));
    }

    Box box(String email) {
        return boxes.get(address(email));
    }

    /** The bare address of "Name" <a@b> or a@b, lower case. */
    static String address(String s) {
        if (s == null) return "";
        int lt = s.lastIndexOf('<'), gt = s.lastIndexOf('>');
        String a = lt >= 0 && gt > lt ? s.substring(lt + 1, gt) : s;
        return a.trim().replace("\"", "").toLowerCase(Locale.ROOT);
    }

    /** "Name" <a@b> for a known account, else the address as given. */
    String full(String s) {
        String a = address(s);
        String name = names.get(a);
        if (name == null) return s == null ? "" : s.trim();
        return "\"" + name + "\" <" + a + ">";
    }

    String name(String s) {
        String n = names.get(address(s));
        if (n != null) return n;
        int lt = s == null ? -1 : s.indexOf('<');
        return lt > 0 ? s.substring(0, lt).replace("\"", "").trim() : address(s);
    }

    /** The mail server's dates: "yyyy-MM-dd HH:mm:ss" in GMT+8, as the app reads them. */
    static SimpleDateFormat dates() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f;
    }

    static String format(long time) {
        return dates().format(new Date(time));
    }

    static long parse(String date) {
        try {
            return dates().parse(date).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    Mail newMail(Box box, int fid, long time) {
        Mail m = new Mail();
        m.id = box.email.substring(0, box.email.indexOf('@')) + "-" + Json.id();
        m.fid = fid;
        m.time = time;
        m.date = format(time);
        box.mails.put(m.id, m);
        return m;
    }

    /**
     * Delivers a mail: a copy in each known recipient's inbox (unread) and one in the sender's Sent (read). Returns
     * the sender's copy (a copy not kept in a mailbox when the sender has none).
     */
    Mail deliver(String from, List<String> to, List<String> cc, List<String> bcc, String subject, String html, List<Att> atts,
                 long time, long convId, String tid) {
        String tidValue = tid != null ? tid : "t" + Json.id();
        long conv = convId != 0 ? convId : Json.id();
        Box sender = box(from);
        Mail sent = sender != null ? newMail(sender, SENT, time) : new Mail();
        if (sender == null) {
            sent.id = "ext-" + Json.id();
            sent.time = time;
            sent.date = format(time);
        }
        fill(sent, from, to, cc, bcc, subject, html, atts, tidValue, conv);
        sent.read = true;
        Set<String> done = new LinkedHashSet<>();
        List<String> all = new ArrayList<>(to);
        all.addAll(cc);
        all.addAll(bcc);
        JsonArray rcpts = new JsonArray();
        for (String r : all) {
            String a = address(r);
            if (!done.add(a)) continue;
            Box box = boxes.get(a);
            String mid = null;
            if (box != null) {
                Mail m = newMail(box, INBOX, time);
                fill(m, from, to, cc, bcc.contains(r) ? List.of(r) : List.of(), subject, html, atts, tidValue, conv);
                mid = m.id;
            }
            rcpts.add(Json.obj("to", a, "mid", mid, "inner", box != null, "result", box != null ? 0 : 1, "time", format(time)));
        }
        sends.put(tidValue, Json.obj("tid", tidValue, "mid", sent.id, "from", address(from), "subject", subject, "rcpts", rcpts, "time", time));
        if (!autoReplying) {
            autoReplying = true;
            try {
                for (String a : done) if (boxes.containsKey(a)) autoReply(boxes.get(a), address(from), subject, time);
            } finally {
                autoReplying = false;
            }
        }
        return sent;
    }

    /** Set while an auto-reply goes out, so that auto-replies answer no auto-reply. */
    private boolean autoReplying;

    /** The recipient's enabled auto-reply rule answers the sender (once a sender when the rule says so) within its time. */
    private void autoReply(Box box, String sender, String subject, long time) {
        if (sender.equals(box.email)) return;
        for (JsonElement e : box.rules) {
            JsonObject rule = e.getAsJsonObject();
            if (rule.has("disabled") && rule.get("disabled").getAsBoolean()) continue;
            JsonObject action = first(rule, "actions");
            if (action == null || !"reply".equals(Json.str(action, "type"))) continue;
            JsonObject cond = first(rule, "condictions");
            if (cond != null && !(cond.has("disabled") && cond.get("disabled").getAsBoolean()) && !within(cond.get("operand"), time)) continue;
            if (action.has("onlyContact") && action.get("onlyContact").getAsBoolean() && !names.containsKey(sender)) continue;
            JsonArray replied = rule.has("repliedTo") ? rule.getAsJsonArray("repliedTo") : new JsonArray();
            if (action.has("onceForSameSender") && action.get("onceForSameSender").getAsBoolean() && replied.contains(new com.google.gson.JsonPrimitive(sender))) continue;
            replied.add(sender);
            rule.add("repliedTo", replied);
            String content = Json.str(action, "content");
            deliver(box.email, List.of(sender), List.of(), List.of(), "Auto reply: " + subject, content == null ? "" : content, List.of(), time, 0, null);
            return;
        }
    }

    private static JsonObject first(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonObject() ? e.getAsJsonArray().get(0).getAsJsonObject() : null;
    }

    /** Whether a time is at or after the operand's start (one value) or within [start, end] (two); values are millis or dates. */
    private static boolean within(JsonElement operand, long time) {
        if (operand == null || operand.isJsonNull()) return true;
        if (operand.isJsonArray()) {
            JsonArray a = operand.getAsJsonArray();
            return a.size() < 2 || (time >= millis(a.get(0)) && time <= millis(a.get(1)));
        }
        return time >= millis(operand);
    }

    private static long millis(JsonElement e) {
        String v = e.getAsString();
        try {
            return (long) Double.parseDouble(v);
        } catch (NumberFormatException x) {
            return parse(v);
        }
    }

    private void fill(Mail m, String from, List<String> to, List<String> cc, List<String> bcc, String subject, String html,
                      List<Att> atts, String tid, long conv) {
        m.from = full(from);
        for (String s : to) m.to.add(full(s));
        for (String s : cc) m.cc.add(full(s));
        for (String s : bcc) m.bcc.add(full(s));
        m.subject = subject == null ? "" : subject;
        m.html = html == null ? "" : html;
        m.tid = tid;
        m.convId = conv;
        int part = 2;
        for (Att a : atts) m.atts.add(a.copy(String.valueOf(part++)));
        inline(m);
    }

    private static final java.util.regex.Pattern COMPOSE_IMAGE =
            java.util.regex.Pattern.compile("[^\"'\\s>]*(?:getComposeData|compose/data)[^\"'\\s>]*");

    /** Images written inline (the compose's data addresses) become the mail's own inline parts, read by its data address. */
    static void inline(Mail m) {
        java.util.regex.Matcher x = COMPOSE_IMAGE.matcher(m.html);
        StringBuilder out = new StringBuilder();
        while (x.find()) {
            java.util.regex.Matcher id = java.util.regex.Pattern.compile("attach(?:ment)?Id=([^&\"']+)").matcher(x.group());
            Att hit = null;
            if (id.find()) for (Att a : m.atts) if (id.group(1).equals(a.origin)) hit = a;
            String to = x.group();
            if (hit != null) {
                hit.inlined = true;
                hit.cid = "part" + hit.id;
                to = "/js6/s?func=mbox:getMessageData&mid=" + m.id + "&part=" + hit.id + "&mode=inline";
            }
            x.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(to));
        }
        x.appendTail(out);
        m.html = out.toString();
    }

    /** The mails of a box that a sent mail's copies share (its send id), every box. */
    List<Mail> copies(String tid) {
        List<Mail> out = new ArrayList<>();
        for (Box b : boxes.values()) for (Mail m : b.mails.values()) if (tid != null && tid.equals(m.tid)) out.add(m);
        return out;
    }

    Compose compose(String account) {
        Compose c = new Compose();
        c.id = "c" + Json.id();
        c.account = account;
        composes.put(c.id, c);
        return c;
    }
}
