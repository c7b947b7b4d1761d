/* Stand-in backend (README): tasks and to-dos (the todo host's paths) and their state. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TasksStore {
    /** The tabs of the task list: status → name. 1 to do (mine to carry out), 2 assigned by me, 3 followed, 4 done. */
    private static final String[][] TABS = {{"1", "To do"}, {"2", "Assigned by me"}, {"3", "Following"}, {"4", "Done"}};

    private final StandInServer server;
    private final ContactsStore contacts;
    /** Tasks by id. A task: todoId, title, creator (address), executors [{email, status, completeTime}], followers, … */
    private final Map<Long, JsonObject> tasks = new LinkedHashMap<>();

    TasksStore(StandInServer server, ContactsStore contacts) {
        this.server = server;
        this.contacts = contacts;
        long day = 24L * 3600;
        for (JsonElement e : contacts.seed.getAsJsonArray("tasks")) {
            JsonObject s = e.getAsJsonObject();
            Account creator = server.accounts().byEmail(Json.str(s, "creator"));
            if (creator == null) continue;
            long deadline = System.currentTimeMillis() / 1000 + Json.num(s, "deadlineInDays", 0) * day;
            create(creator, Json.obj("title", Json.str(s, "title"), "type", 2, "deadline", deadline, "alert", true,
                    "executorList", s.get("executors"), "focusList", s.get("followers")));
        }
    }

    void register(Router router) {
        ContactsPart.on(router, "api/biz/task/tab", this, this::tabs);
        ContactsPart.on(router, "api/biz/task/list", this, this::list);
        ContactsPart.on(router, "api/biz/task/detail", this, this::detail);
        ContactsPart.on(router, "api/biz/taskEmail/detail", this, this::mailDetail);
        ContactsPart.on(router, "api/biz/taskEmail/operate", this, this::operate);
        ContactsPart.on(router, "api/biz/taskEmail/urge", this, this::urge);
        ContactsPart.on(router, "api/biz/todo/create", this, this::todoCreate);
        ContactsPart.on(router, "api/biz/todo/update", this, this::todoUpdate);
        ContactsPart.on(router, "api/biz/todo/delete", this, this::todoDelete);
        ContactsPart.on(router, "api/biz/todo/alert/setting", this, this::alertSetting);
    }

    // ---------------------------------------------------------------- the store

    /** An address named by address or by colleague id (qiyeAccountId), or null. */
    private String person(String idOrEmail) {
        if (idOrEmail == null || idOrEmail.trim().isEmpty()) return null;
        JsonObject c = contacts.colleague(idOrEmail);
        if (c == null) {
            for (JsonObject x : contacts.colleagues) if (idOrEmail.trim().equals(Json.str(x, "qiyeAccountId"))) c = x;
        }
        return c == null ? null : Json.str(c, "email");
    }

    private List<String> people(List<String> idsOrEmails) {
        Set<String> out = new LinkedHashSet<>();
        for (String s : idsOrEmails) {
            for (String one : ContactsPart.split(s)) {
                String p = person(one);
                if (p != null) out.add(p);
            }
        }
        return new ArrayList<>(out);
    }

    /** Makes a task from the task API's fields (title, type, deadline, alert, alertAt, alertTime, executorList, focusList, source …). */
    synchronized JsonObject create(Account creator, JsonObject f) {
        long id = Json.id() % 1_000_000_000L;
        JsonArray executors = new JsonArray();
        for (String email : people(ContactsPart.strings(f.get("executorList")))) {
            executors.add(Json.obj("email", email, "status", 0, "completeTime", null));
        }
        JsonObject t = Json.obj("todoId", id, "title", Json.str(f, "title"), "content", Json.str(f, "content"),
                "creator", creator.email(), "createdAt", System.currentTimeMillis(), "status", 0, "type", Json.num(f, "type", 0),
                "deadline", f.has("deadline") && !f.get("deadline").isJsonNull() ? Json.num(f, "deadline", 0) : null,
                "alert", !"false".equals(Json.str(f, "alert")), "alertAt", f.has("alertAt") ? f.get("alertAt") : null,
                "alertTime", f.has("alertTime") ? f.get("alertTime") : null, "executors", executors,
                "followers", Json.array(people(ContactsPart.strings(f.get("focusList")))),
                "taskType", Json.num(f, "taskType", 0), "sourceType", f.get("sourceType"), "sourceId", Json.str(f, "sourceId"),
                "sourceContent", Json.str(f, "sourceContent"), "sourceExt", Json.str(f, "sourceExt"), "sourceUrl", Json.str(f, "sourceUrl"),
                "mailInfos", f.has("mailInfos") ? f.get("mailInfos") : new JsonArray(), "urges", 0);
        tasks.put(id, t);
        return t;
    }

    synchronized JsonObject get(String id) {
        try {
            return tasks.get(Long.parseLong(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject executor(JsonObject t, String email) {
        for (JsonElement e : t.getAsJsonArray("executors")) {
            if (email.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        }
        return null;
    }

    private boolean isCreator(JsonObject t, Account me) {
        return me.email().equalsIgnoreCase(Json.str(t, "creator"));
    }

    private boolean isFollower(JsonObject t, Account me) {
        for (String f : ContactsPart.strings(t.get("followers"))) if (f.equalsIgnoreCase(me.email())) return true;
        return false;
    }

    private boolean involves(JsonObject t, Account me) {
        return isCreator(t, me) || executor(t, me.email()) != null || isFollower(t, me);
    }

    /** 1 creator, 2 executor, 4 follower, summed. */
    private int userType(JsonObject t, Account me) {
        return (isCreator(t, me) ? 1 : 0) + (executor(t, me.email()) != null ? 2 : 0) + (isFollower(t, me) ? 4 : 0);
    }

    private boolean overdue(JsonObject t) {
        long deadline = Json.num(t, "deadline", 0);
        return deadline > 0 && Json.num(t, "status", 0) == 0 && deadline < System.currentTimeMillis() / 1000;
    }

    /** The tab a task is in for this user. */
    private int tabOf(JsonObject t, Account me) {
        JsonObject mine = executor(t, me.email());
        boolean finished = Json.num(t, "status", 0) != 0;
        if (finished || (mine != null && Json.num(mine, "status", 0) == 1 && !isCreator(t, me))) return 4;
        if (mine != null && Json.num(mine, "status", 0) == 0) return 1;
        if (isCreator(t, me)) return 2;
        return isFollower(t, me) ? 3 : 0;
    }

    /** The task's status from its executors: all done → 1; a task the creator closed (2) stays closed. */
    private void settle(JsonObject t) {
        if (Json.num(t, "status", 0) == 2) return;
        JsonArray ex = t.getAsJsonArray("executors");
        boolean all = ex.size() > 0;
        for (JsonElement e : ex) all &= Json.num(e.getAsJsonObject(), "status", 0) == 1;
        t.addProperty("status", all ? 1 : 0);
    }

    /** A task as the app's TaskItem. */
    private JsonObject item(JsonObject t, Account me, int groupType) {
        JsonArray executors = new JsonArray();
        int done = 0;
        for (JsonElement e : t.getAsJsonArray("executors")) {
            JsonObject x = e.getAsJsonObject();
            String email = Json.str(x, "email");
            JsonObject c = contacts.colleague(email);
            boolean isCreator = email.equalsIgnoreCase(Json.str(t, "creator"));
            if (Json.num(x, "status", 0) == 1) done++;
            executors.add(Json.obj("accId", c == null ? email : Json.str(c, "qiyeAccountId"), "status", Json.num(x, "status", 0),
                    "type", isCreator ? 3 : 2, "completeTime", x.get("completeTime")));
        }
        JsonArray focus = new JsonArray();
        for (String f : ContactsPart.strings(t.get("followers"))) focus.add(qiyeId(f));
        return Json.obj("todoId", Json.num(t, "todoId", 0), "title", Json.str(t, "title"), "content", Json.str(t, "content"),
                "status", Json.num(t, "status", 0), "completed", done, "total", executors.size(), "type", Json.num(t, "type", 0),
                "alertAt", t.get("alertAt"), "deadline", t.get("deadline"), "overdue", overdue(t), "alert", t.get("alert").getAsBoolean(),
                "createdAt", Json.num(t, "createdAt", 0), "createdBy", qiyeId(Json.str(t, "creator")), "executorList", executors,
                "mailInfos", Json.copy(t.get("mailInfos")), "userType", userType(t, me), "alertTime", t.get("alertTime"),
                "focusList", focus, "groupType", groupType, "sourceType", t.get("sourceType"), "sourceContent", Json.str(t, "sourceContent"),
                "sourceId", Json.str(t, "sourceId"), "sourceExt", Json.str(t, "sourceExt"), "sourceUrl", Json.str(t, "sourceUrl"),
                "taskType", Json.num(t, "taskType", 0));
    }

    private String qiyeId(String email) {
        JsonObject c = contacts.colleague(email);
        return c == null ? email : Json.str(c, "qiyeAccountId");
    }

    // ---------------------------------------------------------------- task paths

    private void tabs(Call call) {
        Account me = call.requireUser();
        JsonArray out = new JsonArray();
        for (String[] tab : TABS) {
            int status = Integer.parseInt(tab[0]);
            int count = 0;
            int over = 0;
            for (JsonObject t : tasks.values()) {
                if (tabOf(t, me) != status) continue;
                count++;
                if (overdue(t)) over++;
            }
            out.add(Json.obj("status", status, "name", tab[1], "count", count, "overCount", over, "inCount", count - over));
        }
        call.ok(out);
    }

    /** A tab's tasks: groupType 1 overdue, 2 not overdue, 3 all (the done tab); newest first. */
    private void list(Call call) {
        Account me = call.requireUser();
        int status = (int) call.longParam("status", 1);
        int group = (int) call.longParam("groupType", 3);
        int page = (int) Math.max(1, call.longParam("page", 1));
        int size = (int) Math.max(1, call.longParam("size", 20));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : tasks.values()) {
            if (tabOf(t, me) != status) continue;
            if (group == 1 && !overdue(t) || group == 2 && overdue(t)) continue;
            all.add(0, t);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) list.add(item(all.get(i), me, group));
        call.ok(Json.obj("size", list.size(), "todoList", list, "hasNextPage", page * size < all.size() ? 1 : 0));
    }

    /** The task the caller may see, by todoId, or by the source it was made from. */
    private JsonObject visible(Call call, Account me) {
        JsonObject t = null;
        long id = call.longParam("todoId", 0);
        if (id > 0) t = tasks.get(id);
        String sourceId = call.param("sourceId");
        if (t == null && sourceId != null && !sourceId.isEmpty()) {
            for (JsonObject x : tasks.values()) {
                if (sourceId.equals(Json.str(x, "sourceId")) && involves(x, me)) t = x;
            }
        }
        return t != null && involves(t, me) ? t : null;
    }

    private void detail(Call call) {
        Account me = call.requireUser();
        JsonObject t = visible(call, me);
        if (t == null) {
            call.fail(404, "no such task");
            return;
        }
        call.ok(item(t, me, overdue(t) ? 1 : 2));
    }

    private void mailDetail(Call call) {
        Account me = call.requireUser();
        JsonArray out = new JsonArray();
        for (String id : ContactsPart.split(call.param("todoIdList"))) {
            JsonObject t = get(id);
            if (t != null && involves(t, me)) out.add(item(t, me, overdue(t) ? 1 : 2));
        }
        call.ok(out);
    }

    /** mark 1/0: the caller's own part done / not done; mark 2: the creator closes the task; 3: reopens it. */
    private void operate(Call call) {
        Account me = call.requireUser();
        JsonObject t = visible(call, me);
        if (t == null) {
            call.fail(404, "no such task");
            return;
        }
        int mark = (int) call.longParam("mark", -1);
        JsonObject mine = executor(t, me.email());
        if (mark == 0 || mark == 1) {
            if (mine == null) {
                call.fail(403, "only an executor marks their part");
                return;
            }
            mine.addProperty("status", mark);
            mine.add("completeTime", mark == 1 ? Json.tree(System.currentTimeMillis()) : null);
            settle(t);
        } else if (mark == 2 || mark == 3) {
            if (!isCreator(t, me)) {
                call.fail(403, "only the creator closes or reopens the task");
                return;
            }
            t.addProperty("status", mark == 2 ? 2 : 0);
            if (mark == 3) settle(t);
        } else {
            call.fail(400, "unknown mark");
            return;
        }
        call.ok(new JsonArray());
    }

    /** The creator reminds the executors who haven't finished. */
    private void urge(Call call) {
        Account me = call.requireUser();
        JsonObject t = visible(call, me);
        if (t == null || !isCreator(t, me)) {
            call.fail(t == null ? 404 : 403, t == null ? "no such task" : "only the creator urges");
            return;
        }
        JsonArray urged = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("executors")) {
            if (Json.num(e.getAsJsonObject(), "status", 0) == 0) urged.add(Json.str(e.getAsJsonObject(), "email"));
        }
        if (urged.size() == 0) {
            call.fail(400, "everyone has finished");
            return;
        }
        t.addProperty("urges", Json.num(t, "urges", 0) + 1);
        System.out.println("stand-in: task " + Json.num(t, "todoId", 0) + " urged: " + urged);
        call.ok(urged);
    }

    // ---------------------------------------------------------------- to-do paths

    /** A to-do as the app's TodoItem (the to-do API's snake_case names; its executors as in a task). */
    private JsonObject todo(JsonObject t, Account me) {
        JsonObject i = item(t, me, 0);
        return Json.obj("todo_id", i.get("todoId"), "title", i.get("title"), "content", i.get("content"), "source_type", i.get("sourceType"),
                "source_content", i.get("sourceContent"), "source_id", i.get("sourceId"), "source_ext", i.get("sourceExt"),
                "source_url", i.get("sourceUrl"), "status", i.get("status"), "type", i.get("type"), "alert_time", i.get("alertTime"),
                "alert_at", i.get("alertAt"), "deadline", i.get("deadline"), "create_at", i.get("createdAt"), "created_by", i.get("createdBy"),
                "total", i.get("total"), "completed", i.get("completed"), "overdue", i.get("overdue"), "alert", i.get("alert"),
                "executor_list", i.get("executorList"), "mailInfos", i.get("mailInfos"), "focusList", i.get("focusList"), "userType", i.get("userType"),
                "taskType", i.get("taskType"));
    }

    private static JsonElement numberOrNull(String v) {
        try {
            return v == null || v.isEmpty() ? null : Json.tree(Long.parseLong(v.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void todoCreate(Call call) {
        Account me = call.requireUser();
        String title = call.param("title", "").trim();
        if (title.isEmpty()) {
            call.fail(400, "a to-do needs a title");
            return;
        }
        JsonObject f = Json.obj("title", title, "type", call.longParam("type", 0), "deadline", numberOrNull(call.param("deadline")),
                "alert", call.param("alert", "true"), "alertAt", numberOrNull(call.param("alert_at")),
                "alertTime", numberOrNull(call.param("alert_time")), "executorList", Json.array(ContactsPart.values(call, "executor_list")),
                "focusList", Json.array(ContactsPart.values(call, "focusList")), "sourceType", numberOrNull(call.param("source_type")),
                "sourceId", call.param("source_id"), "sourceContent", call.param("source_content"), "sourceExt", call.param("source_ext"));
        call.ok(todo(create(me, f), me));
    }

    private JsonObject editable(Call call, Account me) {
        JsonObject t = get(call.param("todo_id", ""));
        if (t == null || !involves(t, me)) {
            call.fail(404, "no such to-do");
            return null;
        }
        if (!isCreator(t, me)) {
            call.fail(403, "only the creator changes the to-do");
            return null;
        }
        return t;
    }

    private void todoUpdate(Call call) {
        Account me = call.requireUser();
        JsonObject t = editable(call, me);
        if (t == null) return;
        String title = call.param("title");
        if (title != null && !title.trim().isEmpty()) t.addProperty("title", title.trim());
        if (call.param("type") != null) t.addProperty("type", call.longParam("type", 0));
        if (call.param("deadline") != null) t.add("deadline", call.longParam("deadline", 0) > 0 ? Json.tree(call.longParam("deadline", 0)) : null);
        if (call.param("alert_time") != null) t.add("alertTime", numberOrNull(call.param("alert_time")));
        if (call.param("alert_at") != null) t.add("alertAt", numberOrNull(call.param("alert_at")));
        if (call.param("alert") != null) t.addProperty("alert", "true".equals(call.param("alert")));
        if (call.param("source_type") != null) t.add("sourceType", numberOrNull(call.param("source_type")));
        if (call.param("executor_list") != null) {
            JsonArray executors = new JsonArray();
            for (String email : people(ContactsPart.values(call, "executor_list"))) {
                JsonObject old = executor(t, email);
                executors.add(old != null ? old : Json.obj("email", email, "status", 0, "completeTime", null));
            }
            t.add("executors", executors);
            settle(t);
        }
        if (call.param("focusList") != null) t.add("followers", Json.array(people(ContactsPart.values(call, "focusList"))));
        call.ok(null);
    }

    private void todoDelete(Call call) {
        Account me = call.requireUser();
        JsonObject t = editable(call, me);
        if (t == null) return;
        tasks.remove(Json.num(t, "todoId", 0));
        call.ok(null);
    }

    private void alertSetting(Call call) {
        Account me = call.requireUser();
        JsonObject t = get(call.param("todo_id", ""));
        if (t == null || !involves(t, me)) {
            call.fail(404, "no such to-do");
            return;
        }
        t.addProperty("alert", "true".equals(call.param("alert")));
        call.ok(null);
    }
}
