/* Stand-in backend (README): Calendars, schedules, invitations, free/busy and meeting rooms. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import server.CalendarStore.Catalog;
import server.CalendarStore.Invitee;
import server.CalendarStore.Occurrence;
import server.CalendarStore.Schedule;


final class CalendarPart implements Part {
    private static final String WEB = "/schedulemanager/web/";
    private static final String MEETING = "api/biz/meeting/";

    private final StandInServer server;
    private final CalendarStore store;
    /** Mails of the current call, delivered once the store is unlocked. */
    private final List<Runnable> outbox = new ArrayList<>();

    CalendarPart(StandInServer server) {
        this.server = server;
        this.store = new CalendarStore(Seed.load("calendar.json"), server.accounts());
    }

    @Override
    public void register(Router router) {
        on(router, WEB + "catalog/list", this::catalogList);
        on(router, WEB + "catalog/add", this::catalogAdd);
        on(router, WEB + "catalog/update", this::catalogUpdate);
        on(router, WEB + "catalog/delete", this::catalogDelete);
        on(router, WEB + "share/batch", this::shareBatch);
        on(router, WEB + "share/list", this::shareList);
        on(router, WEB + "share/subscribe", this::subscribe);
        on(router, WEB + "share/unsubscribe", this::unsubscribe);
        on(router, WEB + "share/unsubscribe/v1", this::unsubscribe);
        on(router, WEB + "setting/get", this::settingGet);
        on(router, WEB + "setting/chinese_calendar_setting", this::settingLunar);
        on(router, WEB + "thirdAccount/list", this::thirdList);
        on(router, WEB + "thirdAccount/delete", this::thirdDelete);
        on(router, WEB + "zone/list", this::zoneList);
        on(router, WEB + "event/list", this::eventList);
        on(router, WEB + "event/add", this::eventAdd);
        on(router, WEB + "event/get", this::eventGet);
        prefix(router, WEB + "event/update/", this::eventUpdate);
        prefix(router, WEB + "event/delete/", this::eventDelete);
        on(router, WEB + "ics/invitee/operate", this::inviteeOperate);
        on(router, WEB + "freebusy/list", this::freeBusy);
        on(router, MEETING + "filter_params", this::roomFilters);
        on(router, MEETING + "has_room", this::hasRoom);
        on(router, MEETING + "search", this::roomSearch);
        on(router, MEETING + "detail", this::roomDetail);
        on(router, MEETING + "available_room_info", this::roomsAvailable);
        on(router, MEETING + "access_one_room", this::roomAccess);
    }

    /** Every call runs with the store locked (the server serves calls on several threads); its mails go out after. */
    private void on(Router router, String path, Router.Handler h) {
        router.on(path, call -> locked(h, call));
    }

    private void prefix(Router router, String path, Router.Handler h) {
        router.prefix(path, call -> locked(h, call));
    }

    private void locked(Router.Handler h, Call call) throws Exception {
        List<Runnable> mails;
        synchronized (store) {
            try {
                h.handle(call);
            } finally {
                mails = new ArrayList<>(outbox);
                outbox.clear();
            }
        }
        // Outside the lock: the mail part may call back into this part.
        for (Runnable m : mails) m.run();
    }

    /** The stored schedule with this ics uid as the user's calendar answers it, or null (an invitation inside a mail). */
    public JsonObject scheduleByUid(Account user, String uid) {
        synchronized (store) {
            Schedule s = uid == null ? null : store.scheduleByUid(uid);
            Catalog c = s == null ? null : store.catalogOf(user.email(), s);
            Occurrence o = c == null ? null : store.occurrence(s, 0);
            return o == null ? null : detail(user.email(), c, o);
        }
    }

    /** An invitee's answer to the invitation with this ics uid, reaching the organiser's schedule; false if none. */
    public boolean answer(Account invitee, String uid, int status) {
        synchronized (store) {
            Schedule s = uid == null ? null : store.scheduleByUid(uid);
            Invitee i = s == null ? null : s.invitee(invitee.email());
            if (i == null) return false;
            i.partStat = status;
            i.hidden = false;
            i.operateTime = System.currentTimeMillis();
            i.updateTime = i.operateTime;
            return true;
        }
    }

    // ---- answers ----

    /** A refusal as the calendar answers read it (code, err_msg). */
    private static void refuse(Call call, int code, String message) {
        JsonObject o = Json.obj("code", code, "success", false, "err_msg", message, "en_err_msg", message, "message", message);
        o.add("data", com.google.gson.JsonNull.INSTANCE);
        call.json(o);
    }

    private JsonObject person(String email) {
        Account a = server.accounts().byEmail(email);
        String name = a != null ? a.name() : email.substring(0, Math.max(0, email.indexOf('@')));
        return Json.obj("accountId", a != null ? Json.num(a.data, "id", 0) : 0, "extAccount", email, "extDesc", a != null ? a.email() : email,
                "extNickname", name, "status", 0);
    }

    private int catalogStatus(String viewer, Catalog c) {
        if (!c.owner.equalsIgnoreCase(viewer)) return 2;
        return c.isDefault ? 0 : 1;
    }

    private JsonObject catalogItem(String viewer, Catalog c) {
        JsonArray shares = new JsonArray();
        if (c.owner.equalsIgnoreCase(viewer)) {
            for (var e : c.shares.entrySet()) {
                long[] ids = c.shareIds.get(e.getKey());
                JsonObject shared = person(e.getKey());
                shares.add(Json.obj("createTime", ids[1], "privilege", e.getValue(), "shareId", ids[0], "shared", shared, "updateTime", ids[1],
                        "avatar", ""));
            }
        }
        boolean subscribed = store.subscriptions.getOrDefault(viewer.toLowerCase(), new LinkedHashSet<>()).contains(c.id);
        return Json.obj("belonger", person(c.owner), "catalogId", String.valueOf(c.id), "color", c.color, "createTime", c.createTime,
                "description", c.description, "name", c.name, "publish", false,
                "privilege", c.owner.equalsIgnoreCase(viewer) ? store.scope(c) : store.privilege(viewer, c), // the owner reads its scope
                "seq", store.catalogs.indexOf(c), "shares", shares, "status", catalogStatus(viewer, c), "type", 1,
                "subscribeStatus", subscribed ? 1 : 0, "updateTime", c.updateTime);
    }

    /** Whether the viewer sees only that the owner is busy (no share to see details, or a private schedule). */
    private boolean busyOnly(String viewer, Catalog c, Schedule s) {
        if (c.owner.equalsIgnoreCase(viewer)) return false;
        return store.privilege(viewer, c) < 3 || Json.num(s.fields, "clazz", 0) == 2;
    }

    private JsonArray inviteeRows(Schedule s, boolean flat) {
        JsonArray out = new JsonArray();
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[] {s.organizer, "2", "0", String.valueOf(s.createTime)});
        for (Invitee i : s.invitees) {
            rows.add(new String[] {i.email, String.valueOf(i.partStat), String.valueOf(i.role), String.valueOf(i.operateTime)});
        }
        for (String[] r : rows) {
            JsonObject p = person(r[0]);
            if (flat) {
                p.remove("extAccount");
                out.add(Json.obj("createTime", s.createTime, "cuType", 1, "invitee", p, "operateTime", r[3], "partStat", Integer.parseInt(r[1]),
                        "role", Integer.parseInt(r[2]), "updateTime", s.createTime));
            } else {
                out.add(Json.obj("cuType", 1, "invitee", p, "partStat", Integer.parseInt(r[1]), "role", Integer.parseInt(r[2]),
                        "operateTime", Long.parseLong(r[3])));
            }
        }
        return out;
    }

    /** One time of a schedule as a row of the viewer's calendar list. */
    private JsonObject listItem(String viewer, Catalog c, Occurrence o) {
        Schedule s = o.schedule();
        boolean organizer = c.owner.equalsIgnoreCase(s.organizer);
        Invitee mine = organizer ? null : s.invitee(c.owner);
        boolean hide = busyOnly(viewer, c, s);
        JsonObject start = CalendarStore.vtime(o.start().toLocalDateTime());
        JsonObject end = CalendarStore.vtime(o.end().withZoneSameInstant(store.zone(s.endZoneId)).toLocalDateTime());
        JsonObject item = Json.obj("range", 0, "allDay", s.allDay, "belonger", person(c.owner), "catalogId", c.id,
                "catalogStatus", catalogStatus(viewer, c), "clazz", Json.num(s.fields, "clazz", 0), "color", c.color,
                "createTime", s.createTime, "creator", person(s.creator), "description", hide ? "" : Json.str(s.fields, "description"),
                "end", end, "instanceId", o.recurrenceId(), "inviteeType", organizer ? 1 : 2, "invitees", hide ? new JsonArray() : inviteeRows(s, true),
                "location", hide ? "" : Json.str(s.fields, "location"), "organizer", person(s.organizer),
                "partStat", organizer ? 2 : mine.partStat, "priority", Json.num(s.fields, "priority", 0), "privilege", store.privilege(viewer, c),
                "recurrenceId", o.recurrenceId(), "reminders", reminders(s, mine), "scheduleId", s.id, "sequence", s.sequence,
                "start", start, "status", 0, "summary", hide ? "" : Json.str(s.fields, "summary"),
                "transp", mine != null && mine.transp != null ? mine.transp : Json.num(s.fields, "transp", 0), "uid", s.uid,
                "time", Json.obj("allDay", s.allDay, "start", start, "end", end, "startZone", Json.obj("id", s.startZoneId),
                        "endZone", Json.obj("id", s.endZoneId)));
        JsonObject room = s.roomId == null ? null : store.room(s.roomId);
        item.add("meetingInfo", room == null || hide ? com.google.gson.JsonNull.INSTANCE
                : Json.obj("addr_name", Json.str(room, "addr_name"), "name", Json.str(room, "name")));
        return item;
    }

    private static JsonArray reminders(Schedule s, Invitee mine) {
        if (mine != null) return mine.reminders == null ? new JsonArray() : Json.copy(mine.reminders);
        JsonElement r = s.fields.get("reminders");
        return r != null && r.isJsonArray() ? Json.copy(r.getAsJsonArray()) : new JsonArray();
    }

    private JsonObject zoneInfo(String id, Instant at) {
        String key = store.zoneKeys.get(id);
        if (key == null) {
            id = "290";
            key = store.zoneKeys.get(id);
        }
        for (JsonElement e : store.seed.getAsJsonArray("zones")) {
            JsonObject z = e.getAsJsonObject();
            if (id.equals(Json.str(z, "id"))) {
                ZoneOffset off = ZoneId.of(key).getRules().getOffset(at);
                String offset = "GMT" + (off.getTotalSeconds() == 0 ? "+00:00" : off.getId());
                return Json.obj("id", id, "key", key, "content", Json.str(z, "content"), "offset", offset,
                        "seq", store.seed.getAsJsonArray("zones").asList().indexOf(e));
            }
        }
        return null;
    }

    /** The rule as the detail's recur reads it: also under frequency and userFrequency, which the edit screen takes. */
    private static JsonObject recur(JsonObject rule) {
        if (rule == null) return null;
        JsonObject r = Json.copy(rule);
        if (!r.has("frequency") || Json.str(r, "frequency") == null || Json.str(r, "frequency").isEmpty()) r.add("frequency", r.get("freq"));
        if (!r.has("userFrequency") || Json.str(r, "userFrequency") == null || Json.str(r, "userFrequency").isEmpty()) r.add("userFrequency", r.get("userFreq"));
        return r;
    }

    /** A schedule as event/get answers it for the viewer's calendar c, at one time o. */
    private JsonObject detail(String viewer, Catalog c, Occurrence o) {
        Schedule s = o.schedule();
        boolean organizer = c.owner.equalsIgnoreCase(s.organizer);
        Invitee mine = organizer ? null : s.invitee(c.owner);
        boolean hide = busyOnly(viewer, c, s);
        JsonObject time = Json.obj("startZone", zoneInfo(s.startZoneId, o.start().toInstant()), "endZone", zoneInfo(s.endZoneId, o.end().toInstant()),
                "startZoneId", s.startZoneId, "endZoneId", s.endZoneId, "start", CalendarStore.vtime(o.start().toLocalDateTime()),
                "end", CalendarStore.vtime(o.end().withZoneSameInstant(store.zone(s.endZoneId)).toLocalDateTime()), "allDay", s.allDay,
                "recur", recur(s.rule), "recurrenceRule", s.rule == null ? null : Json.copy(s.rule));
        JsonObject d = Json.obj("scheduleId", s.id, "instanceId", o.recurrenceId(), "recurrenceId", o.recurrenceId(), "belonger", person(c.owner),
                "creator", person(s.creator), "organizer", person(s.organizer), "catalogId", c.id, "createTime", s.createTime, "uid", s.uid,
                "summary", hide ? "" : Json.str(s.fields, "summary"), "description", hide ? "" : Json.str(s.fields, "description"),
                "location", hide ? "" : Json.str(s.fields, "location"), "priority", Json.num(s.fields, "priority", 0), "sequence", s.sequence,
                "status", 0, "clazz", Json.num(s.fields, "clazz", 0),
                "transp", mine != null && mine.transp != null ? mine.transp : Json.num(s.fields, "transp", 0), "color", c.color,
                "inviteeType", organizer ? 1 : 2, "partStat", organizer ? 2 : mine.partStat, "reminders", reminders(s, mine), "time", time,
                "invitees", hide ? new JsonArray() : inviteeRows(s, false), "attachments", new JsonArray());
        d.add("meetingInfo", s.roomId == null || hide ? com.google.gson.JsonNull.INSTANCE : meetingInfo(s, o));
        return d;
    }

    private JsonObject meetingInfo(Schedule s, Occurrence o) {
        JsonObject room = store.room(s.roomId);
        if (room == null) return null;
        LocalDate date = o.start().withZoneSameInstant(CalendarStore.roomZone()).toLocalDate();
        List<Instant[]> slots = store.slots(date);
        int first = -1;
        int last = -1;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i)[0].isBefore(o.end().toInstant()) && slots.get(i)[1].isAfter(o.start().toInstant())) {
                if (first < 0) first = i;
                last = i;
            }
        }
        return Json.obj("addr_name", Json.str(room, "addr_name"), "capacity", capacity(Json.str(room, "capacity")), "date", date.toString(),
                "end_time", Json.obj("seq_no", last < 0 ? "" : String.valueOf(last + 1)), "instruments", instruments(room), "name", Json.str(room, "name"),
                "room_id", s.roomId, "start_time", Json.obj("seq_no", first < 0 ? "" : String.valueOf(first + 1)), "status", 1,
                "order_id", String.valueOf(s.id), "user_id", s.organizer, "org_id_", "0", "update_type", 1,
                "startTimeMillis", o.start().toInstant().toEpochMilli(), "endTimeMillis", o.end().toInstant().toEpochMilli());
    }

    // ---- calendars ----

    private void catalogList(Call call) {
        String me = call.requireUser().email();
        JsonArray out = new JsonArray();
        for (Catalog c : store.catalogsOf(me)) out.add(catalogItem(me, c));
        call.ok(out);
    }

    private void catalogAdd(Call call) {
        String me = call.requireUser().email();
        String name = call.param("name", "").trim();
        if (name.isEmpty()) {
            refuse(call, 400, "A calendar needs a name");
            return;
        }
        Catalog c = store.addCatalog(me, name, call.param("color"), call.param("description"));
        if (call.longParam("privilege", 0) > 0) c.privilege = (int) call.longParam("privilege", 0);
        call.ok(Json.obj("catalogId", String.valueOf(c.id)));
    }

    /** The user's own calendar named by the call's catalogId, or null after refusing. */
    private Catalog own(Call call, String me) {
        Catalog c = store.catalog(call.longParam("catalogId", -1));
        if (c == null) {
            refuse(call, 404, "No such calendar");
            return null;
        }
        if (!c.owner.equalsIgnoreCase(me)) {
            refuse(call, 401, "Not your calendar");
            return null;
        }
        return c;
    }

    private void catalogUpdate(Call call) {
        Catalog c = own(call, call.requireUser().email());
        if (c == null) return;
        if (call.param("name") != null && !call.param("name").isBlank()) c.name = call.param("name").trim();
        if (call.param("description") != null) c.description = call.param("description");
        if (call.param("color") != null && !call.param("color").isBlank()) c.color = call.param("color");
        if (call.longParam("privilege", 0) > 0) c.privilege = (int) call.longParam("privilege", 0);
        c.updateTime = System.currentTimeMillis();
        call.ok(Json.obj("catalogId", String.valueOf(c.id)));
    }

    private void catalogDelete(Call call) {
        String me = call.requireUser().email();
        Catalog c = store.catalog(call.longParam("catalogId", -1));
        if (c != null && !c.owner.equalsIgnoreCase(me)) {
            // Another's calendar leaves only this user's list.
            store.subscriptions.getOrDefault(me.toLowerCase(), new LinkedHashSet<>()).remove(c.id);
            call.ok(1);
            return;
        }
        c = own(call, me);
        if (c == null) return;
        if (c.isDefault) {
            refuse(call, 400, "The default calendar can't be deleted");
            return;
        }
        long id = c.id;
        store.catalogs.remove(c);
        store.schedules.removeIf(s -> s.catalogId == id);
        for (LinkedHashSet<Long> subs : store.subscriptions.values()) subs.remove(id);
        call.ok(1);
    }

    private void shareBatch(Call call) {
        Catalog c = own(call, call.requireUser().email());
        if (c == null) return;
        JsonObject body = call.body();
        long now = System.currentTimeMillis();
        for (JsonElement e : array(body, "removeShares")) {
            String who = Json.str(e.getAsJsonObject(), "invitee");
            if (who == null) continue;
            c.shares.remove(who.toLowerCase());
            c.shareIds.remove(who.toLowerCase());
        }
        for (JsonElement e : array(body, "addShares")) {
            String who = Json.str(e.getAsJsonObject(), "invitee");
            if (who == null || who.equalsIgnoreCase(c.owner)) continue;
            c.shares.put(who.toLowerCase(), (int) Json.num(e.getAsJsonObject(), "privilege", 3));
            c.shareIds.putIfAbsent(who.toLowerCase(), new long[] {Json.id(), now});
        }
        c.updateTime = now;
        call.ok(1);
    }

    private static JsonObject object(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private void shareList(Call call) {
        String me = call.requireUser().email();
        String owner = call.param("owner", "");
        Account a = server.accounts().byEmail(owner);
        JsonArray out = new JsonArray();
        if (a != null && !a.email().equalsIgnoreCase(me)) {
            LinkedHashSet<Long> subs = store.subscriptions.getOrDefault(me.toLowerCase(), new LinkedHashSet<>());
            for (Catalog c : store.catalogs) {
                if (!c.owner.equalsIgnoreCase(a.email())) continue;
                JsonObject p = person(c.owner);
                out.add(Json.obj("belonger", Json.obj("accountId", p.get("accountId"), "extDesc", p.get("extDesc"), "extNickname", p.get("extNickname")),
                        "catalogId", c.id, "color", c.color, "createTime", c.createTime, "name", c.name, "privilege", store.privilege(me, c),
                        "publish", false, "seq", store.catalogs.indexOf(c), "status", c.isDefault ? 0 : 1, "subscribeStatus", subs.contains(c.id) ? 1 : 0,
                        "type", 0, "updateTime", c.updateTime));
            }
        }
        call.ok(out);
    }

    private void subscribe(Call call) {
        String me = call.requireUser().email();
        Catalog c = store.catalog(call.longParam("catalogId", -1));
        if (c == null || c.owner.equalsIgnoreCase(me)) {
            refuse(call, 404, "No such colleague's calendar");
            return;
        }
        store.subscriptions.computeIfAbsent(me.toLowerCase(), k -> new LinkedHashSet<>()).add(c.id);
        call.ok(1);
    }

    private void unsubscribe(Call call) {
        String me = call.requireUser().email();
        boolean gone = store.subscriptions.getOrDefault(me.toLowerCase(), new LinkedHashSet<>()).remove(call.longParam("catalogId", -1));
        call.ok(gone ? 1 : 0);
    }

    private void settingGet(Call call) {
        String me = call.requireUser().email().toLowerCase();
        call.ok(Json.obj("commonSetting", Json.obj("showChineseCalendar", store.lunar.getOrDefault(me, 0))));
    }

    private void settingLunar(Call call) {
        String me = call.requireUser().email().toLowerCase();
        int show = (int) call.longParam("showChineseCalendar", 0);
        store.lunar.put(me, show);
        call.ok(show);
    }

    private void thirdList(Call call) {
        String me = call.requireUser().email();
        JsonArray out = new JsonArray();
        for (JsonObject t : store.thirdAccounts) {
            if (!Json.str(t, "owner").equalsIgnoreCase(me)) continue;
            JsonArray cats = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("calendars")) {
                JsonObject c = e.getAsJsonObject();
                cats.add(Json.obj("belonger", person(me), "catalogId", Json.str(c, "catalogId"), "color", Json.str(c, "color"), "createTime", 0,
                        "description", "", "name", Json.str(c, "name"), "privilege", 3, "publish", false, "seq", 0, "shares", new JsonArray(),
                        "status", 1, "type", (int) Json.num(t, "appType", 1), "subscribeStatus", 0, "updateTime", 0));
            }
            out.add(Json.obj("syncAccountId", Json.num(t, "syncAccountId", 0), "appEmail", Json.str(t, "appEmail"), "userName", Json.str(t, "userName"),
                    "appType", Json.num(t, "appType", 1), "catalogList", cats));
        }
        call.ok(out);
    }

    private void thirdDelete(Call call) {
        String me = call.requireUser().email();
        long id = call.longParam("syncAccountId", -1);
        boolean gone = store.thirdAccounts.removeIf(t -> Json.num(t, "syncAccountId", 0) == id && Json.str(t, "owner").equalsIgnoreCase(me));
        if (!gone) {
            refuse(call, 404, "No such account");
            return;
        }
        call.ok(1);
    }

    private void zoneList(Call call) {
        call.requireUser();
        long at = call.longParam("searchTime", System.currentTimeMillis());
        JsonArray out = new JsonArray();
        for (JsonElement e : store.seed.getAsJsonArray("zones")) out.add(zoneInfo(Json.str(e.getAsJsonObject(), "id"), Instant.ofEpochMilli(at)));
        call.ok(out);
    }

    // ---- schedules ----

    /** A range of the app's VTimes, read in the widest sense (the app clips to its own zone's days). */
    private static Instant[] window(JsonObject body) {
        LocalDateTime a = CalendarStore.local(object(body, "start"));
        LocalDateTime b = CalendarStore.local(object(body, "end"));
        Instant from = a == null ? Instant.now().minus(Duration.ofDays(31)) : a.toInstant(ZoneOffset.UTC).minus(Duration.ofHours(26));
        Instant to = b == null ? Instant.now().plus(Duration.ofDays(31)) : b.toInstant(ZoneOffset.UTC).plus(Duration.ofHours(26));
        return new Instant[] {from, to};
    }

    private void eventList(Call call) {
        String me = call.requireUser().email();
        JsonObject body = call.body();
        Instant[] w = window(body);
        List<String> wanted = new ArrayList<>();
        for (JsonElement e : array(body, "catalogIds")) wanted.add(e.getAsString());
        List<String> ids = new ArrayList<>();
        for (JsonElement e : array(body, "ids")) ids.add(e.getAsString());
        JsonArray out = new JsonArray();
        for (Catalog c : store.catalogsOf(me)) {
            if (!wanted.isEmpty() ? !wanted.contains(String.valueOf(c.id)) : ids.isEmpty()) continue;
            for (Schedule s : store.schedules) {
                if (!store.shownIn(c, s) || (!ids.isEmpty() && !ids.contains(String.valueOf(s.id)))) continue;
                Invitee viewer = c.owner.equalsIgnoreCase(s.organizer) ? null : s.invitee(c.owner);
                for (Occurrence o : store.occurrences(s, w[0], w[1], viewer)) out.add(listItem(me, c, o));
            }
        }
        call.ok(out);
    }

    private void eventGet(Call call) {
        String me = call.requireUser().email();
        Schedule s = store.schedule(call.longParam("scheduleId", -1));
        Catalog c = store.catalog(call.longParam("catalogId", -1));
        if (s == null || c == null || !store.catalogsOf(me).contains(c) || !store.shownIn(c, s)) {
            refuse(call, 404, "No such schedule");
            return;
        }
        Occurrence o = store.occurrence(s, call.longParam("recurrenceId", 0));
        if (o == null) {
            refuse(call, 404, "No such schedule");
            return;
        }
        call.ok(detail(me, c, o));
    }

    /** Takes a NewScheduleModel's fields into a schedule: texts, visibility, reminders, time, invitees. */
    private void apply(Schedule s, JsonObject p, boolean withTime) {
        for (String f : new String[] {"summary", "description", "location", "color"}) {
            if (p.has(f) && !p.get(f).isJsonNull()) s.fields.addProperty(f, Json.str(p, f));
        }
        for (String f : new String[] {"clazz", "transp", "priority"}) {
            if (p.has(f) && !p.get(f).isJsonNull()) s.fields.addProperty(f, Json.num(p, f, 0));
        }
        if (p.has("reminders") && p.get("reminders").isJsonArray()) s.fields.add("reminders", Json.copy(p.getAsJsonArray("reminders")));
        if (p.has("attachments") && p.get("attachments").isJsonArray()) s.fields.add("attachments", Json.copy(p.getAsJsonArray("attachments")));
        JsonObject t = object(p, "time");
        if (withTime && t != null) {
            LocalDateTime a = CalendarStore.local(object(t, "start"));
            LocalDateTime b = CalendarStore.local(object(t, "end"));
            if (a != null) s.start = a;
            if (b != null) s.end = b;
            if (s.end.isBefore(s.start)) s.end = s.start;
            String sz = Json.str(t, "startZoneId");
            s.startZoneId = sz == null || sz.isEmpty() ? (s.startZoneId == null ? "290" : s.startZoneId) : sz;
            String ez = Json.str(t, "endZoneId");
            s.endZoneId = ez == null || ez.isEmpty() ? s.startZoneId : ez;
            s.allDay = (int) Json.num(t, "allDay", 0);
            JsonElement rule = t.get("recurrenceRule");
            if (rule == null || rule.isJsonNull()) rule = t.get("recur");
            s.rule = null;
            if (rule != null && rule.isJsonObject()) {
                JsonObject r = rule.getAsJsonObject();
                String freq = Json.str(r, "freq") != null && !Json.str(r, "freq").isEmpty() ? Json.str(r, "freq") : Json.str(r, "frequency");
                if (freq != null && !freq.isEmpty()) {
                    s.rule = Json.copy(r);
                    s.rule.addProperty("freq", freq);
                }
            }
        }
        if (p.has("required") || p.has("optional")) {
            List<Invitee> next = new ArrayList<>();
            long now = System.currentTimeMillis();
            addInvitees(s, next, p.get("required"), 1, now);
            addInvitees(s, next, p.get("optional"), 2, now);
            s.invitees.clear();
            s.invitees.addAll(next);
        }
    }

    private static void addInvitees(Schedule s, List<Invitee> next, JsonElement list, int role, long now) {
        if (list == null || !list.isJsonArray()) return;
        for (JsonElement e : list.getAsJsonArray()) {
            String email = e.isJsonPrimitive() ? e.getAsString().trim() : Json.str(e.getAsJsonObject(), "email");
            if (email == null || email.isEmpty() || email.equalsIgnoreCase(s.organizer)) continue;
            boolean dup = false;
            for (Invitee n : next) dup |= n.email.equalsIgnoreCase(email);
            if (dup) continue;
            Invitee old = s.invitee(email);
            Invitee i = old != null ? old : new Invitee();
            if (old == null) {
                i.email = email;
                i.createTime = now;
            }
            i.role = role;
            i.updateTime = now;
            next.add(i);
        }
    }

    /**
     * The room of a meetingOrderParam, booked for the schedule's times: null when booked (or nothing to book),
     * else the refusal's code and text. An empty room_id gives the room up; a missing order keeps what there was.
     */
    private String[] book(Account user, Schedule s, JsonObject p) {
        JsonElement e = p.get("meetingOrderParam");
        if (e != null && e.isJsonObject()) {
            String roomId = Json.str(e.getAsJsonObject(), "room_id");
            if (roomId == null || roomId.isEmpty()) {
                s.roomId = null;
                return null;
            }
            if (store.room(roomId) == null) return new String[] {"60200", "No such meeting room"};
            if (!mayBook(user)) return new String[] {"60201", "You can't book meeting rooms"};
            s.roomId = roomId;
        }
        if (s.roomId == null) return null;
        for (Occurrence o : store.occurrences(s, Instant.now().minus(Duration.ofDays(1)), Instant.now().plus(Duration.ofDays(366)))) {
            Occurrence other = store.roomTaken(s.roomId, o.start().toInstant(), o.end().toInstant(), s.id);
            if (other != null) {
                return new String[] {"60202", "The room is booked from " + o.start().toLocalDateTime() + " by " + other.schedule().organizer};
            }
        }
        return null;
    }

    private boolean mayBook(Account user) {
        for (JsonElement e : store.rooms().getAsJsonArray("bookers")) if (e.getAsString().equalsIgnoreCase(user.email())) return true;
        return false;
    }

    private static Schedule copy(Schedule from) {
        Schedule s = new Schedule();
        s.id = Json.id();
        s.uid = "stand-in-" + s.id + from.uid.substring(from.uid.indexOf('@'));
        s.catalogId = from.catalogId;
        s.organizer = from.organizer;
        s.creator = from.creator;
        s.fields = Json.copy(from.fields);
        s.startZoneId = from.startZoneId;
        s.endZoneId = from.endZoneId;
        s.start = from.start;
        s.end = from.end;
        s.allDay = from.allDay;
        s.rule = from.rule == null ? null : Json.copy(from.rule);
        s.roomId = from.roomId;
        s.createTime = System.currentTimeMillis();
        for (Invitee i : from.invitees) {
            Invitee n = new Invitee();
            n.email = i.email;
            n.role = i.role;
            n.partStat = i.partStat;
            n.operateTime = i.operateTime;
            n.createTime = i.createTime;
            n.updateTime = i.updateTime;
            n.hidden = i.hidden;
            n.reminders = i.reminders;
            n.transp = i.transp;
            s.invitees.add(n);
        }
        return s;
    }

    private JsonObject ids(Schedule s, long catalogId) {
        Occurrence first = store.occurrence(s, 0);
        return Json.obj("catalogId", catalogId, "scheduleId", s.id, "recurrenceId", first == null ? 0 : first.recurrenceId());
    }

    private void eventAdd(Call call) {
        Account user = call.requireUser();
        JsonObject p = call.body();
        Catalog c = store.catalog(Json.num(p, "catalogId", -1));
        if (c == null) c = store.defaultCatalog(user.email());
        if (!c.owner.equalsIgnoreCase(user.email()) && store.privilege(user.email(), c) < 4) {
            refuse(call, 401, "You can't add schedules to this calendar");
            return;
        }
        Schedule s = new Schedule();
        s.id = Json.id();
        s.uid = "stand-in-" + s.id + "@" + user.domain();
        s.catalogId = c.id;
        s.organizer = c.owner;
        s.creator = user.email();
        s.createTime = System.currentTimeMillis();
        s.start = LocalDateTime.now().withSecond(0).withNano(0);
        s.end = s.start.plusHours(1);
        s.fields = Json.obj("summary", "", "description", "", "location", "", "clazz", 0, "transp", 0, "color", c.color, "priority", 0,
                "reminders", new JsonArray(), "attachments", new JsonArray());
        apply(s, p, true);
        String[] refused = book(user, s, p);
        if (refused != null) {
            refuse(call, Integer.parseInt(refused[0]), refused[1]);
            return;
        }
        store.schedules.add(s);
        if (Json.num(p, "senderMail", 2) == 1) invite(s, "Invitation: ");
        call.ok(ids(s, c.id));
    }

    /** Mails the invitees an invitation (or its change, or cancellation) with its ics (the mail part delivers it). */
    private void invite(Schedule s, String prefix) {
        List<String> to = new ArrayList<>();
        for (Invitee i : s.invitees) if (!i.hidden) to.add(i.email);
        if (to.isEmpty()) return;
        Occurrence o = store.occurrence(s, 0);
        if (o == null) return;
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);
        boolean cancel = prefix.startsWith("Cancelled");
        StringBuilder ics = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nMETHOD:" + (cancel ? "CANCEL" : "REQUEST") + "\r\nBEGIN:VEVENT\r\n");
        ics.append("UID:").append(s.uid).append("\r\nSEQUENCE:").append(s.sequence).append("\r\n");
        ics.append("DTSTART:").append(utc.format(o.start())).append("\r\nDTEND:").append(utc.format(o.end())).append("\r\n");
        ics.append("SUMMARY:").append(Json.str(s.fields, "summary")).append("\r\nLOCATION:").append(Json.str(s.fields, "location")).append("\r\n");
        ics.append("ORGANIZER:mailto:").append(s.organizer).append("\r\n");
        for (String t : to) ics.append("ATTENDEE;PARTSTAT=NEEDS-ACTION:mailto:").append(t).append("\r\n");
        ics.append("END:VEVENT\r\nEND:VCALENDAR\r\n");
        String html = "<p>" + person(s.organizer).get("extNickname").getAsString() + (cancel ? " cancelled: <b>" : " invites you: <b>") + Json.str(s.fields, "summary") + "</b></p><p>"
                + o.start().toLocalDateTime() + " – " + o.end().toLocalDateTime() + " (" + o.start().getZone() + ")</p>";
        String from = s.organizer;
        String subject = prefix + Json.str(s.fields, "summary");
        byte[] bytes = ics.toString().getBytes(StandardCharsets.UTF_8);
        outbox.add(() -> {
            try {
                server.part(MailServerPart.class).deliver(from, to, subject, html, List.of(new Call.Upload("attachment", "invite.ics", "text/calendar", bytes)));
            } catch (RuntimeException e) {
                System.out.println("stand-in: invitation mail not delivered: " + e);
            }
        });
    }

    private void eventUpdate(Call call) {
        Account user = call.requireUser();
        String[] seg = call.path().substring((WEB + "event/update/").length()).split("/");
        String role = seg.length > 1 ? seg[1] : "organizer";
        JsonObject body = call.body();
        Schedule s = store.schedule(Json.num(body, "scheduleId", -1));
        JsonObject p = object(body, "param") != null ? object(body, "param") : new JsonObject();
        long rid = Json.num(body, "recurrenceId", 0);
        int range = (int) Json.num(body, "range", 3);
        if (s == null) {
            refuse(call, 404, "No such schedule");
            return;
        }
        if ("invitee".equals(role)) {
            Invitee mine = s.invitee(user.email());
            if (mine == null) {
                refuse(call, 401, "You are not invited");
                return;
            }
            if (p.has("reminders") && p.get("reminders").isJsonArray()) mine.reminders = Json.copy(p.getAsJsonArray("reminders"));
            if (p.has("transp")) mine.transp = (int) Json.num(p, "transp", 0);
            call.ok(Json.obj("catalogId", store.defaultCatalog(user.email()).id, "scheduleId", s.id, "recurrenceId", rid));
            return;
        }
        Catalog home = store.catalog(s.catalogId);
        if (!s.organizer.equalsIgnoreCase(user.email()) && (home == null || store.privilege(user.email(), home) < 4)) {
            refuse(call, 401, "Only the organizer can change this schedule");
            return;
        }
        Catalog target = store.catalog(Json.num(p, "catalogId", s.catalogId));
        long catalogId = target != null && target.owner.equalsIgnoreCase(s.organizer) ? target.id : s.catalogId;
        Occurrence at = s.rule == null ? null : store.occurrence(s, rid);
        Schedule changed;
        if (s.rule == null || at == null || rid == 0 || range == 3) {
            changed = copy(s);
            changed.id = s.id;
            changed.uid = s.uid;
            changed.createTime = s.createTime;
            changed.exdates.addAll(s.exdates);
            changed.endBefore = s.endBefore;
            apply(changed, p, true);
            if (at != null && changed.rule != null) {
                // A change of one time of the series moves the whole series by as much.
                Duration shift = Duration.between(at.start().toLocalDateTime(), changed.start);
                Duration length = Duration.between(changed.start, changed.end);
                changed.start = s.start.plus(shift);
                changed.end = changed.start.plus(length);
                if (!shift.isZero()) {
                    changed.exdates.clear();
                    changed.endBefore = null;
                }
            }
        } else {
            // This time only (range 1) or this and the later ones (range 2) become a schedule of their own.
            changed = copy(s);
            apply(changed, p, true);
            if (range == 1) changed.rule = null;
            if (changed.rule != null && Json.num(changed.rule, "count", 0) > 0) {
                // The later part keeps only the times the series had left.
                ZonedDateTime first = s.start.atZone(store.zone(s.startZoneId));
                int before = store.occurrences(s, first.toInstant(), Instant.ofEpochSecond(rid)).size();
                changed.rule.addProperty("count", Math.max(1, Json.num(changed.rule, "count", 0) - before));
            }
        }
        changed.catalogId = catalogId;
        changed.sequence = s.sequence + 1;
        String[] refused = book(user, changed, p);
        if (refused != null) {
            refuse(call, Integer.parseInt(refused[0]), refused[1]);
            return;
        }
        if (changed.id == s.id) {
            store.schedules.set(store.schedules.indexOf(s), changed);
        } else {
            if (range == 1) s.exdates.add(rid);
            else s.endBefore = rid;
            store.schedules.add(changed);
        }
        if (Json.num(p, "senderMail", 2) == 1) invite(changed, "Updated: ");
        call.ok(ids(changed, catalogId));
    }

    private void eventDelete(Call call) {
        Account user = call.requireUser();
        String[] seg = call.path().substring((WEB + "event/delete/").length()).split("/");
        String cycle = seg.length > 0 ? seg[0] : "nocycle";
        String role = seg.length > 1 ? seg[1] : "organizer";
        Schedule s = store.schedule(call.longParam("scheduleId", -1));
        long rid = call.longParam("recurrenceId", 0);
        int range = (int) call.longParam("range", 3);
        if (s == null) {
            refuse(call, 404, "No such schedule");
            return;
        }
        boolean whole = "nocycle".equals(cycle) || s.rule == null || rid == 0 || range == 3;
        if ("invitee".equals(role) && !s.organizer.equalsIgnoreCase(user.email())) {
            Invitee mine = s.invitee(user.email());
            if (mine == null) {
                refuse(call, 401, "You are not invited");
                return;
            }
            if (whole) mine.hidden = true;
            else if (range == 1) mine.exdates.add(rid);
            else mine.endBefore = rid;
            call.ok(null);
            return;
        }
        Catalog home = store.catalog(s.catalogId);
        if (!s.organizer.equalsIgnoreCase(user.email()) && (home == null || store.privilege(user.email(), home) < 4)) {
            refuse(call, 401, "Only the organizer can delete this schedule");
            return;
        }
        Occurrence first = store.occurrence(s, 0);
        if (whole || (range == 2 && first != null && first.recurrenceId() == rid)) {
            if (call.longParam("senderMail", 0) == 1) invite(s, "Cancelled: ");
            store.schedules.remove(s);
        } else if (range == 1) {
            s.exdates.add(rid);
        } else {
            s.endBefore = rid;
        }
        call.ok(null);
    }

    private void inviteeOperate(Call call) {
        Account user = call.requireUser();
        Schedule s = store.schedule(call.longParam("scheduleId", -1));
        Invitee mine = s == null ? null : s.invitee(user.email());
        int stat = (int) call.longParam("partStat", 0);
        if (mine == null || stat < 1 || stat > 4) {
            refuse(call, 404, "No such invitation");
            return;
        }
        mine.partStat = stat;
        mine.hidden = false;
        mine.operateTime = System.currentTimeMillis();
        mine.updateTime = mine.operateTime;
        call.ok(true);
    }

    private void freeBusy(Call call) {
        call.requireUser();
        JsonObject body = call.body();
        Instant[] w = window(body);
        JsonArray out = new JsonArray();
        for (JsonElement e : array(body, "users")) {
            String email = e.getAsString();
            Account a = server.accounts().byEmail(email);
            JsonArray items = new JsonArray();
            if (a != null) {
                for (Schedule s : store.schedules) {
                    Invitee mine = s.organizer.equalsIgnoreCase(email) ? null : s.invitee(email);
                    if (!s.organizer.equalsIgnoreCase(email) && (mine == null || mine.hidden || mine.partStat == 3)) continue;
                    long transp = mine != null && mine.transp != null ? mine.transp : Json.num(s.fields, "transp", 0);
                    if (transp == 1) continue;
                    boolean hide = Json.num(s.fields, "clazz", 0) == 2;
                    for (Occurrence o : store.occurrences(s, w[0], w[1], mine)) {
                        items.add(Json.obj("summary", hide ? "" : Json.str(s.fields, "summary"), "start", CalendarStore.vtime(o.start().toLocalDateTime()),
                                "end", CalendarStore.vtime(o.end().toLocalDateTime()), "allDay", s.allDay, "recurrenceId", String.valueOf(o.recurrenceId()),
                                "scheduleId", String.valueOf(s.id), "instanceId", String.valueOf(o.recurrenceId()), "color", Json.str(s.fields, "color"),
                                "uid", s.uid, "startZoneId", s.startZoneId, "endZoneId", s.startZoneId));
                    }
                }
            }
            out.add(Json.obj("account", person(email), "freeBusyItems", items));
        }
        call.ok(out);
    }

    // ---- meeting rooms ----

    private JsonObject capacity(String code) {
        for (JsonElement e : store.rooms().getAsJsonArray("capacities")) if (code.equals(Json.str(e.getAsJsonObject(), "code"))) return Json.copy(e.getAsJsonObject());
        return Json.obj("code", code, "name", code, "title", code);
    }

    private JsonArray instruments(JsonObject room) {
        JsonArray out = new JsonArray();
        for (JsonElement code : room.getAsJsonArray("instruments")) {
            for (JsonElement e : store.rooms().getAsJsonArray("instruments")) {
                if (code.getAsString().equals(Json.str(e.getAsJsonObject(), "code"))) out.add(Json.copy(e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** Whether a room fits the filter: address, capacity code and each instrument asked for (empty or "0" = any). */
    private static boolean fits(JsonObject room, String addr, String capacity, List<String> instruments) {
        if (addr != null && !addr.isEmpty() && !addr.equals(Json.str(room, "addr_name"))) return false;
        if (capacity != null && !capacity.isEmpty() && !capacity.equals("0") && !capacity.equals(Json.str(room, "capacity"))) return false;
        List<String> has = new ArrayList<>();
        for (JsonElement e : room.getAsJsonArray("instruments")) has.add(e.getAsString());
        for (String i : instruments) if (!i.isEmpty() && !has.contains(i)) return false;
        return true;
    }

    /** A room's day: 0 free, 1 booked, 2 past, for each slot of the panel. */
    private List<int[]> day(String roomId, LocalDate date) {
        List<int[]> out = new ArrayList<>();
        Instant now = Instant.now();
        for (Instant[] slot : store.slots(date)) {
            Occurrence o = store.roomTaken(roomId, slot[0], slot[1], -1);
            out.add(new int[] {o != null ? 1 : !slot[1].isAfter(now) ? 2 : 0, o == null ? -1 : store.schedules.indexOf(o.schedule())});
        }
        return out;
    }

    private JsonObject roomRow(JsonObject room, LocalDate date) {
        JsonObject panel = store.rooms().getAsJsonObject("panel");
        JsonArray axis = new JsonArray();
        for (int[] slot : day(Json.str(room, "room_id"), date)) axis.add(slot[0]);
        return Json.obj("addr_name", Json.str(room, "addr_name"), "roomBookInfoVO", Json.obj("start", panel.get("start"), "end", panel.get("end"),
                "interval", panel.get("interval"), "time_axis", axis), "name", Json.str(room, "name"), "room_id", Json.str(room, "room_id"),
                "capacity", capacity(Json.str(room, "capacity")), "instruments", instruments(room));
    }

    private static LocalDate date(String text) {
        try {
            return text == null || text.isEmpty() ? LocalDate.now(CalendarStore.roomZone()) : LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            return LocalDate.now(CalendarStore.roomZone());
        }
    }

    private void roomFilters(Call call) {
        call.requireUser();
        JsonObject r = store.rooms();
        call.ok(Json.obj("addr_list", Json.copy(r.getAsJsonArray("addresses")), "capacity_list", Json.copy(r.getAsJsonArray("capacities")),
                "instruments", Json.copy(r.getAsJsonArray("instruments"))));
    }

    private void hasRoom(Call call) {
        call.ok(mayBook(call.requireUser()));
    }

    private void roomSearch(Call call) {
        call.requireUser();
        LocalDate date = date(call.query("date"));
        List<String> instruments = call.queryAll("instruments");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : store.rooms().getAsJsonArray("list")) {
            if (fits(e.getAsJsonObject(), call.query("addr"), call.query("capacity_code"), instruments)) rooms.add(e.getAsJsonObject());
        }
        JsonArray out = new JsonArray();
        for (JsonObject room : page(rooms, (int) call.longParam("page", 1), (int) call.longParam("pageSize", 20))) out.add(roomRow(room, date));
        call.ok(Json.obj("itemList", out));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * Math.max(1, size));
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + Math.max(1, size)));
    }

    private void roomDetail(Call call) {
        call.requireUser();
        JsonObject room = store.room(call.param("room_id", ""));
        if (room == null) {
            refuse(call, 404, "No such meeting room");
            return;
        }
        LocalDate date = date(call.query("date"));
        List<Instant[]> slots = store.slots(date);
        List<int[]> day = day(Json.str(room, "room_id"), date);
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm").withZone(CalendarStore.roomZone());
        JsonArray occupy = new JsonArray();
        for (int i = 0; i < slots.size(); i++) {
            Schedule by = day.get(i)[1] < 0 ? null : store.schedules.get(day.get(i)[1]);
            JsonObject p = by == null ? null : person(by.organizer);
            occupy.add(Json.obj("email", by == null ? "" : by.organizer, "seq_no", i + 1, "status", day.get(i)[0],
                    "time_name", hm.format(slots.get(i)[0]) + "~" + (i == slots.size() - 1 && hm.format(slots.get(i)[1]).equals("00:00") ? "24:00"
                            : hm.format(slots.get(i)[1])), "user_id", by == null ? "" : by.organizer,
                    "user_name", p == null ? "" : p.get("extNickname").getAsString(), "order_id", by == null ? "" : String.valueOf(by.id)));
        }
        call.ok(Json.obj("addr_name", Json.str(room, "addr_name"), "capacity", capacity(Json.str(room, "capacity")), "instruments", instruments(room),
                "name", Json.str(room, "name"), "occupy_list", occupy, "room_id", Json.str(room, "room_id")));
    }

    /** The times a TimeInfo asks for: its one time, or each repeat within a year. */
    private List<Occurrence> asked(JsonObject time) {
        Schedule probe = new Schedule();
        probe.id = -2;
        probe.start = LocalDateTime.now();
        probe.end = probe.start.plusHours(1);
        probe.startZoneId = "290";
        probe.fields = new JsonObject();
        apply(probe, Json.obj("time", time == null ? new JsonObject() : time), true);
        ZonedDateTime first = probe.start.atZone(store.zone(probe.startZoneId));
        return store.occurrences(probe, first.toInstant().minusSeconds(1), first.plusYears(1).toInstant());
    }

    /** For a room and the asked times: 0 free, 1 free only up to a day (untilDate), 2 taken, 3 outside the room's hours or past. */
    private Object[] access(String roomId, List<Occurrence> times, long except) {
        if (times.isEmpty()) return new Object[] {3, ""};
        Occurrence first = times.get(0);
        LocalDate day = first.start().withZoneSameInstant(CalendarStore.roomZone()).toLocalDate();
        List<Instant[]> slots = store.slots(day);
        if (first.end().toInstant().isBefore(Instant.now()) || slots.isEmpty() || first.start().toInstant().isBefore(slots.get(0)[0])
                || first.end().toInstant().isAfter(slots.get(slots.size() - 1)[1])) {
            return new Object[] {3, ""};
        }
        String until = "";
        for (int i = 0; i < times.size(); i++) {
            Occurrence o = times.get(i);
            if (store.roomTaken(roomId, o.start().toInstant(), o.end().toInstant(), except) != null) {
                return i == 0 ? new Object[] {2, ""} : new Object[] {1, until};
            }
            until = o.start().withZoneSameInstant(CalendarStore.roomZone()).toLocalDate().toString();
        }
        return new Object[] {0, times.size() > 1 ? until : ""};
    }

    private void roomsAvailable(Call call) {
        call.requireUser();
        JsonObject body = call.body();
        List<Occurrence> times = asked(object(body, "time"));
        long except = call.longParam("order_id", -1);
        List<String> instruments = new ArrayList<>();
        for (JsonElement e : array(body, "instruments")) instruments.add(e.getAsString());
        List<JsonObject> free = new ArrayList<>();
        String until = "";
        for (JsonElement e : store.rooms().getAsJsonArray("list")) {
            JsonObject room = e.getAsJsonObject();
            if (!fits(room, call.param("addr"), call.param("capacity_code"), instruments)) continue;
            Object[] a = access(Json.str(room, "room_id"), times, except);
            int status = (Integer) a[0];
            if (status == 0 || status == 1) {
                free.add(room);
                if (status == 1 && (until.isEmpty() || a[1].toString().compareTo(until) < 0)) until = a[1].toString();
            }
        }
        LocalDate date = times.isEmpty() ? LocalDate.now(CalendarStore.roomZone()) : times.get(0).start().withZoneSameInstant(CalendarStore.roomZone()).toLocalDate();
        JsonArray out = new JsonArray();
        for (JsonObject room : page(free, (int) call.longParam("page", 1), (int) call.longParam("page_size", 50))) out.add(roomRow(room, date));
        call.ok(Json.obj("roomInfoList", out, "untilDate", until));
    }

    private void roomAccess(Call call) {
        call.requireUser();
        JsonObject body = call.body();
        String roomId = call.param("roomId", "");
        if (store.room(roomId) == null) {
            refuse(call, 404, "No such meeting room");
            return;
        }
        List<Occurrence> times = asked(object(body, "time"));
        Object[] a = access(roomId, times, call.longParam("orderId", -1));
        call.ok(Json.obj("statusCode", a[0], "untilDate", a[1]));
    }
}
