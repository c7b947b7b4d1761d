/* Stand-in backend (README): The mail server: HMail's /js6/s?func=… and the CoreMail proxy mail/api/cmail/…, over one mail store. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import server.MailStore.Att;
import server.MailStore.Box;
import server.MailStore.Compose;
import server.MailStore.Mail;

final class MailServerPart implements Part {
    /** A mail handler: the signed-in user's mailbox and the call's JSON body; answers through the call. */
    private interface Op {
        void run(Call call, Account user, Box box, JsonObject body) throws Exception;
    }

    private final StandInServer server;
    private MailStore store;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-mail-timer");
        t.setDaemon(true);
        return t;
    });
    /** Sends held back for undo (by send info) or scheduled, until their time. */
    private final Map<String, ScheduledFuture<?>> held = new LinkedHashMap<>();

    MailServerPart(StandInServer server) {
        this.server = server;
    }

    private synchronized MailStore store() {
        if (store == null) store = new MailStore(server);
        return store;
    }

    @Override
    public void register(Router router) {
        // Each job under its HMail func and its CoreMail path: the same work over the same store.
        both(router, "mbox:getAllFolders", "folders", this::listFolders);
        both(router, "mbox:createUserFolders", "folders/create", this::createFolders);
        both(router, "mbox:updateFolders", "folders/update", this::updateFolders);
        both(router, "mbox:deleteFolders", "folders/delete", this::deleteFolders);
        both(router, "mbox:listMessages", "messages", (c, u, b, body) -> answer(c, list(b, body, false)));
        both(router, "mbox:listThreads", "threads", (c, u, b, body) -> answer(c, list(b, body, true)));
        router.func("mbox:listConvs", (c) -> run(c, (c2, u, b, body) -> answer(c2, list(b, body, true))));
        both(router, "mbox:getMessageInfos", "message/infos", this::messageInfos);
        router.func("mbox:getMessageSummaryInfos", c -> run(c, this::messageInfos));
        both(router, "mbox:readMessage", "message", this::readMessage);
        both(router, "mbox:getThreadMessageInfos", "thread/infos", this::threadMessages);
        router.func("mbox:getConvInfos", c -> run(c, this::convInfos));
        both(router, "mbox:updateMessageInfos", "message/update", this::updateMessages);
        router.func("mbox:updateConvInfos", c -> run(c, (c2, u, b, body) -> {
            if (body.has("set") || body.has("add") || body.has("delete")) updateTags(c2, u, b, body);
            else updateMessages(c2, u, b, body);
        }));
        both(router, "mbox:markSeen", "seen", this::markSeen);
        both(router, "mbox:deleteMessages", "messages/delete", this::deleteMessages);
        router.func("mbox:statMessages", c -> run(c, this::statMessages));
        router.func("contact:stats", c -> run(c, this::contactStats));
        router.func("mbox:compose", c -> {
            prefetch(c);
            run(c, this::compose);
        });
        router.on("mail/api/cmail/compose", c -> {
            prefetch(c);
            run(c, this::compose);
        });
        both(router, "upload:prepare", "upload/prepare", this::prepareUpload);
        both(router, "upload:directData", "upload/data", this::uploadData);
        both(router, "mbox:editMessage", "message/edit", this::editMessage);
        router.func("mbox:restoreDraft", c -> run(c, this::editMessage));
        router.on("mail/api/cmail/compose/info", c -> run(c, this::composeInfo));
        both(router, "mbox:replyMessage", "message/reply", this::reply);
        both(router, "mbox:forwardMessages", "messages/forward", this::forward);
        both(router, "mbox:cancelDeliver", "deliver/cancel", this::cancelDeliver);
        both(router, "mbox:recallMessage2", "message/recall", this::recall);
        both(router, "mbox:searchMessages", "search", this::search);
        router.on("mail/api/cmail/exchange/emailList", c -> run(c, this::exchangeList));
        both(router, "mbox:listTags", "tags", this::listTags);
        both(router, "mbox:manageTags", "tags/manage", this::manageTags);
        both(router, "mbox:updateMessageTags", "message/tags/update", this::updateTags);
        router.on("mail/api/cmail/message/tags/update ", c -> run(c, this::updateTags));
        router.func("mbox:updateConvTags", c -> run(c, this::updateTags));
        router.func("mbox:listAttachments", c -> run(c, this::listAttachments));
        both(router, "user:authenticate2", "user/auth2", (c, u, b, body) ->
                answer(c, Json.obj("authenticated2", u.password().equals(c.param("password")))));
        both(router, "user:getAliasWithSeed", "user/alias", this::aliases);
        both(router, "user:getPOPAccounts", "user/pop", (c, u, b, body) -> answer(c, new JsonArray()));
        both(router, "user:getAttrs", "user/attrs", this::getAttrs);
        both(router, "user:setAttrs", "user/attrs/set", this::setAttrs);
        router.func("user:getMailRules", c -> run(c, (c2, u, b, body) -> answer(c2, b.rules)));
        router.func("user:addMailRules", c -> run(c, this::addRules));
        router.func("user:updateMailRules", c -> run(c, this::updateRules));
        both(router, "user:listDeliveryHistory", "delivery/histories", this::deliveryHistory);
        router.on("mail/api/cmail/read/status", c -> run(c, this::readStatus));
        router.on("rdmailquery/mail/getMailStatus", c -> run(c, this::readStatus));
        router.on("rdmailquery/mail/batchQueryMailRcptStatus", c -> run(c, this::batchRcptStatus));
        router.func("mbox:getMessageData", c -> run(c, this::messageData));
        router.on("mail/api/mail/message/data", c -> run(c, this::messageData));
        router.on("atthview/ical/parse", c -> run(c, this::parseIcs));
        router.on("schedulemanager/web/ics/organizer/info", c -> run(c, this::icsInfo));
        router.on("schedulemanager/web/ics/organizer/resp", c -> run(c, this::icsInfo));
        router.on("schedulemanager/web/ics/attendee/info", c -> run(c, this::icsInfo));
        router.on("schedulemanager/web/ics/attendee/operate", c -> run(c, this::icsOperate));
        router.func("mbox:getComposeData", c -> run(c, this::composeData));
        router.on("mail/api/mail/compose/data", c -> run(c, this::composeData));
    }

    private void both(Router router, String func, String path, Op op) {
        router.func(func, c -> run(c, op));
        router.on("mail/api/cmail/" + path, c -> run(c, op));
    }

    private void run(Call call, Op op) throws Exception {
        Account user = call.requireUser();
        MailStore s = store();
        synchronized (s) {
            op.run(call, user, s.box(user), call.body());
        }
    }

    // ---- answers ----

    private static void answer(Call call, Object data) {
        JsonObject o = Json.obj("code", "S_OK");
        o.add("var", Json.tree(data));
        call.json(o);
    }

    private static void refuse(Call call, String code, String message) {
        call.json(Json.obj("code", code, "err_msg", message, "var", null));
    }

    private JsonObject row(Box box, Mail m) {
        boolean attached = false;
        for (Att a : m.atts) attached |= !a.inlined;
        JsonObject flags = Json.obj("scheduleDelivery", m.scheduleDelivery, "popRead", false, "read", m.read, "system", false,
                "replied", m.replied, "rcptQueued", false, "top", m.top, "deferHandle", m.deferHandle, "deferNotice", m.deferHandle,
                "flagged", m.flagged, "realAttached", attached, "attached", attached, "suspiciousSpam", m.suspiciousSpam);
        JsonArray atts = new JsonArray();
        for (Att a : m.atts) atts.add(a.row());
        JsonObject o = Json.obj("id", m.id, "fid", m.fid, "flags", flags, "from", m.from, "to", String.join(", ", m.to),
                "label0", m.flagged ? 1 : 0, "preferred", null, "modifiedDate", m.date, "receivedDate", m.date, "sentDate", m.date,
                "subject", m.subject, "summary", m.summary(), "rclStatus", m.rclStatus, "size", m.size(), "attachments", atts,
                "threadMessageCount", 1, "convId", m.convId, "convFids", List.of(m.fid), "tid", m.tid, "sentMailId", m.tid,
                "tag", new ArrayList<>(m.tags), "defer", m.defer, "readStatus", "", "deferNotice", m.deferHandle,
                "taskId", mark(m.html, "divNeteaseSiriusTask", "data-task-id"), "praiseId", mark(m.html, "divNeteaseSiriusPraise", "data-praise-id"));
        if (!m.cc.isEmpty()) o.addProperty("cc", String.join(", ", m.cc));
        if (!m.bcc.isEmpty()) o.addProperty("bcc", String.join(", ", m.bcc));
        return o;
    }

    /** The id a task or praise mail carries in its body's div (as the mail service delivers it), or null. */
    private static Long mark(String html, String cls, String attr) {
        Matcher x = Pattern.compile("class=\"" + cls + "\" " + attr + "=\"(\\d+)\"").matcher(html == null ? "" : html);
        return x.find() ? Long.valueOf(x.group(1)) : null;
    }

    private JsonObject detail(Mail m) {
        JsonArray atts = new JsonArray();
        for (Att a : m.atts) atts.add(a.row());
        JsonObject html = Json.obj("filename", "", "contentId", null, "estimateSize", m.html.length(), "contentLength", m.html.length(),
                "isMsg", false, "id", "1", "encoding", "8bit", "contentType", "text/html", "inlined", false, "content", m.html);
        return Json.obj("id", m.id, "sentDate", m.date, "attachments", atts, "subject", m.subject, "requestReadReceipt", false,
                "from", List.of(m.from), "to", m.to, "cc", m.cc, "bcc", m.bcc, "priority", 3, "html", html, "text", null,
                "headers", null, "headerRaw", m.tid == null ? null : "X-HM-Tid: " + m.tid + "\r\n", "tid", m.tid, "sentMailId", m.tid, "antispamInfo", null);
    }

    // ---- folders ----

    private void listFolders(Call call, Account user, Box box, JsonObject body) {
        JsonArray out = new JsonArray();
        List<JsonObject> folders = new ArrayList<>(box.folders);
        folders.sort(Comparator.comparingInt(f -> f.get("sort").getAsInt()));
        for (JsonObject f : folders) {
            int id = f.get("id").getAsInt();
            long count = 0, size = 0, unread = 0, unreadSize = 0;
            Set<Long> threads = new LinkedHashSet<>(), unreadThreads = new LinkedHashSet<>();
            for (Mail m : box.mails.values()) {
                if (m.fid != id) continue;
                count++;
                size += m.size();
                threads.add(m.convId);
                if (!m.read) {
                    unread++;
                    unreadSize += m.size();
                    unreadThreads.add(m.convId);
                }
            }
            JsonObject stats = Json.obj("messageCount", count, "messageSize", size, "threadCount", threads.size(),
                    "unreadMessageCount", unread, "unreadMessageSize", unreadSize, "unreadThreadCount", unreadThreads.size());
            out.add(Json.obj("id", id, "name", Json.str(f, "name"), "parent", f.get("parent").getAsInt(),
                    "flags", Json.obj("pop3", false, "system", f.get("system").getAsBoolean()), "stats", stats,
                    "auth2Locked", f.get("locked").getAsBoolean(), "serverSortId", f.get("sort").getAsInt()));
        }
        answer(call, out);
    }

    private void createFolders(Call call, Account user, Box box, JsonObject body) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : items(body)) {
            JsonObject i = e.getAsJsonObject();
            String name = Json.str(i, "name");
            int parent = (int) Json.num(i, "parent", 0);
            for (JsonObject f : box.folders) {
                if (f.get("parent").getAsInt() == parent && f.get("name").getAsString().equals(name)) {
                    refuse(call, "FA_NAME_EXISTS", "a folder of this name exists");
                    return;
                }
            }
            int id = box.nextFolder++;
            box.folders.add(MailStore.folder(id, name, parent, false, false));
            ids.add(id);
        }
        answer(call, ids);
    }

    private static JsonArray items(JsonObject body) {
        return body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
    }

    private void updateFolders(Call call, Account user, Box box, JsonObject body) {
        for (JsonElement e : items(body)) {
            JsonObject i = e.getAsJsonObject();
            JsonObject f = box.folder((int) Json.num(i, "id", -1));
            if (f == null) continue;
            if (Json.str(i, "name") != null && !f.get("system").getAsBoolean()) f.addProperty("name", Json.str(i, "name"));
            if (Json.str(i, "parent") != null && !f.get("system").getAsBoolean()) f.addProperty("parent", Json.num(i, "parent", 0));
            String sorts = Json.str(i, "sorts");
            if (sorts != null && !sorts.isEmpty()) {
                // The new order of the folders named (ids separated by commas).
                String[] order = sorts.split("[,;\\s]+");
                int base = 1000;
                for (int k = 0; k < order.length; k++) {
                    try {
                        JsonObject g = box.folder(Integer.parseInt(order[k].trim()));
                        if (g != null) g.addProperty("sort", base + k);
                    } catch (NumberFormatException ignored) {
                        // not an id
                    }
                }
            }
        }
        answer(call, true);
    }

    private void deleteFolders(Call call, Account user, Box box, JsonObject body) {
        Set<Integer> gone = new LinkedHashSet<>();
        if (body.has("ids")) for (JsonElement e : body.getAsJsonArray("ids")) gone.add(e.getAsInt());
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject f : box.folders) if (gone.contains(f.get("parent").getAsInt()) && gone.add(f.get("id").getAsInt())) grew = true;
        }
        box.folders.removeIf(f -> gone.contains(f.get("id").getAsInt()) && !f.get("system").getAsBoolean());
        for (Mail m : box.mails.values()) if (gone.contains(m.fid) && box.folder(m.fid) == null) m.fid = MailStore.TRASH;
        answer(call, true);
    }

    // ---- lists ----

    private List<Mail> select(Box box, JsonObject body) {
        Set<Integer> fids = new LinkedHashSet<>();
        JsonElement f = body.has("fids") ? body.get("fids") : body.get("fid");
        if (f != null && f.isJsonArray()) for (JsonElement e : f.getAsJsonArray()) fids.add(e.getAsInt());
        else if (f != null && f.isJsonPrimitive()) fids.add(f.getAsInt());
        if (fids.contains(0)) fids.clear(); // folder 0 stands for all folders
        JsonObject filter = body.has("filter") && body.get("filter").isJsonObject() ? body.getAsJsonObject("filter") : new JsonObject();
        JsonObject flags = body.has("filterFlags") && body.get("filterFlags").isJsonObject() ? body.getAsJsonObject("filterFlags") : new JsonObject();
        if (filter.has("flags") && filter.get("flags").isJsonObject()) for (Map.Entry<String, JsonElement> e : filter.getAsJsonObject("flags").entrySet()) flags.add(e.getKey(), e.getValue());
        List<String> tags = MailStore.strings(body.get("tag"));
        List<Mail> out = new ArrayList<>();
        for (Mail m : box.mails.values()) {
            if (fids.isEmpty() ? m.fid == MailStore.TRASH || m.fid == MailStore.SPAM || m.fid == MailStore.DRAFTS || locked(box, m.fid) : !fids.contains(m.fid)) continue;
            if (!matches(m, filter) || !matches(m, flags)) continue;
            if (!tags.isEmpty() && tags.stream().noneMatch(m.tags::contains)) continue;
            out.add(m);
        }
        boolean desc = !body.has("desc") || body.get("desc").getAsBoolean();
        out.sort(Comparator.comparingLong((Mail m) -> m.time));
        if (desc) java.util.Collections.reverse(out);
        if ("top".equals(Json.str(body, "topFlag"))) out.sort(Comparator.comparing((Mail m) -> !m.top));
        return out;
    }

    /** A password-locked folder's mails stay out of lists over several folders. */
    private static boolean locked(Box box, int fid) {
        JsonObject f = box.folder(fid);
        return f != null && f.get("locked").getAsBoolean();
    }

    private static boolean matches(Mail m, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            boolean yes = bool(e.getValue());
            switch (e.getKey()) {
                case "read": if (m.read != yes) return false; break;
                case "label0": case "flagged": if (m.flagged != yes) return false; break;
                case "top": if (m.top != yes) return false; break;
                case "deferHandle": if (m.deferHandle != yes) return false; break;
                case "defer": if (!m.deferHandle) return false; break;
                case "replied": if (m.replied != yes) return false; break;
                case "attached": if (m.atts.isEmpty() == yes) return false; break;
                default: break;
            }
        }
        return true;
    }

    private JsonArray list(Box box, JsonObject body, boolean threads) {
        List<Mail> mails = select(box, body);
        int start = (int) Json.num(body, "start", 0), limit = (int) Json.num(body, "limit", 100);
        JsonArray out = new JsonArray();
        if (!threads) {
            for (int i = start; i < mails.size() && i < start + limit; i++) out.add(row(box, mails.get(i)));
            return out;
        }
        // A thread is listed where one of its mails is, and holds its mails of every folder but Trash and Spam.
        Map<Long, List<Mail>> convs = new LinkedHashMap<>();
        for (Mail m : mails) convs.computeIfAbsent(m.convId, k -> new ArrayList<>()).add(m);
        List<List<Mail>> groups = new ArrayList<>(convs.values());
        for (int i = start; i < groups.size() && i < start + limit; i++) {
            Mail head = groups.get(i).get(0);
            List<Mail> all = new ArrayList<>();
            for (Mail m : box.mails.values()) {
                boolean hidden = (m.fid == MailStore.TRASH || m.fid == MailStore.SPAM) && m.fid != head.fid;
                if (m.convId == head.convId && !hidden) all.add(m);
            }
            all.sort(Comparator.comparingLong((Mail m) -> -m.time));
            out.add(threadRow(box, head, all));
        }
        return out;
    }

    private JsonObject threadRow(Box box, List<Mail> group) {
        return threadRow(box, group.get(0), group);
    }

    private JsonObject threadRow(Box box, Mail head, List<Mail> group) {
        JsonObject o = row(box, head);
        JsonArray children = new JsonArray();
        Set<Integer> fids = new LinkedHashSet<>();
        Set<String> tags = new LinkedHashSet<>();
        boolean read = true, flagged = false;
        for (Mail m : group) {
            children.add(row(box, m));
            fids.add(m.fid);
            tags.addAll(m.tags);
            read &= m.read;
            flagged |= m.flagged;
        }
        o.addProperty("threadMessageCount", group.size());
        o.add("threadMessages", children);
        o.add("convFids", Json.tree(fids));
        o.add("tag", Json.tree(tags));
        o.addProperty("id", String.valueOf(head.convId));
        o.getAsJsonObject("flags").addProperty("read", read);
        o.getAsJsonObject("flags").addProperty("flagged", flagged);
        o.addProperty("label0", flagged ? 1 : 0);
        return o;
    }

    /** The mails an id names: a mail id, or a thread (conversation) id. */
    private static List<Mail> resolve(Box box, String id) {
        List<Mail> out = new ArrayList<>();
        Mail m = box.mails.get(id);
        if (m != null) {
            out.add(m);
            return out;
        }
        for (Mail x : box.mails.values()) if (String.valueOf(x.convId).equals(id)) out.add(x);
        return out;
    }

    private static List<String> ids(JsonObject body) {
        List<String> ids = MailStore.strings(body.get("ids"));
        if (ids.isEmpty()) ids = MailStore.strings(body.get("id"));
        return ids;
    }

    private void messageInfos(Call call, Account user, Box box, JsonObject body) {
        JsonArray out = new JsonArray();
        boolean summary = body.has("pattern");
        for (String id : ids(body)) {
            for (Mail m : resolve(box, id)) out.add(summary ? Json.obj("mid", m.id, "summary", m.summary()) : row(box, m));
        }
        answer(call, out);
    }

    private void readMessage(Call call, Account user, Box box, JsonObject body) {
        Mail m = box.mails.get(Json.str(body, "id"));
        if (m == null) {
            refuse(call, "FA_MESSAGE_NOT_FOUND", "no such mail");
            return;
        }
        answer(call, detail(m));
    }

    private void threadMessages(Call call, Account user, Box box, JsonObject body) {
        String id = Json.str(body, "id");
        List<Mail> group = new ArrayList<>();
        Mail one = box.mails.get(id);
        for (Mail m : box.mails.values()) {
            if (String.valueOf(m.convId).equals(id) || (one != null && one.convId == m.convId)) group.add(m);
        }
        boolean desc = body.has("desc") && body.get("desc").getAsBoolean();
        group.sort(Comparator.comparingLong((Mail m) -> desc ? -m.time : m.time));
        JsonArray out = new JsonArray();
        for (Mail m : group) out.add(row(box, m));
        answer(call, out);
    }

    private void convInfos(Call call, Account user, Box box, JsonObject body) {
        JsonArray out = new JsonArray();
        if (body.has("returnConvInfo") && !body.get("returnConvInfo").getAsBoolean()) {
            // The messages of the threads, newest first, paged.
            List<Mail> all = new ArrayList<>();
            for (String id : ids(body)) all.addAll(resolve(box, id));
            boolean desc = !body.has("desc") || body.get("desc").getAsBoolean();
            all.sort(Comparator.comparingLong((Mail m) -> desc ? -m.time : m.time));
            int start = (int) Json.num(body, "start", 0), limit = (int) Json.num(body, "limit", -1);
            for (int i = start; i < all.size() && (limit < 0 || i < start + limit); i++) out.add(row(box, all.get(i)));
            answer(call, out);
            return;
        }
        for (String id : ids(body)) {
            List<Mail> group = resolve(box, id);
            if (group.size() == 1 && box.mails.containsKey(id)) group = resolve(box, String.valueOf(group.get(0).convId));
            group.sort(Comparator.comparingLong((Mail m) -> -m.time));
            if (!group.isEmpty()) out.add(threadRow(box, group));
        }
        answer(call, out);
    }

    // ---- marks, moves, deletes ----

    private void updateMessages(Call call, Account user, Box box, JsonObject body) {
        JsonObject attrs = body.has("attrs") && body.get("attrs").isJsonObject() ? body.getAsJsonObject("attrs") : new JsonObject();
        JsonObject flags = attrs.has("flags") && attrs.get("flags").isJsonObject() ? attrs.getAsJsonObject("flags") : new JsonObject();
        for (String id : ids(body)) {
            for (Mail m : resolve(box, id)) {
                if (flags.has("read")) {
                    m.read = flags.get("read").getAsBoolean();
                    if (m.read && m.readAt == 0) m.readAt = System.currentTimeMillis();
                }
                if (flags.has("flagged")) m.flagged = flags.get("flagged").getAsBoolean();
                if (flags.has("top")) m.top = flags.get("top").getAsBoolean();
                if (flags.has("deferHandle")) m.deferHandle = flags.get("deferHandle").getAsBoolean();
                if (flags.has("suspiciousSpam")) m.suspiciousSpam = flags.get("suspiciousSpam").getAsBoolean();
                if (attrs.has("label0")) m.flagged = bool(attrs.get("label0"));
                if (attrs.has("defer")) {
                    m.defer = Json.str(attrs, "defer");
                    m.deferHandle = m.defer != null && !m.defer.isEmpty();
                }
                if (attrs.has("fid")) {
                    int fid = (int) Json.num(attrs, "fid", m.fid);
                    if (box.folder(fid) != null) m.fid = fid;
                }
                if (body.has("reportType") || body.has("spamType")) {
                    // A report moves the mail to Spam; "not spam" brings it back to the inbox.
                    String type = Json.str(body, "reportType");
                    if (type != null && type.toLowerCase(Locale.ROOT).contains("not")) m.fid = MailStore.INBOX;
                    else if (!attrs.has("fid")) m.fid = MailStore.SPAM;
                }
            }
        }
        answer(call, true);
    }

    /** true, "true", or a number other than 0. */
    private static boolean bool(JsonElement e) {
        String v = e.getAsString();
        if ("true".equalsIgnoreCase(v)) return true;
        try {
            return Double.parseDouble(v) != 0;
        } catch (NumberFormatException x) {
            return false;
        }
    }

    private void markSeen(Call call, Account user, Box box, JsonObject body) {
        boolean read = !body.has("read") || body.get("read").getAsBoolean();
        List<String> ids = ids(body);
        int fid = (int) Json.num(body, "fid", -100);
        for (Mail m : box.mails.values()) {
            boolean hit = ids.isEmpty() ? m.fid == fid || fid == -100 : ids.contains(m.id) || ids.contains(String.valueOf(m.convId));
            if (hit) {
                m.read = read;
                if (read && m.readAt == 0) m.readAt = System.currentTimeMillis();
            }
        }
        answer(call, true);
    }

    private void deleteMessages(Call call, Account user, Box box, JsonObject body) {
        for (String id : ids(body)) for (Mail m : resolve(box, id)) box.mails.remove(m.id);
        answer(call, true);
    }

    private void statMessages(Call call, Account user, Box box, JsonObject body) {
        int fid = (int) Json.num(body, "fid", MailStore.INBOX);
        JsonObject filter = body.has("filter") && body.get("filter").isJsonObject() ? body.getAsJsonObject("filter") : new JsonObject();
        long count = 0, size = 0, unread = 0, unreadSize = 0;
        for (Mail m : box.mails.values()) {
            boolean out = fid > 0 ? m.fid != fid : m.fid == MailStore.TRASH || m.fid == MailStore.SPAM || m.fid == MailStore.DRAFTS;
            if (out || !matches(m, filter)) continue;
            count++;
            size += m.size();
            if (!m.read) {
                unread++;
                unreadSize += m.size();
            }
        }
        answer(call, Json.obj("all", Json.obj("msgcnt", count, "msgsize", size, "newmsgcnt", unread, "newmsgsize", unreadSize)));
    }

    private void contactStats(Call call, Account user, Box box, JsonObject body) {
        List<String> emails = MailStore.strings(body.get("addresses"));
        JsonArray stats = new JsonArray();
        long all = 0, allUnread = 0;
        for (String e : emails) {
            long n = 0, unread = 0;
            for (Mail m : box.mails.values()) {
                if (m.fid != MailStore.INBOX || !MailStore.address(m.from).equals(MailStore.address(e))) continue;
                n++;
                if (!m.read) unread++;
            }
            all += n;
            allUnread += unread;
            stats.add(Json.obj("address", e, "msgCnt", n, "newMsgCnt", unread, "initialized", true));
        }
        answer(call, Json.obj("stats", stats, "all", Json.obj("msgCnt", all, "newMsgCnt", allUnread)));
    }

    // ---- writing ----

    private Compose composeOf(Account user, String id) {
        Compose c = id == null ? null : store().composes.get(id);
        if (c == null) {
            c = store().compose(user.email());
            if (id != null && !id.isEmpty()) {
                store().composes.remove(c.id);
                c.id = id;
                store().composes.put(id, c);
            }
        }
        return c;
    }

    private void compose(Call call, Account user, Box box, JsonObject body) throws Exception {
        String action = Json.str(body, "action");
        if (action == null) action = call.param("action");
        JsonObject attrs = body.has("attrs") && body.get("attrs").isJsonObject() ? body.getAsJsonObject("attrs") : new JsonObject();
        String id = Json.str(body, "id");
        if (id == null) id = Json.str(attrs, "id");
        if ("1".equals(call.query("cl_nfcloud")) || "1".equals(call.query("UploadFile")) || (attrs.has("attachments") && !attrs.has("to") && id != null)) {
            attachmentsChange(call, user, composeOf(user, id), attrs);
            return;
        }
        if ("continue".equals(action) || action == null) {
            answer(call, (id == null || id.isEmpty() ? store().compose(user.email()) : composeOf(user, id)).id);
            return;
        }
        Compose c = composeOf(user, id);
        List<String> to = MailStore.strings(attrs.get("to")), cc = MailStore.strings(attrs.get("cc")), bcc = MailStore.strings(attrs.get("bcc"));
        String subject = Json.str(attrs, "subject"), html = Json.str(attrs, "content");
        if (html == null) html = "";
        if (attrs.has("isHtml") && !attrs.get("isHtml").getAsBoolean()) html = "<pre>" + html.replace("&", "&amp;").replace("<", "&lt;") + "</pre>";
        List<Att> atts = new ArrayList<>(c.atts.values());
        if (action.startsWith("save") || "autosave".equals(action)) {
            Mail draft = c.draftMid == null ? null : box.mails.get(c.draftMid);
            if (draft == null) {
                draft = store().newMail(box, MailStore.DRAFTS, System.currentTimeMillis());
                c.draftMid = draft.id;
            }
            draft.time = System.currentTimeMillis();
            draft.date = MailStore.format(draft.time);
            draft.from = store().full(user.email());
            draft.to = full(to);
            draft.cc = full(cc);
            draft.bcc = full(bcc);
            draft.subject = subject == null ? "" : subject;
            draft.html = html;
            draft.read = true;
            draft.atts.clear();
            int part = 2;
            for (Att a : atts) draft.atts.add(a.copy(String.valueOf(part++)));
            answer(call, draft.id);
            return;
        }
        if (to.isEmpty() && cc.isEmpty() && bcc.isEmpty()) {
            refuse(call, "FA_INVALID_RCPT", "no recipients");
            return;
        }
        String from = user.email();
        String tid = "t" + Json.id();
        long conv = 0;
        if (c.replyOf != null && box.mails.containsKey(c.replyOf)) {
            Mail orig = box.mails.get(c.replyOf);
            orig.replied = true;
            conv = orig.convId;
        }
        if (c.draftMid != null) box.mails.remove(c.draftMid);
        store().composes.remove(c.id);
        final String fsubject = subject, fhtml = html;
        final long fconv = conv;
        if ("schedule".equals(action)) {
            long when = MailStore.parse(Json.str(attrs, "scheduleDate"));
            // The sender's copy waits in Sent, marked as a scheduled send, until its time.
            Mail waiting = store().newMail(box, MailStore.SENT, when);
            fillOwn(waiting, from, to, cc, bcc, fsubject, fhtml, atts, tid);
            waiting.scheduleDelivery = true;
            hold(tid, Math.max(0, when - System.currentTimeMillis()), () -> {
                box.mails.remove(waiting.id);
                store().deliver(from, to, cc, bcc, fsubject, fhtml, atts, when, fconv, tid);
            });
            sendAnswer(call, waiting.id, tid, null);
            return;
        }
        long delay = Json.num(body, "delayTime", 0);
        if (delay > 0) {
            // Held back for the undo window; the sender's copy is in Sent meanwhile.
            String info = "ti" + Json.id();
            Mail waiting = store().newMail(box, MailStore.SENT, System.currentTimeMillis());
            fillOwn(waiting, from, to, cc, bcc, fsubject, fhtml, atts, tid);
            store().sends.put(info, Json.obj("tid", tid, "mid", waiting.id, "from", from, "subject", fsubject, "rcpts", new JsonArray(), "time", waiting.time));
            hold(info, delay * 1000, () -> {
                box.mails.remove(waiting.id);
                store().sends.remove(info);
                store().deliver(from, to, cc, bcc, fsubject, fhtml, atts, waiting.time, fconv, tid);
            });
            sendAnswer(call, waiting.id, tid, info);
            return;
        }
        Mail sent = store().deliver(from, to, cc, bcc, subject, html, atts, System.currentTimeMillis(), conv, tid);
        sendAnswer(call, sent.id, tid, tid);
    }

    private List<String> full(List<String> addresses) {
        List<String> out = new ArrayList<>();
        for (String a : addresses) out.add(store().full(a));
        return out;
    }

    private void fillOwn(Mail m, String from, List<String> to, List<String> cc, List<String> bcc, String subject, String html, List<Att> atts, String tid) {
        m.from = store().full(from);
        m.to = full(to);
        m.cc = full(cc);
        m.bcc = full(bcc);
        m.subject = subject == null ? "" : subject;
        m.html = html;
        m.read = true;
        m.tid = tid;
        m.convId = Json.id();
        int part = 2;
        for (Att a : atts) m.atts.add(a.copy(String.valueOf(part++)));
        MailStore.inline(m);
    }

    private void sendAnswer(Call call, String mid, String tid, String info) {
        JsonObject o = Json.obj("code", "S_OK", "var", mid, "tid", tid, "sentTInfo", info,
                "savedSent", Json.obj("imapFolder", "Sent", "imapID", 0, "mid", mid, "tid", tid));
        call.json(o);
    }

    /** Runs a held send at its time, under the store's lock. */
    private void hold(String key, long delayMillis, Runnable send) {
        MailStore s = store();
        held.put(key, timer.schedule(() -> {
            synchronized (s) {
                held.remove(key);
                send.run();
            }
        }, delayMillis, TimeUnit.MILLISECONDS));
    }

    private void cancelDeliver(Call call, Account user, Box box, JsonObject body) {
        String info = Json.str(body, "tinfo"), tid = Json.str(body, "tid");
        String key = info != null && held.containsKey(info) ? info : tid;
        ScheduledFuture<?> f = key == null ? null : held.get(key);
        if (f == null || !f.cancel(false)) {
            refuse(call, "FA_CANCEL_FAILED", "the mail has gone out");
            return;
        }
        held.remove(key);
        // The held mail goes back to Drafts, so it can be edited and sent again.
        JsonObject send = store().sends.remove(key);
        String mid = send == null ? null : Json.str(send, "mid");
        Mail m = mid == null ? null : box.mails.get(mid);
        if (m == null) {
            for (Mail x : box.mails.values()) if (key.equals(x.tid) && x.scheduleDelivery) m = x;
        }
        if (m != null) {
            m.fid = MailStore.DRAFTS;
            m.scheduleDelivery = false;
        }
        answer(call, Json.obj("draftMid", m == null ? "" : m.id));
    }

    private void recall(Call call, Account user, Box box, JsonObject body) {
        Mail sent = box.mails.get(Json.str(body, "mid"));
        if (sent == null) {
            refuse(call, "FA_MAIL_NOT_FOUND", "no such mail");
            return;
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, Box> e : store().boxes.entrySet()) {
            if (e.getValue() == box) continue;
            for (Mail m : new ArrayList<>(e.getValue().mails.values())) {
                if (!sent.tid.equals(m.tid)) continue;
                // An unread copy is taken back (2: recalled); a read one stays (5: a read mail can't be recalled).
                if (!m.read) e.getValue().mails.remove(m.id);
                result.addProperty(e.getKey(), m.read ? 5 : 2);
            }
        }
        JsonObject send = store().sends.get(sent.tid);
        if (send != null) {
            for (JsonElement r : send.getAsJsonArray("rcpts")) {
                JsonObject o = r.getAsJsonObject();
                if (result.has(Json.str(o, "to"))) o.add("rclResult", result.get(Json.str(o, "to")));
            }
        }
        // 3: the sent mail has been recalled, as the app marks it.
        sent.rclStatus = 3;
        answer(call, result);
    }

    private void prepareUpload(Call call, Account user, Box box, JsonObject body) {
        Compose c = composeOf(user, Json.str(body, "composeId"));
        String attId = Json.str(body, "attachmentId");
        if (attId == null || attId.isEmpty()) attId = String.valueOf(c.atts.size() + 1);
        Att a = new Att(attId, Json.str(body, "fileName"), Json.str(body, "contentType"), new byte[0]);
        c.atts.put(attId, a);
        answer(call, uploadRow(c, a, Json.num(body, "size", 0)));
    }

    private static JsonObject uploadRow(Compose c, Att a, long size) {
        return Json.obj("fileName", a.filename, "actualSize", size, "size", size, "crc", 0, "crcOK", true,
                "attachmentId", intId(a.id), "composeId", c.id, "contentType", a.contentType);
    }

    private static long intId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return id.hashCode();
        }
    }

    private void uploadData(Call call, Account user, Box box, JsonObject body) {
        Compose c = composeOf(user, call.param("composeId"));
        String attId = call.param("attachmentId", "");
        Att a = c.atts.get(attId);
        if (a == null) {
            a = new Att(attId, call.param("fileName", "file"), call.header("Content-Type"), new byte[0]);
            c.atts.put(attId, a);
        }
        long offset = call.longParam("offset", 0);
        byte[] data = call.bytes();
        byte[] all = new byte[(int) Math.max(a.bytes.length, offset + data.length)];
        System.arraycopy(a.bytes, 0, all, 0, (int) Math.min(a.bytes.length, offset));
        System.arraycopy(data, 0, all, (int) offset, data.length);
        a.bytes = all;
        answer(call, uploadRow(c, a, all.length));
    }

    /** Attachments removed from or added to a message being written (uploaded ones, another mail's, cloud-disk files). */
    private void attachmentsChange(Call call, Account user, Compose c, JsonObject attrs) throws Exception {
        JsonArray items = attrs.has("attachments") && attrs.get("attachments").isJsonArray() ? attrs.getAsJsonArray("attachments") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject i = e.getAsJsonObject();
            String id = Json.str(i, "id");
            if (i.has("deleted") && i.get("deleted").getAsBoolean()) {
                c.atts.remove(id);
                continue;
            }
            String type = Json.str(i, "type");
            String mid = Json.str(i, "_mid");
            if (mid != null) {
                // Another mail's attachment (the mail's id and the part).
                Mail from = store().box(user).mails.get(mid);
                String part = Json.str(i, "_part");
                if (from != null) for (Att a : from.atts) {
                    if (!a.id.equals(part)) continue;
                    Att copy = a.copy(nextId(c));
                    copy.mid = mid;
                    c.atts.put(copy.id, copy);
                }
            } else if ("url".equals(type) || Json.str(i, "name") != null && Json.str(i, "name").startsWith("http")) {
                Att a = new Att(nextId(c), Json.str(i, "displayName"), contentType(Json.str(i, "displayName")), fetch(call, Json.str(i, "name")));
                a.origin = Json.str(i, "name");
                c.atts.put(a.id, a);
            }
        }
        JsonArray out = new JsonArray();
        for (Att a : c.atts.values()) {
            JsonObject r = a.replyRow();
            r.addProperty("displayName", a.filename);
            r.addProperty("mode", "copy_opt");
            r.addProperty("deleted", false);
            // A cloud-disk file added by its address is a "url" attachment.
            if (a.origin != null && a.origin.startsWith("http")) r.addProperty("type", "url");
            if (a.mid != null) {
                r.addProperty("type", "internal");
                r.addProperty("_mid", a.mid);
                r.addProperty("_part", a.origin);
            }
            out.add(r);
        }
        if ("1".equals(call.query("UploadFile"))) {
            answer(call, c.id);
            return;
        }
        JsonObject o = Json.obj("code", "S_OK", "var", Json.obj("inlineResources", false, "isHtml", true, "saveSentCopy", true,
                "requestReadReceipt", false, "id", c.id, "priority", 3, "account", c.account, "attachments", out), "total", out.size());
        call.json(o);
    }

    private static String nextId(Compose c) {
        int n = c.atts.size() + 1;
        while (c.atts.containsKey(String.valueOf(n))) n++;
        return String.valueOf(n);
    }

    private static String contentType(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".txt")) return "text/plain";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** Cloud-disk files of this call, fetched before the store is locked (their address may be this server's). */
    private static final ThreadLocal<Map<String, byte[]>> FETCHED = ThreadLocal.withInitial(LinkedHashMap::new);

    private static void prefetch(Call call) {
        FETCHED.get().clear();
        JsonObject attrs = call.body().has("attrs") && call.body().get("attrs").isJsonObject() ? call.body().getAsJsonObject("attrs") : new JsonObject();
        if (!attrs.has("attachments") || !attrs.get("attachments").isJsonArray()) return;
        for (JsonElement e : attrs.getAsJsonArray("attachments")) {
            String url = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "name") : null;
            if (url != null && url.startsWith("http")) FETCHED.get().put(url, download(call, url));
        }
    }

    private static byte[] fetch(Call call, String url) {
        byte[] b = FETCHED.get().get(url);
        return b != null ? b : new byte[0];
    }

    /** A cloud-disk file's bytes, fetched from its address (the stand-in's own disk paths), with the caller's session. */
    private static byte[] download(Call call, String url) {
        try {
            HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofSeconds(5)).GET();
            String cookie = call.header("Cookie");
            if (cookie != null) req.header("Cookie", cookie);
            if (call.header("QIYE_TOKEN") != null) req.header("QIYE_TOKEN", call.header("QIYE_TOKEN"));
            HttpResponse<byte[]> r = HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofByteArray());
            return r.statusCode() == 200 ? r.body() : new byte[0];
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private JsonObject editModel(Compose c, Mail m, String subject, List<String> to, List<String> cc, List<String> bcc, String content) {
        JsonArray atts = new JsonArray();
        for (Att a : c.atts.values()) atts.add(a.replyRow());
        return Json.obj("inlineResources", false, "isHtml", true, "subject", subject, "saveSentCopy", true, "requestReadReceipt", false,
                "id", c.id, "priority", 3, "account", store().full(c.account), "content", content, "to", to, "cc", cc, "bcc", bcc,
                "attachments", atts, "showOneRcpt", false);
    }

    private void editMessage(Call call, Account user, Box box, JsonObject body) {
        Mail m = box.mails.get(Json.str(body, "id"));
        if (m == null) {
            refuse(call, "FA_MESSAGE_NOT_FOUND", "no such mail");
            return;
        }
        Compose c = store().compose(user.email());
        if (m.fid == MailStore.DRAFTS) c.draftMid = m.id;
        for (Att a : m.atts) c.atts.put(a.id, a.copy(a.id));
        answer(call, editModel(c, m, m.subject, m.to, m.cc, m.bcc, m.html));
    }

    private void composeInfo(Call call, Account user, Box box, JsonObject body) {
        Compose c = composeOf(user, Json.str(body, "composeId") != null ? Json.str(body, "composeId") : Json.str(body, "id"));
        Mail draft = c.draftMid == null ? null : box.mails.get(c.draftMid);
        answer(call, editModel(c, draft, draft == null ? "" : draft.subject, draft == null ? List.of() : draft.to,
                draft == null ? List.of() : draft.cc, draft == null ? List.of() : draft.bcc, draft == null ? "" : draft.html));
    }

    private static String quote(JsonObject body, Mail m) {
        String start = Json.str(body, "quoteHTMLStart"), end = Json.str(body, "quoteHTMLEnd");
        return (start == null ? "<blockquote>" : start) + m.html + (end == null ? "</blockquote>" : end);
    }

    private void reply(Call call, Account user, Box box, JsonObject body) {
        Mail m = box.mails.get(Json.str(body, "id"));
        if (m == null) {
            refuse(call, "FA_MESSAGE_NOT_FOUND", "no such mail");
            return;
        }
        boolean all = "replyall".equals(call.query("action"));
        String me = user.email().toLowerCase(Locale.ROOT);
        Compose c = store().compose(user.email());
        c.replyOf = m.id;
        if (body.has("withAttachments") && body.get("withAttachments").getAsBoolean()) for (Att a : m.atts) c.atts.put(a.id, a.copy(a.id));
        List<String> to = new ArrayList<>();
        // A reply to one's own sent mail goes to its recipients.
        if (MailStore.address(m.from).equals(me)) to.addAll(m.to);
        else to.add(m.from);
        List<String> cc = new ArrayList<>();
        if (all) {
            for (String t : m.to) if (!MailStore.address(t).equals(me) && !to.contains(t)) to.add(t);
            for (String t : m.cc) if (!MailStore.address(t).equals(me)) cc.add(t);
        }
        String subject = m.subject.matches("(?i)^re:.*") ? m.subject : "Re: " + m.subject;
        answer(call, editModel(c, m, subject, to, cc, List.of(), quote(body, m)));
    }

    private void forward(Call call, Account user, Box box, JsonObject body) {
        List<String> ids = ids(body);
        Mail m = ids.isEmpty() ? null : box.mails.get(ids.get(0));
        if (m == null) {
            refuse(call, "FA_MESSAGE_NOT_FOUND", "no such mail");
            return;
        }
        Compose c = store().compose(user.email());
        for (String id : ids) {
            Mail x = box.mails.get(id);
            if (x != null) for (Att a : x.atts) {
                String n = nextId(c);
                c.atts.put(n, a.copy(n));
            }
        }
        String subject = m.subject.matches("(?i)^fw[d]?:.*") ? m.subject : "Fw: " + m.subject;
        answer(call, editModel(c, m, subject, List.of(), List.of(), List.of(), quote(body, m)));
    }

    // ---- attachments ----

    private void messageData(Call call, Account user, Box box, JsonObject body) {
        String mid = call.param("mid"), part = call.param("part");
        Att a = find(box, mid, part);
        if (a == null) {
            call.send(404, "text/plain", "no such attachment");
            return;
        }
        sendAtt(call, a);
    }

    private static Att find(Box box, String mid, String part) {
        Mail m = mid == null ? null : box.mails.get(mid);
        if (m == null || part == null) return null;
        String p = part.contains("_") ? part.substring(part.lastIndexOf('_') + 1) : part;
        for (Att a : m.atts) if (a.id.equals(p) || (a.cid != null && a.cid.equals(part))) return a;
        return null;
    }

    private static void sendAtt(Call call, Att a) {
        String name = java.net.URLEncoder.encode(a.filename == null ? "file" : a.filename, StandardCharsets.UTF_8).replace("+", "%20");
        call.header("Content-Disposition", ("inline".equals(call.param("mode")) ? "inline" : "attachment") + "; filename*=UTF-8''" + name);
        call.header("Accept-Ranges", "bytes");
        String range = call.header("Range");
        if (range != null && range.startsWith("bytes=") && a.bytes.length > 0) {
            // The downloader fetches by ranges: "bytes=from-to" or "bytes=from-".
            String[] ends = range.substring(6).split("-", 2);
            try {
                int from = Integer.parseInt(ends[0].trim());
                int to = ends.length > 1 && !ends[1].isBlank() ? Math.min(Integer.parseInt(ends[1].trim()), a.bytes.length - 1) : a.bytes.length - 1;
                if (from <= to) {
                    call.header("Content-Range", "bytes " + from + "-" + to + "/" + a.bytes.length);
                    call.send(206, a.contentType, java.util.Arrays.copyOfRange(a.bytes, from, to + 1));
                    return;
                }
            } catch (NumberFormatException ignored) {
                // an unreadable range gets the whole part
            }
        }
        call.send(200, a.contentType, a.bytes);
    }

    private void composeData(Call call, Account user, Box box, JsonObject body) {
        Compose c = store().composes.get(call.param("composeId"));
        Att a = c == null ? null : c.atts.get(call.param("attachId", call.param("attachmentId", "")));
        if (a == null) {
            call.send(404, "text/plain", "no such attachment");
            return;
        }
        sendAtt(call, a);
    }

    private void listAttachments(Call call, Account user, Box box, JsonObject body) {
        JsonArray out = new JsonArray();
        int start = (int) Json.num(body, "start", 0), limit = (int) Json.num(body, "limit", 50);
        List<Mail> mails = new ArrayList<>(box.mails.values());
        mails.sort(Comparator.comparingLong((Mail m) -> -m.time));
        int n = 0;
        for (Mail m : mails) {
            if (m.fid == MailStore.TRASH || m.fid == MailStore.SPAM) continue;
            for (Att a : m.atts) {
                if (a.inlined) continue;
                if (n >= start && n < start + limit) {
                    JsonObject r = row(box, m);
                    out.add(Json.obj("attn", a.filename, "fid", m.fid, "partId", a.id, "attsize", a.bytes.length, "subject", m.subject,
                            "flags", r.get("flags"), "priority", 3, "label0", m.flagged ? 1 : 0, "sentDate", m.date, "size", m.size(),
                            "from", m.from, "id", m.id, "to", String.join(", ", m.to), "receivedDate", m.date, "attEncoding", "base64"));
                }
                n++;
            }
        }
        JsonObject o = Json.obj("code", "S_OK", "var", out, "total", n, "notReady", false);
        call.json(o);
    }

    // ---- search ----

    private boolean found(Mail m, String pattern, String fields) {
        if (pattern == null || pattern.isBlank()) return true;
        String p = pattern.toLowerCase(Locale.ROOT);
        String f = fields == null ? "" : fields;
        boolean any = f.isEmpty() || f.contains("all");
        StringBuilder text = new StringBuilder();
        if (any || f.contains("subj")) text.append(m.subject).append('\n');
        if (any || f.contains("from")) text.append(m.from).append('\n');
        if (any || f.contains("to")) text.append(String.join(" ", m.to)).append(' ').append(String.join(" ", m.cc)).append('\n');
        if (any || f.contains("cont") || f.contains("body")) text.append(m.summary()).append('\n');
        if (any || f.contains("att") || f.contains("aname")) for (Att a : m.atts) text.append(a.filename).append(' ');
        String t = text.toString().toLowerCase(Locale.ROOT);
        for (String w : p.trim().split("\\s+")) if (!t.contains(w)) return false;
        return true;
    }

    private void search(Call call, Account user, Box box, JsonObject body) {
        List<Integer> fids = new ArrayList<>();
        JsonElement f = body.get("fid");
        if (f != null && f.isJsonArray()) for (JsonElement e : f.getAsJsonArray()) fids.add(e.getAsInt());
        String pattern = Json.str(body, "pattern");
        String fields = Json.str(body, "fts.fields");
        List<Mail> hits = new ArrayList<>();
        for (Mail m : box.mails.values()) {
            if (fids.isEmpty() ? m.fid == MailStore.TRASH || m.fid == MailStore.SPAM : !fids.contains(m.fid)) continue;
            if (!found(m, pattern, fields)) continue;
            if (body.has("conditions") && body.get("conditions").isJsonArray() && !conditions(m, body.getAsJsonArray("conditions"))) continue;
            hits.add(m);
        }
        hits.sort(Comparator.comparingLong((Mail m) -> -m.time));
        int start = (int) Json.num(body, "start", 0), limit = (int) Json.num(body, "limit", 50);
        JsonArray out = new JsonArray();
        // A search with no window asks for the ids only (the app then reads the rows by id).
        boolean idsOnly = Json.num(body, "windowSize", 50) == 0;
        for (int i = start; i < hits.size() && i < start + limit; i++) out.add(idsOnly ? new JsonPrimitive(hits.get(i).id) : row(box, hits.get(i)));
        JsonObject o = Json.obj("code", "S_OK", "var", out, "total", hits.size());
        call.json(o);
    }

    private static boolean conditions(Mail m, JsonArray conditions) {
        for (JsonElement e : conditions) {
            if (!e.isJsonObject()) continue;
            JsonObject c = e.getAsJsonObject();
            String field = Json.str(c, "field");
            JsonElement v = c.get("operand");
            if (v == null) v = c.get("value");
            if (field == null || v == null || v.isJsonNull()) continue;
            if (!v.isJsonPrimitive()) {
                // {"attached": true} under "flags": mails with attachments.
                JsonElement att = v.isJsonObject() ? v.getAsJsonObject().get("attached") : null;
                if (att != null && bool(att) && m.atts.stream().allMatch(a -> a.inlined)) return false;
                continue;
            }
            String value = v.isJsonPrimitive() ? v.getAsString() : v.toString();
            switch (field) {
                case "read": case "flags.read": if (m.read != bool(v)) return false; break;
                case "label0": case "flagged": if (m.flagged != bool(v)) return false; break;
                case "attached": case "hasAttachment": if (m.atts.isEmpty() == bool(v)) return false; break;
                case "from": if (!m.from.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))) return false; break;
                case "to": if (!String.join(" ", m.to).toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))) return false; break;
                default: break;
            }
        }
        return true;
    }

    /** Mails exchanged with contacts (the request's contactList): from them (received), or sent to them (sent). */
    private void exchangeList(Call call, Account user, Box box, JsonObject body) {
        answer(call, exchanged(box, MailStore.strings(body.get("contactList")), Json.str(body, "emailCategory"),
                (int) Json.num(body, "offset", 0), (int) Json.num(body, "pageSize", 50), Json.str(body, "timestamp")));
    }

    /** The user's mails exchanged with these addresses, for another part (the customer's mails), as the exchange list answers them. */
    public JsonObject exchanged(Account user, List<String> contacts, String category, int offset, int pageSize, String timestamp) {
        MailStore s = store();
        synchronized (s) {
            Box box = s.box(user);
            return box == null ? Json.obj("code", 200, "message", "ok", "timestamp", timestamp, "offset", offset, "emailInfoList", new JsonArray())
                    : exchanged(box, contacts, category, offset, pageSize, timestamp);
        }
    }

    private JsonObject exchanged(Box box, List<String> contacts, String category, int start, int limit, String timestamp) {
        Set<String> who = new LinkedHashSet<>();
        for (String c : contacts) who.add(MailStore.address(c));
        category = category == null ? "ALL" : category.toUpperCase(Locale.ROOT);
        List<Mail> hits = new ArrayList<>();
        for (Mail m : box.mails.values()) {
            if (m.fid == MailStore.TRASH || m.fid == MailStore.SPAM || m.fid == MailStore.DRAFTS) continue;
            boolean received = who.contains(MailStore.address(m.from));
            boolean sent = false;
            for (String t : m.to) sent |= who.contains(MailStore.address(t));
            for (String t : m.cc) sent |= who.contains(MailStore.address(t));
            sent &= m.fid == MailStore.SENT;
            if (category.startsWith("SEND") ? sent : category.startsWith("RECEIV") ? received : sent || received) hits.add(m);
        }
        hits.sort(Comparator.comparingLong((Mail m) -> -m.time));
        JsonArray out = new JsonArray();
        for (int i = start; i < hits.size() && i < start + limit; i++) out.add(row(box, hits.get(i)));
        return Json.obj("code", 200, "message", "ok", "timestamp", timestamp, "offset", start + out.size(), "emailInfoList", out);
    }

    // ---- tags ----

    private void listTags(Call call, Account user, Box box, JsonObject body) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> t : box.tags.entrySet()) {
            long n = 0, unread = 0;
            for (Mail m : box.mails.values()) {
                if (!m.tags.contains(t.getKey())) continue;
                n++;
                if (!m.read) unread++;
            }
            JsonArray tag = new JsonArray();
            tag.add(t.getKey());
            tag.add(Json.obj("color", t.getValue(), "show", 0, "messageCount", n, "unreadMessageCount", unread));
            out.add(tag);
        }
        answer(call, out);
    }

    private void manageTags(Call call, Account user, Box box, JsonObject body) {
        if (body.has("add")) for (JsonElement e : body.getAsJsonArray("add")) {
            JsonArray t = e.isJsonArray() ? e.getAsJsonArray() : null;
            String name = t == null ? e.getAsString() : t.get(0).getAsString();
            int color = t != null && t.size() > 1 && t.get(1).isJsonObject() ? (int) Json.num(t.get(1).getAsJsonObject(), "color", 0) : 0;
            if (box.tags.containsKey(name)) {
                refuse(call, "FA_TAG_EXISTS", "a tag of this name exists");
                return;
            }
            box.tags.put(name, color);
        }
        if (body.has("replace")) for (JsonElement e : body.getAsJsonArray("replace")) {
            JsonArray t = e.getAsJsonArray();
            String name = t.get(0).getAsString();
            JsonObject p = t.size() > 1 && t.get(1).isJsonObject() ? t.get(1).getAsJsonObject() : new JsonObject();
            int color = (int) Json.num(p, "color", box.tags.getOrDefault(name, 0));
            String alias = Json.str(p, "alias");
            if (alias != null && !alias.equals(name)) {
                Map<String, Integer> renamed = new LinkedHashMap<>();
                for (Map.Entry<String, Integer> x : box.tags.entrySet()) renamed.put(x.getKey().equals(name) ? alias : x.getKey(), x.getKey().equals(name) ? color : x.getValue());
                box.tags.clear();
                box.tags.putAll(renamed);
                for (Mail m : box.mails.values()) {
                    if (m.tags.remove(name)) m.tags.add(alias);
                }
            } else {
                box.tags.put(name, color);
            }
        }
        if (body.has("delete")) for (JsonElement e : body.getAsJsonArray("delete")) {
            String name = e.getAsString();
            box.tags.remove(name);
            for (Mail m : box.mails.values()) m.tags.remove(name);
        }
        answer(call, true);
    }

    private void updateTags(Call call, Account user, Box box, JsonObject body) {
        List<String> add = MailStore.strings(body.get("add")), delete = MailStore.strings(body.get("delete"));
        List<String> set = body.has("set") ? MailStore.strings(body.get("set")) : null;
        for (String name : add) box.tags.putIfAbsent(name, 0);
        for (String id : ids(body)) {
            for (Mail m : resolve(box, id)) {
                if (set != null) m.tags.clear();
                if (set != null) m.tags.addAll(set);
                m.tags.addAll(add);
                delete.forEach(m.tags::remove);
            }
        }
        answer(call, true);
    }

    // ---- account settings ----

    private void aliases(Call call, Account user, Box box, JsonObject body) {
        JsonArray out = new JsonArray();
        out.add(Json.obj("id", user.email(), "name", user.name(), "isDefault", true, "alias", user.email(), "email", user.email(), "nickName", user.name()));
        answer(call, out);
    }

    private void getAttrs(Call call, Account user, Box box, JsonObject body) {
        List<String> wanted = MailStore.strings(body.get("attrIds"));
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : box.attrs.entrySet()) if (wanted.isEmpty() || wanted.contains(e.getKey())) out.add(e.getKey(), e.getValue());
        answer(call, out);
    }

    private void setAttrs(Call call, Account user, Box box, JsonObject body) {
        if (body.has("attrs") && body.get("attrs").isJsonObject()) for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("attrs").entrySet()) box.attrs.add(e.getKey(), e.getValue());
        answer(call, true);
    }

    private void addRules(Call call, Account user, Box box, JsonObject body) {
        JsonArray ids = new JsonArray();
        JsonArray items = body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject r = Json.copy(e.getAsJsonObject());
            datedConditions(r);
            long id = Json.id() % 1000000;
            r.addProperty("id", id);
            box.rules.add(r);
            ids.add(id);
        }
        answer(call, ids);
    }

    private void updateRules(Call call, Account user, Box box, JsonObject body) {
        JsonArray items = body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
        for (JsonElement e : items) {
            JsonObject r = e.getAsJsonObject();
            for (int i = 0; i < box.rules.size(); i++) {
                if (Json.str(box.rules.get(i).getAsJsonObject(), "id").equals(Json.str(r, "id"))) box.rules.set(i, datedConditions(Json.copy(r)));
            }
        }
        answer(call, true);
    }

    /** A rule's received-date condition kept as the app reads it back: dates "yyyy-MM-dd HH:mm:ss" where it sent millis. */
    private static JsonObject datedConditions(JsonObject rule) {
        if (!(rule.get("condictions") instanceof JsonArray conds)) return rule;
        for (JsonElement e : conds) {
            if (!e.isJsonObject() || !"receivedDate".equals(Json.str(e.getAsJsonObject(), "field"))) continue;
            JsonObject cond = e.getAsJsonObject();
            JsonElement op = cond.get("operand");
            if (op != null && op.isJsonPrimitive() && op.getAsJsonPrimitive().isNumber()) {
                cond.addProperty("operand", MailStore.format(op.getAsLong()));
            } else if (op != null && op.isJsonArray()) {
                JsonArray dates = new JsonArray();
                for (JsonElement v : op.getAsJsonArray()) {
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) dates.add(MailStore.format(v.getAsLong()));
                    else dates.add(v);
                }
                cond.add("operand", dates);
            }
        }
        return rule;
    }

    // ---- delivery and read status ----

    private JsonObject sendOf(Box box, String mid) {
        Mail m = mid == null ? null : box.mails.get(mid);
        if (m != null) return store().sends.get(m.tid);
        for (JsonObject s : store().sends.values()) if (mid != null && (mid.equals(Json.str(s, "mid")) || mid.equals(Json.str(s, "tid")))) return s;
        return null;
    }

    /** Whether the recipient's copy of a send is read. */
    private Boolean readBy(String tid, String to) {
        Box b = store().box(to);
        if (b == null) return null;
        for (Mail m : b.mails.values()) if (tid.equals(m.tid) && m.fid != MailStore.SENT) return m.read;
        return null;
    }

    /** When the recipient's copy was read (its arrival time when the store has no read time). */
    private long readTime(String tid, String to) {
        Box b = store().box(to);
        if (b != null) for (Mail m : b.mails.values()) if (tid.equals(m.tid) && m.fid != MailStore.SENT) return m.readAt > 0 ? m.readAt : m.time;
        return 0;
    }

    private void deliveryHistory(Call call, Account user, Box box, JsonObject body) {
        JsonObject send = sendOf(box, Json.str(body, "mid"));
        JsonArray out = new JsonArray();
        if (send != null) {
            String tid = Json.str(send, "tid");
            for (JsonElement r : send.getAsJsonArray("rcpts")) {
                JsonObject o = r.getAsJsonObject();
                String to = Json.str(o, "to");
                Boolean read = readBy(tid, to);
                // result: 109 read, 100 delivered and not read (the app's read codes).
                int result = read != null && read ? 109 : 100;
                out.add(Json.obj("result", result, "msgType", 0, "modtime", Json.str(o, "time"), "msgid", Json.str(send, "mid"),
                        "rclResult", Json.num(o, "rclResult", 0), "to", to, "subj", Json.str(send, "subject"), "tid", tid,
                        "toName", store().name(to), "toAddress", to, "displayName", store().name(to)));
            }
        }
        answer(call, out);
    }

    private JsonArray readData(JsonObject send) {
        JsonArray out = new JsonArray();
        if (send == null) return out;
        for (JsonElement r : send.getAsJsonArray("rcpts")) {
            JsonObject o = r.getAsJsonObject();
            String to = Json.str(o, "to");
            Boolean read = readBy(Json.str(send, "tid"), to);
            out.add(Json.obj("deliverCode", null, "read", read != null && read, "readTime", read != null && read ? String.valueOf(readTime(Json.str(send, "tid"), to)) : "",
                    "sentStatus", 0, "to", to, "toType", 0, "inner", o.get("inner").getAsBoolean()));
        }
        return out;
    }

    private void readStatus(Call call, Account user, Box box, JsonObject body) {
        String tid = call.param("tid");
        String mid = call.param("mid");
        JsonObject send = tid != null ? store().sends.get(tid) : sendOf(box, mid);
        if (call.path().startsWith("/rdmailquery")) {
            call.json(Json.obj("code", 200, "result", Json.obj("data", readData(send))));
        } else {
            answer(call, readData(send));
        }
    }

    /** Read counts of sent mails by send id (tids, comma separated): all recipients, and those inside the company. */
    private void batchRcptStatus(Call call, Account user, Box box, JsonObject body) {
        JsonObject map = new JsonObject();
        for (String tid : call.param("tids", "").split(",")) {
            JsonObject send = store().sends.get(tid.trim());
            if (send == null) continue;
            int read = 0, all = 0, inner = 0, innerRead = 0;
            for (JsonElement r : readData(send)) {
                JsonObject o = r.getAsJsonObject();
                boolean isRead = o.get("read").getAsBoolean();
                all++;
                if (isRead) read++;
                if (o.get("inner").getAsBoolean()) {
                    inner++;
                    if (isRead) innerRead++;
                }
            }
            map.add(tid.trim(), Json.obj("rcptCount", all, "readCount", read, "innerCount", inner, "innerRead", innerRead));
        }
        call.json(Json.obj("code", 200, "result", Json.obj("data", map)));
    }

    // ---- a calendar invitation inside a mail ----

    /** Invitees' answers given from a mail, by ics uid and address ("ACCEPTED", "DECLINED", "TENTATIVE"). */
    private final Map<String, Map<String, String>> icsAnswers = new LinkedHashMap<>();

    private static void calendarAnswer(Call call, Object data) {
        JsonObject o = Json.obj("code", "200", "msg", "ok");
        o.add("data", Json.tree(data));
        call.json(o);
    }

    private void parseIcs(Call call, Account user, Box box, JsonObject body) {
        Att a = find(box, call.param("mid"), call.param("partId"));
        if (a == null) {
            // A mail's .ics part when the part id is not given.
            Mail m = box.mails.get(call.param("mid"));
            if (m != null) for (Att x : m.atts) if (x.filename != null && x.filename.toLowerCase(Locale.ROOT).endsWith(".ics")) a = x;
        }
        if (a == null) {
            call.json(Json.obj("code", "404", "msg", "no calendar in this mail", "data", null));
            return;
        }
        JsonObject event = new JsonObject();
        String method = "";
        JsonArray invitees = new JsonArray();
        boolean inEvent = false;
        String text = new String(a.bytes, StandardCharsets.UTF_8).replaceAll("\r?\n[ \t]", "");
        for (String line : text.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String head = line.substring(0, colon), value = line.substring(colon + 1).trim();
            String name = head.split(";")[0].toUpperCase(Locale.ROOT);
            if (name.equals("BEGIN") && value.equals("VEVENT")) inEvent = true;
            if (name.equals("METHOD")) method = value;
            if (!inEvent) continue;
            switch (name) {
                case "UID": event.addProperty("uid", value); break;
                case "SUMMARY": event.addProperty("summary", unescape(value)); break;
                case "LOCATION": event.addProperty("location", unescape(value)); break;
                case "DESCRIPTION": event.addProperty("description", unescape(value)); break;
                case "SEQUENCE": event.addProperty("sequence", Integer.parseInt(value.trim())); break;
                case "STATUS": event.addProperty("status", value); break;
                case "DTSTART": event.addProperty("startTime", icsTime(head, value)); event.addProperty("allDay", head.contains("VALUE=DATE") ? 1 : 0); break;
                case "DTEND": event.addProperty("endTime", icsTime(head, value)); break;
                case "LAST-MODIFIED": event.addProperty("lastModified", icsTime(head, value)); break;
                case "CREATED": event.addProperty("createdTime", icsTime(head, value)); break;
                case "ORGANIZER": {
                    String mail = value.replaceFirst("(?i)^mailto:", "");
                    String cn = param(head, "CN");
                    event.add("organizer", Json.obj("extDesc", mail, "extNickname", cn != null ? cn : store().name(mail)));
                    break;
                }
                case "ATTENDEE": {
                    String mail = value.replaceFirst("(?i)^mailto:", "");
                    String stat = param(head, "PARTSTAT");
                    String cn = param(head, "CN");
                    invitees.add(Json.obj("email", mail, "nickname", cn != null ? cn : store().name(mail),
                            "partStat", stat == null ? "NEEDS_ACTION" : stat.replace('-', '_'), "role", param(head, "ROLE"), "cuType", param(head, "CUTYPE")));
                    break;
                }
                default: break;
            }
            if (name.equals("END") && value.equals("VEVENT")) break;
        }
        event.add("invitees", invitees);
        // A request shows the answers given since it was sent; a reply shows its own.
        if ("REQUEST".equalsIgnoreCase(method)) join(user, event);
        calendarAnswer(call, Json.obj("method", method, "propId", a.id, "veventList", List.of(event)));
    }

    private static String unescape(String v) {
        return v.replace("\\n", "\n").replace("\\N", "\n").replace("\\,", ",").replace("\\;", ";").replace("\\\\", "\\");
    }

    private static String param(String head, String name) {
        for (String p : head.split(";")) {
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).equalsIgnoreCase(name)) return p.substring(eq + 1).replace("\"", "");
        }
        return null;
    }

    /** An ics date-time: UTC (…Z), in its TZID, or a date (all day), as epoch millis. */
    private static long icsTime(String head, String value) {
        try {
            String tz = param(head, "TZID");
            if (value.length() == 8) return java.time.LocalDate.parse(value, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                    .atStartOfDay(java.time.ZoneId.of(tz != null ? tz : "GMT+8")).toInstant().toEpochMilli();
            java.time.LocalDateTime t = java.time.LocalDateTime.parse(value.replace("Z", ""), java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss"));
            java.time.ZoneId zone = value.endsWith("Z") ? java.time.ZoneOffset.UTC : java.time.ZoneId.of(tz != null ? tz : "GMT+8");
            return t.atZone(zone).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static final String[] PART_STATS = {"", "NEEDS_ACTION", "ACCEPTED", "DECLINED", "TENTATIVE"};

    /**
     * The invitation's state for the organiser or an invitee: the event the app parsed, joined with the calendar's
     * stored schedule (changed since, answers given) and the answers given from mails; expired once it has ended.
     */
    private void icsInfo(Call call, Account user, Box box, JsonObject body) {
        // The attendee's call posts the event itself, the organiser's a reply model (with or without the event).
        JsonObject event = body.has("event") && body.get("event").isJsonObject() ? Json.copy(body.getAsJsonObject("event"))
                : body.has("organizer") && !body.get("organizer").isJsonObject() ? Json.obj("uid", Json.str(body, "uid"), "sequence", Json.num(body, "sequence", 0))
                : Json.copy(body);
        JsonObject schedule = join(user, event);
        String attendee = Json.str(body, "attendee");
        if (attendee != null && Json.str(body, "partStat") != null && !Json.str(body, "partStat").isEmpty()) event.addProperty("partStat", Json.str(body, "partStat"));
        int change = schedule != null && Json.num(schedule, "sequence", 0) > Json.num(event, "sequence", 0) ? 1 : 0;
        int expired = Json.num(event, "endTime", 0) > 0 && Json.num(event, "endTime", 0) < System.currentTimeMillis() ? 1 : 0;
        calendarAnswer(call, Json.obj("cancel", "CANCEL".equals(call.param("method")) ? 1 : 0, "change", change, "support", 1,
                "expired", expired, "event", event, "method", call.param("method"), "isSuccess", true));
    }

    /**
     * Joins an invitation's event with the calendar's stored schedule and the answers given from mails: each
     * invitee's answer, and the user's own as the event's. Returns the schedule (null when the calendar has none).
     */
    private JsonObject join(Account user, JsonObject event) {
        String uid = Json.str(event, "uid");
        JsonObject schedule = uid == null ? null : server.part(CalendarPart.class).scheduleByUid(user, uid);
        Map<String, String> stats = new LinkedHashMap<>();
        // Answers given in mails, under the calendar's own (an answer in the calendar app comes later and wins)
        if (uid != null && icsAnswers.containsKey(uid)) stats.putAll(icsAnswers.get(uid));
        if (schedule != null && schedule.has("invitees") && schedule.get("invitees").isJsonArray()) {
            for (JsonElement e : schedule.getAsJsonArray("invitees")) {
                JsonObject i = e.getAsJsonObject();
                JsonObject p = i.has("invitee") && i.get("invitee").isJsonObject() ? i.getAsJsonObject("invitee") : i;
                int st = (int) Json.num(i, "partStat", 0);
                if (Json.str(p, "extDesc") != null && st > 0 && st < PART_STATS.length) stats.put(MailStore.address(Json.str(p, "extDesc")), PART_STATS[st]);
            }
        }
        if (event.has("invitees") && event.get("invitees").isJsonArray()) {
            for (JsonElement e : event.getAsJsonArray("invitees")) {
                JsonObject i = e.getAsJsonObject();
                String st = stats.get(MailStore.address(Json.str(i, "email")));
                if (st != null) i.addProperty("partStat", st);
            }
        }
        String mine = stats.get(user.email().toLowerCase(Locale.ROOT));
        if (mine != null) event.addProperty("partStat", mine);
        return schedule;
    }

    private static String icsTimes(JsonObject event) {
        java.time.format.DateTimeFormatter utc = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(java.time.ZoneOffset.UTC);
        long start = Json.num(event, "startTime", 0), end = Json.num(event, "endTime", 0);
        return start <= 0 ? "" : "\r\nDTSTART:" + utc.format(java.time.Instant.ofEpochMilli(start)) + "\r\nDTEND:" + utc.format(java.time.Instant.ofEpochMilli(Math.max(start, end)));
    }

    /** An invitee answers from the mail: the calendar's schedule takes the answer, and the organiser gets a reply mail. */
    private void icsOperate(Call call, Account user, Box box, JsonObject body) {
        String uid = Json.str(body, "uid");
        String stat = Json.str(body, "partStat");
        int code = stat == null ? 0 : java.util.Arrays.asList(PART_STATS).indexOf(stat.replace('-', '_'));
        if (uid == null || code < 2) {
            call.json(Json.obj("code", "400", "msg", "no answer", "data", null));
            return;
        }
        icsAnswers.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(user.email().toLowerCase(Locale.ROOT), stat.replace('-', '_'));
        String organizer = Json.str(body, "organizer");
        JsonObject event = body.has("event") && body.get("event").isJsonObject() ? body.getAsJsonObject("event") : new JsonObject();
        String summary = Json.str(event, "summary") != null ? Json.str(event, "summary") : "";
        MailStore s = store();
        // The calendar part never calls into the mail part while it holds its own lock, so this nesting is safe.
        server.part(CalendarPart.class).answer(user, uid, code);
        if (organizer != null && !organizer.isEmpty() && !MailStore.address(organizer).equals(user.email().toLowerCase(Locale.ROOT))) {
            String ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nMETHOD:REPLY\r\nBEGIN:VEVENT\r\nUID:" + uid + "\r\nSEQUENCE:" + Json.num(body, "sequence", 0)
                    + icsTimes(event) + "\r\nSUMMARY:" + summary + "\r\nLOCATION:" + (Json.str(event, "location") == null ? "" : Json.str(event, "location"))
                    + "\r\nORGANIZER:mailto:" + MailStore.address(organizer) + "\r\nATTENDEE;PARTSTAT=" + stat.replace('_', '-')
                    + ":mailto:" + user.email() + "\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
            List<Att> atts = List.of(new Att(null, "reply.ics", "text/calendar", ics.getBytes(StandardCharsets.UTF_8)));
            String words = "ACCEPTED".equals(stat) ? "accepted" : "DECLINED".equals(stat) ? "declined" : "tentatively accepted";
            s.deliver(user.email(), List.of(organizer), List.of(), List.of(), user.name() + " " + words + ": " + summary,
                    "<p>" + user.name() + " " + words + " the invitation.</p>", atts, System.currentTimeMillis(), 0, null);
        }
        JsonObject answered = Json.copy(event);
        join(user, answered);
        calendarAnswer(call, Json.obj("cancel", 0, "change", 0, "support", 1, "expired", 0, "event", answered, "method", "REPLY", "isSuccess", true));
    }

    // ---- hooks for the other parts ----

    /**
     * Delivers a mail for another part's call (a welcome mail, a mail to the admin, an invitation): into each
     * recipient's inbox, unread, and the sender's Sent. Returns the mail's id.
     */
    public String deliver(String from, List<String> to, String subject, String html, List<Call.Upload> attachments) {
        MailStore s = store();
        synchronized (s) {
            List<Att> atts = new ArrayList<>();
            if (attachments != null) for (Call.Upload u : attachments) atts.add(new Att(null, u.filename, u.contentType, u.bytes));
            return s.deliver(from, to, List.of(), List.of(), subject, html, atts, System.currentTimeMillis(), 0, null).id;
        }
    }

    /** The id of the user's own copy of a sent mail, by its send id (tid), or null. */
    public String mailOf(Account user, String tid) {
        MailStore s = store();
        synchronized (s) {
            Box box = s.box(user);
            if (box != null && tid != null) for (Mail m : box.mails.values()) if (tid.equals(m.tid)) return m.id;
            return null;
        }
    }

    /** A mail by its id in whichever mailbox holds it (a mail shared by link): its owner, subject, sender and time; or null. */
    public JsonObject mailById(String mailId) {
        MailStore s = store();
        synchronized (s) {
            for (Box box : s.boxes.values()) {
                Mail m = mailId == null ? null : box.mails.get(mailId);
                if (m != null) return Json.obj("owner", box.email, "subject", m.subject, "from", m.from, "time", m.time, "size", m.size());
            }
            return null;
        }
    }

    /** An attachment of a mail the user can read (to save it to the disk), or null. */
    public Call.Upload attachment(Account user, String mailId, String partId) {
        MailStore s = store();
        synchronized (s) {
            Box box = s.box(user);
            Att a = box == null ? null : find(box, mailId, partId);
            return a == null ? null : new Call.Upload("file", a.filename, a.contentType, a.bytes);
        }
    }
}
