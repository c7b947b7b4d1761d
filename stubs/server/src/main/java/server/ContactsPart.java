/* Stand-in backend (README): Contacts, the chat service paths, tasks and to-dos. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;


final class ContactsPart implements Part {
    /** Colleagues a page of the organisation's member list holds. */
    private static final int PAGE = 100;
    /** The disk's refusal for a resource the user may not open; the app then offers to ask for access. */
    private static final int DISK_NO_PERMISSION = 10100;

    private final StandInServer server;
    final ContactsStore store;
    private final TasksStore tasks;

    ContactsPart(StandInServer server) {
        this.server = server;
        this.store = new ContactsStore(server.accounts(), Seed.load("contacts.json"));
        this.tasks = new TasksStore(server, store);
    }

    @Override
    public void register(Router router) {
        // organisation
        on(router, "api/biz/enter/unitList", store, this::unitList);
        on(router, "api/biz/pageable/enter/enterpriseContactList", store, this::enterpriseContactList);
        on(router, "api/biz/enter/search", store, this::search);
        on(router, "api/biz/enter/emailContactList", store, this::emailContactList);
        on(router, "api/biz/enter/getContactByYnxin", store, this::contactByYunxin);
        on(router, "commonweb/maillist/getMaillistMember", store, this::mailListMembers);
        // personal contacts, groups, stars
        on(router, "api/biz/person/personContactList", store, this::personContactList);
        on(router, "api/biz/person/addPersonContact", store, this::addPersonContact);
        on(router, "api/biz/person/updatePersonContact", store, this::updatePersonContact);
        on(router, "api/biz/person/deletePersonContact", store, this::deletePersonContact);
        on(router, "api/biz/person/addPersonContactBatch", store, this::addPersonContactBatch);
        on(router, "api/biz/person/getContactGroups", store, this::contactGroups);
        on(router, "api/biz/person/saveContactGroup", store, this::saveContactGroup);
        on(router, "api/biz/person/updateContactGroup", store, this::updateContactGroup);
        on(router, "api/biz/person/deleteContactGroups", store, this::deleteContactGroups);
        on(router, "api/biz/person/addPersonToGroups", store, this::addPersonToGroups);
        on(router, "api/biz/person/addMark", store, this::addMark);
        // recent contacts
        on(router, "api/biz/recent/addRecentContact", store, this::addRecent);
        on(router, "api/biz/recent/recentContactList", store, this::recentList);
        on(router, "api/biz/recent/deleteRecentContact", store, this::deleteRecent);
        // chat service: teams
        on(router, "api/biz/team/create", store, this::teamCreate);
        on(router, "api/biz/team/profile/query", store, this::teamQuery);
        on(router, "api/biz/team/profile/update", store, this::teamUpdate);
        on(router, "api/biz/team/add", store, this::teamAdd);
        on(router, "api/biz/team/kick", store, this::teamKick);
        on(router, "api/biz/team/manager/add", store, c -> teamManagers(c, true));
        on(router, "api/biz/team/manager/remove", store, c -> teamManagers(c, false));
        on(router, "api/biz/team/owner/change", store, this::teamOwnerChange);
        on(router, "api/biz/team/member/nick", store, this::teamNick);
        on(router, "api/biz/team/mute", store, this::teamMute);
        on(router, "api/biz/team/member/mute", store, this::teamMemberMute);
        on(router, "api/biz/team/attribute/mute", store, this::teamAttributeMute);
        on(router, "api/biz/team/remove", store, this::teamRemove);
        on(router, "api/biz/team/quit", store, this::teamQuit);
        on(router, "api/biz/team/public/setting", store, this::teamPublicSetting);
        on(router, "api/biz/team/public/search", store, this::teamPublicSearch);
        // chat service: sessions, emoji, assistants, link cards
        on(router, "api/biz/client/mute", store, this::clientMute);
        on(router, "api/biz/session/later/add", store, this::laterAdd);
        on(router, "api/biz/session/later/delete", store, this::laterDelete);
        on(router, "api/biz/session/later/list", store, this::laterList);
        on(router, "api/biz/emoji/custom", store, c -> {
            c.requireUser();
            c.ok(store.seed.getAsJsonArray("stickerCategories"));
        });
        on(router, "api/biz/user/notify", store, c -> {
            c.requireUser();
            c.ok(store.seed.has("assistants") ? store.seed.getAsJsonArray("assistants") : new JsonArray());
        });
        // Link cards: they read the mail, calendar and disk parts (each under its own lock), none of the contacts.
        router.on("api/biz/link/info", this::linkInfo);
        router.on("api/biz/link/infos", this::linkInfos);
        tasks.register(router);
    }

    /** Makes a task in the tasks store (the mail service's task mails use it), from the fields the task API takes. */
    public JsonObject createTask(Account creator, JsonObject fields) {
        return tasks.create(creator, fields);
    }

    /** A stored task by its id, or null. */
    public JsonObject task(String id) {
        return tasks.get(id);
    }

    /** Serves a path, one call at a time over the state it changes. */
    static void on(Router router, String path, Object lock, Router.Handler handler) {
        router.on(path, call -> {
            synchronized (lock) {
                handler.handle(call);
            }
        });
    }

    // ---------------------------------------------------------------- reading requests

    /** Every value of a field: repeated form or query fields, a JSON array, or one comma-joined value. */
    static List<String> values(Call call, String name) {
        List<String> out = new ArrayList<>();
        String type = String.valueOf(call.header("Content-Type"));
        String text = call.text().trim();
        if (!type.contains("multipart") && !text.startsWith("{") && !text.startsWith("[")) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                    out.add(URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        if (out.isEmpty() && call.body().has(name) && call.body().get(name).isJsonArray()) {
            for (JsonElement e : call.body().getAsJsonArray(name)) out.add(e.getAsString());
        }
        if (out.isEmpty() && call.query(name) != null) out.add(call.query(name));
        return out;
    }

    /** The items of a comma-joined field. */
    static List<String> split(String joined) {
        List<String> out = new ArrayList<>();
        if (joined == null) return out;
        for (String s : joined.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    // ---------------------------------------------------------------- organisation

    private void unitList(Call call) {
        Account me = call.requireUser();
        JsonArray units = new JsonArray();
        if (store.domain.equalsIgnoreCase(call.param("domain", me.domain()))) {
            for (JsonObject u : store.units) units.add(store.unitVO(u));
        }
        call.ok(Json.obj("statusCode", 0, "lastUpdateTime", store.version, "extVersion", String.valueOf(store.version),
                "unitVOList", units, "addressRuleLastUpdateTime", 0, "addressRuleUpdateFlag", false));
    }

    private void enterpriseContactList(Call call) {
        Account me = call.requireUser();
        List<JsonObject> all = new ArrayList<>();
        if (store.domain.equalsIgnoreCase(call.param("domain", me.domain()))) {
            for (JsonObject c : store.colleagues) all.add(store.contactVO(c, me));
            for (JsonElement l : store.seed.getAsJsonArray("mailLists")) all.add(store.mailListVO(l.getAsJsonObject()));
        }
        int totalPage = Math.max(1, (all.size() + PAGE - 1) / PAGE);
        int page = (int) Math.max(1, call.longParam("page_index", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) list.add(all.get(i));
        call.ok(Json.obj("statusCode", 0, "lastUpdateTime", store.version, "extVersion", String.valueOf(store.version),
                "totalPage", totalPage, "pageIndex", page, "source", call.param("source", "unknown"), "contactVOList", list,
                "defaultPriority", null, "addressRuleLastUpdateTime", 0, "addressRuleUpdateFlag", false));
    }

    private void search(Call call) {
        Account me = call.requireUser();
        String key = call.param("searchKey", "").trim().toLowerCase(Locale.ROOT);
        int limit = (int) call.longParam("limit", 50);
        JsonArray items = new JsonArray();
        if (!key.isEmpty()) {
            for (JsonObject c : store.colleagues) {
                if (items.size() >= limit) break;
                for (String field : new String[] {"name", "email", "mobile", "job"}) {
                    String v = Json.str(c, field);
                    if (v != null && v.toLowerCase(Locale.ROOT).contains(key)) {
                        items.add(store.contactVO(c, me));
                        break;
                    }
                }
            }
            for (JsonElement e : store.seed.getAsJsonArray("mailLists")) {
                if (items.size() >= limit) break;
                JsonObject l = e.getAsJsonObject();
                for (String field : new String[] {"name", "email"}) {
                    String v = Json.str(l, field);
                    if (v != null && v.toLowerCase(Locale.ROOT).contains(key)) {
                        items.add(store.mailListVO(l));
                        break;
                    }
                }
            }
        }
        call.ok(Json.obj("itemList", items));
    }

    /** The chat identities of colleagues by mail address: chat sign-in fetches its own account and token here. */
    private void emailContactList(Call call) {
        Account me = call.requireUser();
        JsonArray items = new JsonArray();
        for (String email : split(call.param("emailList"))) {
            JsonObject c = store.colleague(email);
            if (c != null) items.add(store.imContact(c, me, server.sessions().find(call).token));
        }
        call.ok(Json.obj("itemList", items));
    }

    private void contactByYunxin(Call call) {
        Account me = call.requireUser();
        JsonArray items = new JsonArray();
        for (String id : split(call.param("yunxinAccIdList"))) {
            JsonObject c = store.byYunxin(id);
            if (c != null) items.add(store.imContact(c, me, server.sessions().find(call).token));
        }
        call.ok(Json.obj("itemList", items));
    }

    /** The members of a mail list (by its account name and domain) and the units they are in, in the common-web envelope. */
    private void mailListMembers(Call call) {
        call.requireUser();
        String name = call.param("account_name", "");
        String domain = call.param("domain", store.domain);
        JsonObject list = store.mailList(name + "@" + domain);
        if (list == null) {
            call.json(Json.obj("code", 404, "error", "no such mail list", "errorCode", "NOT_FOUND", "result", null));
            return;
        }
        JsonArray members = new JsonArray();
        Set<String> unitIds = new LinkedHashSet<>();
        for (String email : strings(list.get("members"))) {
            JsonObject c = store.colleague(email);
            members.add(Json.obj("account_name", email.substring(0, email.indexOf('@')), "domain", email.substring(email.indexOf('@') + 1),
                    "nickname", c == null ? null : Json.str(c, "name")));
            if (c != null) unitIds.addAll(strings(c.get("units")));
        }
        JsonArray units = new JsonArray();
        for (String id : unitIds) {
            JsonObject u = store.unit(id);
            int count = 0;
            for (String email : strings(list.get("members"))) {
                JsonObject c = store.colleague(email);
                if (c != null && strings(c.get("units")).contains(id)) count++;
            }
            if (u != null) units.add(Json.obj("unit_id", id, "unit_name", Json.str(u, "unitName"), "unit_path", Json.str(u, "unitName"), "count", count));
        }
        JsonObject group = Json.obj("account_name", name, "domain", domain, "member_list", members, "unit_list", units);
        call.json(Json.obj("code", 200, "error", null, "errorCode", null, "result", Json.obj("data", group)));
    }

    // ---------------------------------------------------------------- personal contacts

    private void personContactList(Call call) {
        Account me = call.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject p : store.personal(me).values()) list.add(store.personalVO(me, p));
        call.ok(Json.obj("personContactVOList", list, "statusCode", 0, "lastUpdateTime", store.version,
                "extVersion", String.valueOf(store.version)));
    }

    private void addPersonContact(Call call) {
        Account me = call.requireUser();
        List<String> emails = values(call, "emailList");
        String name = call.param("name", "").trim();
        if (name.isEmpty() && emails.isEmpty()) {
            call.fail(400, "a contact needs a name or an address");
            return;
        }
        JsonObject p = store.addPersonal(me, name, emails, values(call, "phoneList"), call.param("comment", ""),
                values(call, "groupIdList"));
        call.ok(store.personalVO(me, p));
    }

    private void updatePersonContact(Call call) {
        Account me = call.requireUser();
        JsonObject p = store.personal(me).get(call.param("accountId", ""));
        if (p == null) {
            call.fail(404, "no such contact");
            return;
        }
        p.addProperty("name", call.param("name", Json.str(p, "name")));
        p.add("emails", Json.array(values(call, "emailList")));
        p.add("phones", Json.array(values(call, "phoneList")));
        p.addProperty("comment", call.param("comment", ""));
        if (call.param("groupIdList") != null) store.setGroupsOf(me, p, values(call, "groupIdList"));
        if (call.param("marked") != null) p.addProperty("marked", call.longParam("marked", 0));
        store.touch();
        call.ok(store.personalVO(me, p));
    }

    private void deletePersonContact(Call call) {
        Account me = call.requireUser();
        List<String> ids = values(call, "accountIdList");
        List<String> deleted = new ArrayList<>();
        for (String id : ids) if (store.personal(me).remove(id) != null) deleted.add(id);
        if (deleted.isEmpty()) {
            call.fail(404, "no such contact");
            return;
        }
        store.touch();
        call.ok("success");
    }

    private void addPersonContactBatch(Call call) {
        Account me = call.requireUser();
        if (!call.json().isJsonArray()) {
            call.fail(400, "a list of contacts is expected");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : call.json().getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            JsonObject p = store.addPersonal(me, Json.str(o, "name"), strings(o.get("emailList")), strings(o.get("phoneList")),
                    Json.str(o, "comment"), strings(o.get("groupIdList")));
            out.add(store.personalVO(me, p));
        }
        call.ok(out);
    }

    // ---------------------------------------------------------------- personal groups

    private void contactGroups(Call call) {
        Account me = call.requireUser();
        JsonArray list = new JsonArray();
        for (JsonObject g : store.groups(me).values()) list.add(store.groupVO(me, g));
        call.ok(Json.obj("personContactGroupList", list, "lastUpdateTime", store.version, "statusCode", 0));
    }

    private void saveContactGroup(Call call) {
        Account me = call.requireUser();
        String name = Json.str(call.body(), "groupName");
        if (name == null || name.trim().isEmpty()) {
            call.fail(400, "a group needs a name");
            return;
        }
        JsonObject g = Json.obj("groupId", String.valueOf(Json.id()), "groupName", name.trim(), "marked", 0);
        store.groups(me).put(Json.str(g, "groupId"), g);
        List<String> members = store.setMembers(me, Json.str(g, "groupId"), strings(call.body().get("accountIdList")));
        call.ok(Json.obj("personContactGroup", store.groupVO(me, g), "accountIdList", members));
    }

    private void updateContactGroup(Call call) {
        Account me = call.requireUser();
        JsonObject g = store.groups(me).get(Json.str(call.body(), "groupId"));
        if (g == null) {
            call.fail(404, "no such group");
            return;
        }
        String name = Json.str(call.body(), "groupName");
        if (name != null && !name.trim().isEmpty()) g.addProperty("groupName", name.trim());
        if (call.body().has("marked") && !call.body().get("marked").isJsonNull()) g.addProperty("marked", Json.num(call.body(), "marked", 0));
        List<String> members = store.setMembers(me, Json.str(g, "groupId"), strings(call.body().get("accountIdList")));
        call.ok(Json.obj("personContactGroup", store.groupVO(me, g), "accountIdList", members));
    }

    private void deleteContactGroups(Call call) {
        Account me = call.requireUser();
        boolean withContacts = "true".equals(Json.str(call.body(), "deletePersonContact"));
        for (String id : strings(call.body().get("groupIdList"))) {
            if (store.groups(me).remove(id) == null) continue;
            for (JsonObject p : new ArrayList<>(store.personal(me).values())) {
                List<String> groups = strings(p.get("groups"));
                if (!groups.remove(id)) continue;
                if (withContacts) store.personal(me).remove(Json.str(p, "id"));
                else p.add("groups", Json.array(groups));
            }
        }
        store.touch();
        call.ok(true);
    }

    private void addPersonToGroups(Call call) {
        Account me = call.requireUser();
        List<String> groupIds = strings(call.body().get("groupIdList"));
        for (String id : strings(call.body().get("accountIdList"))) {
            JsonObject p = store.personal(me).get(id);
            if (p == null) continue;
            Set<String> groups = new LinkedHashSet<>(strings(p.get("groups")));
            for (String g : groupIds) if (store.groups(me).containsKey(g)) groups.add(g);
            p.add("groups", Json.array(groups));
        }
        store.touch();
        call.ok(true);
    }

    /** Stars (marked > 0, its order) and their removal (marked -100) on personal contacts ("1") and groups ("2"). */
    private void addMark(Call call) {
        Account me = call.requireUser();
        for (JsonElement e : call.body().has("operateList") ? call.body().getAsJsonArray("operateList") : new JsonArray()) {
            JsonObject op = e.getAsJsonObject();
            long marked = Math.max(0, Json.num(op, "marked", 0));
            JsonObject target = "2".equals(Json.str(op, "type")) ? store.groups(me).get(Json.str(op, "id")) : store.personal(me).get(Json.str(op, "id"));
            if (target != null) target.addProperty("marked", marked);
        }
        store.touch();
        call.ok(true);
    }

    // ---------------------------------------------------------------- recent contacts

    private Map<String, JsonObject> recent(Account me, Call call) {
        return store.recent.computeIfAbsent(me.email() + "|" + call.param("conditionType", "1"), k -> new LinkedHashMap<>());
    }

    private void addRecent(Call call) {
        Account me = call.requireUser();
        Map<String, JsonObject> recent = recent(me, call);
        for (String email : split(call.param("emailList"))) {
            String key = email.toLowerCase(Locale.ROOT);
            recent.remove(key);
            JsonObject c = store.colleague(email);
            String name = c != null ? Json.str(c, "name") : store.personalName(me, email);
            recent.put(key, Json.obj("email", email, "accountId", c == null ? null : Json.str(c, "qiyeAccountId"),
                    "name", name, "nickname", name, "iconUrl", null));
        }
        call.ok(String.valueOf(recent.size()));
    }

    private void recentList(Call call) {
        Account me = call.requireUser();
        List<JsonObject> all = new ArrayList<>(recent(me, call).values());
        java.util.Collections.reverse(all);
        int size = (int) Math.max(1, call.longParam("pageSize", 20));
        int page = (int) Math.max(1, call.longParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(Json.copy(all.get(i)));
        call.ok(Json.obj("totalPage", Math.max(1, (all.size() + size - 1) / size), "pageIndex", page, "contactList", list));
    }

    private void deleteRecent(Call call) {
        Account me = call.requireUser();
        Map<String, JsonObject> recent = recent(me, call);
        for (String email : split(call.param("emailList"))) recent.remove(email.toLowerCase(Locale.ROOT));
        call.ok(String.valueOf(recent.size()));
    }

    // ---------------------------------------------------------------- teams

    /**
     * The chat account calling: the signed-in user's, or the one the IM SDK stand-in names in the X-IM-Account header
     * with its chat token (the token of that account's session) in X-IM-Token. Null when neither is valid.
     */
    private String chatCaller(Call call) {
        Account a = call.user();
        if (a == null) {
            Sessions.Session s = server.sessions().get(call.header("X-IM-Token"));
            a = s != null && s.account.email().equalsIgnoreCase(String.valueOf(call.header("X-IM-Account"))) ? s.account : null;
        }
        return a == null ? null : store.yunxinOf(a);
    }

    private String requireChatCaller(Call call) {
        String me = chatCaller(call);
        if (me == null) throw new Call.Expired();
        return me;
    }

    /** The team named by team_id (or tid) that the caller is in; answers the refusal itself and gives null otherwise. */
    private JsonObject myTeam(Call call, String me) {
        String tid = call.param("team_id", call.param("tid", ""));
        JsonObject t = store.teams.get(tid);
        if (t == null) {
            call.fail(30201, "no such team");
            return null;
        }
        if (!strings(t.get("members")).contains(me)) {
            call.fail(30202, "not a member of this team");
            return null;
        }
        return t;
    }

    private boolean isOwner(JsonObject t, String me) {
        return me.equals(Json.str(t, "owner"));
    }

    private boolean isManager(JsonObject t, String me) {
        return isOwner(t, me) || strings(t.get("admins")).contains(me);
    }

    private void teamCreate(Call call) {
        String me = requireChatCaller(call);
        String owner = call.param("owner", me);
        if (!owner.equals(me)) {
            call.fail(30202, "the owner must be the caller");
            return;
        }
        Set<String> members = new LinkedHashSet<>();
        members.add(me);
        for (String id : split(call.param("members"))) if (store.byYunxin(id) != null) members.add(id);
        if (members.size() < 2) {
            call.fail(801, "a team needs members");
            return;
        }
        String tid = String.valueOf(Json.id());
        String name = call.param("tname", "").trim();
        boolean auto = name.isEmpty();
        JsonObject t = newTeam(tid, auto && "1".equals(call.param("use_auto_name")) ? ContactsStore.AUTO_NAME_PLACEHOLDER : name, me, members, auto);
        store.renameAuto(t);
        if (auto && !"1".equals(call.param("use_auto_name"))) t.addProperty("tname", Json.str(t, "auto_team_name"));
        store.teams.put(tid, t);
        call.ok(Json.obj("team_id", tid, "team_name", auto ? Json.str(t, "auto_team_name") : name));
    }

    private static JsonObject newTeam(String tid, String name, String owner, Set<String> members, boolean auto) {
        return Json.obj("tid", tid, "tname", name, "owner", owner, "admins", new JsonArray(), "members", Json.array(members), "announcement", "",
                "anno_time", "", "intro", "", "mute", false, "public_team", false, "muted_members", new JsonArray(), "nicks", new JsonObject(),
                "auto_name", auto);
    }

    /** The chat team of a mail team the mail service made, under its id: its name, owner and members (the owner among them). */
    public void createMailTeam(String tid, String name, String owner, List<String> members) {
        Set<String> all = new LinkedHashSet<>();
        all.add(owner);
        all.addAll(members);
        JsonObject t = newTeam(tid, name, owner, all, false);
        t.addProperty("eteam", true);
        synchronized (store) {
            store.teams.put(tid, t);
        }
    }

    /** The team profile; the IM SDK stand-in reads teams the service made from here. */
    private void teamQuery(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t != null) call.ok(store.teamInfo(t));
    }

    private void teamUpdate(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        boolean changed = false;
        for (String field : new String[] {"tname", "announcement", "intro"}) {
            String v = call.param(field);
            if (v == null) continue;
            t.addProperty(field, v);
            if (field.equals("tname")) t.addProperty("auto_name", false);
            if (field.equals("announcement")) t.addProperty("anno_time", String.valueOf(System.currentTimeMillis()));
            changed = true;
        }
        if (!changed) {
            call.fail(400, "nothing to update");
            return;
        }
        call.ok(Json.str(t, "tid"));
    }

    private void teamAdd(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = store.teams.get(call.param("team_id", call.param("tid", "")));
        // Anyone joins a public team by adding themself (the IM SDK stand-in's join); other additions come from its members.
        if (t == null || !t.get("public_team").getAsBoolean() || !split(call.param("members")).equals(List.of(me))) t = myTeam(call, me);
        if (t == null) return;
        List<String> members = strings(t.get("members"));
        List<String> added = new ArrayList<>();
        for (String id : split(call.param("members"))) {
            if (store.byYunxin(id) != null && !members.contains(id)) {
                members.add(id);
                added.add(id);
            }
        }
        t.add("members", Json.array(members));
        store.renameAuto(t);
        call.ok(added);
    }

    private void teamKick(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        if (!isManager(t, me)) {
            call.fail(30203, "only the owner and managers remove members");
            return;
        }
        List<String> kick = split(call.param("members"));
        if (kick.contains(Json.str(t, "owner"))) {
            call.fail(30204, "the owner can't be removed");
            return;
        }
        store.leave(t, kick);
        call.ok(String.join(",", kick));
    }

    private void teamManagers(Call call, boolean add) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        if (!isOwner(t, me)) {
            call.fail(30203, "only the owner sets managers");
            return;
        }
        Set<String> admins = new LinkedHashSet<>(strings(t.get("admins")));
        List<String> members = strings(t.get("members"));
        for (String id : split(call.param("members"))) {
            if (add && members.contains(id) && !id.equals(me)) admins.add(id);
            if (!add) admins.remove(id);
        }
        t.add("admins", Json.array(admins));
        call.ok(String.join(",", admins));
    }

    private void teamOwnerChange(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        String next = call.param("new_owner", "");
        if (!isOwner(t, me) || !strings(t.get("members")).contains(next)) {
            call.fail(30203, "only the owner hands the team to a member");
            return;
        }
        t.addProperty("owner", next);
        List<String> admins = strings(t.get("admins"));
        admins.remove(next);
        t.add("admins", Json.array(admins));
        if (call.longParam("leave", 0) == 1) store.leave(t, List.of(me));
        call.ok(next);
    }

    private void teamNick(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        String who = call.param("accid", me);
        if (!who.equals(me) && !isManager(t, me)) {
            call.fail(30203, "only managers set another member's nick");
            return;
        }
        t.getAsJsonObject("nicks").addProperty(who, call.param("nick", ""));
        call.ok(who);
    }

    private void teamMute(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        if (!isManager(t, me)) {
            call.fail(30203, "only the owner and managers mute the team");
            return;
        }
        t.addProperty("mute", call.longParam("mute", 0) == 1);
        call.ok(String.valueOf(t.get("mute").getAsBoolean()));
    }

    private void teamMemberMute(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        if (!isManager(t, me)) {
            call.fail(30203, "only the owner and managers mute members");
            return;
        }
        Set<String> muted = new LinkedHashSet<>(strings(t.get("muted_members")));
        String who = call.param("accid", "");
        if (call.longParam("mute", 0) == 1) muted.add(who);
        else muted.remove(who);
        t.add("muted_members", Json.array(muted));
        call.ok(who);
    }

    /** A member's own "no notices from this team" setting (ope 1: notify, 2: mute). */
    private void teamAttributeMute(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        store.mutes.put(me + "|team|" + Json.str(t, "tid"), call.longParam("ope", 1) == 2);
        call.ok(Json.str(t, "tid"));
    }

    private void teamRemove(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        if (!isOwner(t, me)) {
            call.fail(30203, "only the owner dismisses the team");
            return;
        }
        store.teams.remove(Json.str(t, "tid"));
        call.ok(Json.str(t, "tid"));
    }

    private void teamQuit(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        if (!me.equals(call.param("acc_id", me))) {
            call.fail(30202, "a member quits only for themself");
            return;
        }
        if (isOwner(t, me)) {
            List<String> rest = strings(t.get("members"));
            rest.remove(me);
            if (rest.isEmpty()) {
                store.teams.remove(Json.str(t, "tid"));
                call.ok(Json.str(t, "tid"));
                return;
            }
            List<String> admins = strings(t.get("admins"));
            t.addProperty("owner", admins.isEmpty() ? rest.get(0) : admins.get(0));
        }
        store.leave(t, List.of(me));
        call.ok(Json.str(t, "tid"));
    }

    private void teamPublicSetting(Call call) {
        String me = requireChatCaller(call);
        JsonObject t = myTeam(call, me);
        if (t == null) return;
        if (!isManager(t, me)) {
            call.fail(30203, "only the owner and managers make a team public");
            return;
        }
        t.addProperty("public_team", "true".equals(call.param("public_team")));
        call.ok(Json.obj("public_team", t.get("public_team").getAsBoolean()));
    }

    /** A public team by its number, for joining; a team that is not public is not found. */
    private void teamPublicSearch(Call call) {
        requireChatCaller(call);
        JsonObject t = store.teams.get(call.param("tid", ""));
        if (t == null || !t.get("public_team").getAsBoolean()) {
            call.fail(30201, "no public team with this number");
            return;
        }
        call.ok(store.teamInfo(t));
    }

    // ---------------------------------------------------------------- sessions

    /** Mutes a session for the caller: type 1 team, 2 one-to-one; ope 2 mute, 1 notify. */
    private void clientMute(Call call) {
        String me = requireChatCaller(call);
        if (!me.equals(call.param("owner", me))) {
            call.fail(30202, "a member mutes only for themself");
            return;
        }
        String session = call.param("session_id", "");
        String type = call.longParam("type", 2) == 1 ? "team" : "p2p";
        if (type.equals("p2p") ? store.byYunxin(session) == null : !store.teams.containsKey(session)) {
            call.fail(404, "no such session");
            return;
        }
        store.mutes.put(me + "|" + type + "|" + session, call.longParam("ope", 1) == 2);
        call.ok(session);
    }

    private Map<String, String> later(Call call) {
        return store.later.computeIfAbsent(requireChatCaller(call), k -> new LinkedHashMap<>());
    }

    private JsonObject laterResult(Map<String, String> sessions) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : sessions.entrySet()) list.add(Json.obj("session_id", e.getKey(), "session_type", e.getValue()));
        return Json.obj("count", sessions.size(), "sessions", list);
    }

    private void laterAdd(Call call) {
        Map<String, String> sessions = later(call);
        String id = call.param("session_id", "");
        String type = call.param("session_type", "p2p");
        if (id.isEmpty() || !Arrays.asList("p2p", "team", "super_team").contains(type)) {
            call.fail(400, "a session id and type are needed");
            return;
        }
        sessions.remove(id);
        sessions.put(id, type);
        call.ok(laterResult(sessions));
        pushLater(call, sessions);
    }

    private void laterDelete(Call call) {
        Map<String, String> sessions = later(call);
        sessions.remove(call.param("session_id", ""));
        call.ok(laterResult(sessions));
        pushLater(call, sessions);
    }

    /** The caller's chat account hears of the new list through the IM service: custom notification "session_later". */
    private void pushLater(Call call, Map<String, String> sessions) {
        pushCustomNotification(requireChatCaller(call), Json.obj("subType", "session_later", "data", laterResult(sessions).toString()));
    }

    /**
     * Hands a custom notification to a chat account through the IM service. That service is the app's IM SDK stand-in,
     * reached when it runs in this process (the start runs the stand-in there); elsewhere nothing is delivered.
     */
    private static void pushCustomNotification(String account, JsonObject content) {
        try {
            Class<?> im = Class.forName("com.netease.nimlib.sdk.msg.MsgServiceStandIn");
            im.getMethod("receiveCustomNotification", String.class, String.class).invoke(im.getMethod("get").invoke(null), account, content.toString());
        } catch (ReflectiveOperationException | LinkageError e) {
            // no IM service in this process
        }
    }

    private void laterList(Call call) {
        call.ok(laterResult(later(call)));
    }

    // ---------------------------------------------------------------- link cards

    /** One link's card, or no data when the link points at nothing known. */
    private void linkInfo(Call call) {
        Account user = call.requireUser();
        call.ok(linkCard(user, call.param("linkUrl", "")));
    }

    /** The cards of several links, by link; a link to nothing known is left out. */
    private void linkInfos(Call call) {
        Account user = call.requireUser();
        JsonObject out = new JsonObject();
        for (String link : values(call, "linkUrls")) {
            JsonObject card = linkCard(user, link);
            if (card != null) out.add(link, card);
        }
        call.ok(out);
    }

    /**
     * The card of a link the app shows in chat: a mail shared by link (mail-share/email/info?emailMid=), a schedule
     * (calendar/jump_schedule_detail?uid=), a disk folder or file (the disk's /disk/share/dir|file/ID, or ?id=&spaceId=).
     */
    private JsonObject linkCard(Account user, String link) {
        java.net.URI uri;
        try {
            uri = java.net.URI.create(link.contains("://") ? link.trim() : "http://" + link.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        Map<String, String> q = new LinkedHashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        if (path.endsWith("api/pub/mail-share/email/info")) return mailCard(q.get("emailMid"));
        if (path.endsWith("calendar/jump_schedule_detail")) return scheduleCard(user, q.get("uid"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/disk/share/(dir|file)/(\\d+)$").matcher(path);
        if (m.find()) return diskCard(user, Long.parseLong(m.group(2)), "dir".equals(m.group(1)), null);
        String id = q.get("id");
        if (id != null && id.matches("\\d+") && q.get("spaceId") != null) return diskCard(user, Long.parseLong(id), null, q.get("spaceId"));
        return null;
    }

    private static JsonObject card(String type, String subType, String title, String summary, JsonObject content, JsonObject queryParams,
                                   long code, String message) {
        return Json.obj("type", type, "subType", subType, "title", title, "summary", summary, "icon", "", "content", content,
                "queryParams", queryParams, "result", Json.obj("code", code, "message", message));
    }

    /** Content fields for a card that is not a disk resource: what the app's LinkParseContent reads, the rest blank. */
    private static JsonObject content(String name, String identity, String resourceType, long time, long size) {
        return Json.obj("id", 0, "parentId", 0, "name", name, "path", "", "createTime", time, "updateTime", time, "bizCode", "",
                "fileType", "", "identity", identity, "roles", new JsonArray(), "spaceId", 0, "resourceType", resourceType,
                "onlineDocUrl", "", "size", size);
    }

    private String nameOf(String email) {
        Account a = server.accounts().byEmail(email);
        return a != null ? a.name() : email;
    }

    private JsonObject mailCard(String mid) {
        JsonObject mail = server.part(MailServerPart.class).mailById(mid);
        if (mail == null) return null;
        String subject = Json.str(mail, "subject");
        return card("mail", "", subject, nameOf(Json.str(mail, "owner")),
                content(subject, mid, "MAIL", mail.get("time").getAsLong(), mail.get("size").getAsLong()), null, 0, "");
    }

    private JsonObject scheduleCard(Account user, String uid) {
        JsonObject s = server.part(CalendarPart.class).scheduleByUid(user, uid);
        if (s == null) return null;
        String summary = Json.str(s, "summary");
        String organizer = Json.str(s.getAsJsonObject("organizer"), "extNickname");
        return card("schedule", "", summary, organizer, content(summary, uid, "SCHEDULE", s.get("createTime").getAsLong(), 0), null, 0, "");
    }

    /** A disk folder or file; one the user may not open is refused with the disk's no-permission code, without its content. */
    private JsonObject diskCard(Account user, long id, Boolean dir, String spaceId) {
        JsonObject n = server.part(DiskPart.class).linked(user, id);
        if (n == null) return null;
        String subType = Json.str(n, "resourceType");
        if (dir != null && dir != "DIRECTORY".equals(subType)) return null;
        if (spaceId != null && !spaceId.equals(Json.str(n, "spaceId"))) return null;
        String owner = Json.str(n, "owner");
        n.remove("owner");
        JsonObject params = Json.obj("spaceId", Json.str(n, "spaceId"), "ref", "", "from", Json.str(n, "bizCode"), "id", Json.str(n, "id"),
                "parentResourceId", Json.str(n, "parentId"));
        if (n.getAsJsonArray("roles").size() == 0) return card("edisk", subType, "", "", null, params, DISK_NO_PERMISSION, "No permission");
        return card("edisk", subType, Json.str(n, "name"), owner, n, params, 0, "");
    }
}
