/* Stand-in backend (README): the calendar part's state: calendars, schedules and their repeats, invitees, rooms. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

final class CalendarStore {
    /** A calendar (catalog) of one account. */
    static final class Catalog {
        long id;
        String owner;
        String name;
        String color;
        String description = "";
        boolean isDefault;
        long createTime;
        long updateTime;
        /** What colleagues without a share of their own may see (the scope its owner set), or null for the seed's default. */
        Integer privilege;
        /** Colleagues it is shared with: invitee (address) → privilege. */
        final Map<String, Integer> shares = new LinkedHashMap<>();
        final Map<String, long[]> shareIds = new LinkedHashMap<>();
    }

    /** One invitee of a schedule, with the answer and what the invitee removed from the own calendar. */
    static final class Invitee {
        String email;
        int role = 1;
        int partStat = 1;
        long operateTime;
        long createTime;
        long updateTime;
        boolean hidden;
        final Set<Long> exdates = new HashSet<>();
        Long endBefore;
        JsonArray reminders;
        Integer transp;
    }

    /** A schedule as its organizer made it: one time, or a repeating series. */
    static final class Schedule {
        long id;
        String uid;
        long catalogId;
        String organizer;
        String creator;
        JsonObject fields = new JsonObject();
        String startZoneId;
        String endZoneId;
        LocalDateTime start;
        LocalDateTime end;
        int allDay;
        JsonObject rule;
        final Set<Long> exdates = new HashSet<>();
        /** Repeats starting at or after this instant (epoch seconds) are cut off. */
        Long endBefore;
        final List<Invitee> invitees = new ArrayList<>();
        String roomId;
        long createTime;
        int sequence;

        Invitee invitee(String email) {
            for (Invitee i : invitees) if (i.email.equalsIgnoreCase(email)) return i;
            return null;
        }
    }

    /** One time a schedule happens: recurrenceId 0 for a schedule that does not repeat. */
    record Occurrence(Schedule schedule, long recurrenceId, ZonedDateTime start, ZonedDateTime end) {
    }

    final JsonObject seed;
    final List<Catalog> catalogs = new ArrayList<>();
    final List<Schedule> schedules = new ArrayList<>();
    /** Account → the others' calendars it subscribed to. */
    final Map<String, LinkedHashSet<Long>> subscriptions = new LinkedHashMap<>();
    final Map<String, Integer> lunar = new LinkedHashMap<>();
    final List<JsonObject> thirdAccounts = new ArrayList<>();
    final Map<String, String> zoneKeys = new LinkedHashMap<>();

    CalendarStore(JsonObject seed, Accounts accounts) {
        this.seed = seed;
        for (JsonElement z : seed.getAsJsonArray("zones")) {
            zoneKeys.put(Json.str(z.getAsJsonObject(), "id"), Json.str(z.getAsJsonObject(), "key"));
        }
        for (JsonElement e : seed.getAsJsonArray("calendars")) {
            JsonObject o = e.getAsJsonObject();
            Catalog c = addCatalog(Json.str(o, "owner"), Json.str(o, "name"), Json.str(o, "color"), Json.str(o, "description"));
            c.isDefault = o.has("default") && o.get("default").getAsBoolean();
        }
        // Every account has a default calendar, seeded or not.
        for (Account a : accounts.all()) {
            if (defaultCatalog(a.email()) == null) addCatalog(a.email(), a.name(), "#6ba9ff", "").isDefault = true;
        }
        for (JsonElement e : seed.getAsJsonArray("schedules")) seedSchedule(e.getAsJsonObject());
        JsonObject settings = seed.getAsJsonObject("settings");
        for (String email : settings.keySet()) lunar.put(email.toLowerCase(), (int) Json.num(settings.getAsJsonObject(email), "showChineseCalendar", 0));
        for (JsonElement e : seed.getAsJsonArray("thirdAccounts")) {
            JsonObject t = Json.copy(e.getAsJsonObject());
            t.addProperty("syncAccountId", Json.id());
            for (JsonElement c : t.getAsJsonArray("calendars")) c.getAsJsonObject().addProperty("catalogId", String.valueOf(Json.id()));
            thirdAccounts.add(t);
        }
    }

    private void seedSchedule(JsonObject o) {
        String organizer = Json.str(o, "organizer");
        Catalog c = null;
        for (Catalog k : catalogs) if (k.owner.equalsIgnoreCase(organizer) && k.name.equals(Json.str(o, "calendar"))) c = k;
        if (c == null) c = defaultCatalog(organizer);
        Schedule s = new Schedule();
        s.id = Json.id();
        s.uid = "stand-in-" + s.id + "@" + organizer.substring(organizer.indexOf('@') + 1);
        s.catalogId = c.id;
        s.organizer = organizer;
        s.creator = organizer;
        s.startZoneId = Json.str(o, "zone");
        s.endZoneId = s.startZoneId;
        s.start = LocalDateTime.parse(Json.str(o, "start"));
        s.end = LocalDateTime.parse(Json.str(o, "end"));
        s.allDay = (int) Json.num(o, "allDay", 0);
        s.rule = o.has("recurrenceRule") ? o.getAsJsonObject("recurrenceRule") : null;
        s.fields = Json.obj("summary", Json.str(o, "summary"), "description", o.has("description") ? Json.str(o, "description") : "",
                "location", o.has("location") ? Json.str(o, "location") : "", "clazz", Json.num(o, "clazz", 0), "transp", 0,
                "color", c.color, "priority", 0, "reminders", new JsonArray(), "attachments", new JsonArray());
        s.createTime = System.currentTimeMillis();
        Set<String> accepted = new HashSet<>();
        if (o.has("accepted")) for (JsonElement a : o.getAsJsonArray("accepted")) accepted.add(a.getAsString());
        if (o.has("required")) {
            for (JsonElement r : o.getAsJsonArray("required")) {
                Invitee i = new Invitee();
                i.email = r.getAsString();
                i.partStat = accepted.contains(i.email) ? 2 : 1;
                i.createTime = s.createTime;
                i.updateTime = s.createTime;
                s.invitees.add(i);
            }
        }
        schedules.add(s);
    }

    Catalog addCatalog(String owner, String name, String color, String description) {
        Catalog c = new Catalog();
        c.id = Json.id();
        c.owner = owner;
        c.name = name;
        c.color = color == null || color.isEmpty() ? "#6ba9ff" : color;
        c.description = description == null ? "" : description;
        c.createTime = System.currentTimeMillis();
        c.updateTime = c.createTime;
        catalogs.add(c);
        return c;
    }

    Catalog catalog(long id) {
        for (Catalog c : catalogs) if (c.id == id) return c;
        return null;
    }

    Catalog defaultCatalog(String owner) {
        for (Catalog c : catalogs) if (c.isDefault && c.owner.equalsIgnoreCase(owner)) return c;
        return null;
    }

    Schedule schedule(long id) {
        for (Schedule s : schedules) if (s.id == id) return s;
        return null;
    }

    Schedule scheduleByUid(String uid) {
        for (Schedule s : schedules) if (s.uid.equals(uid)) return s;
        return null;
    }

    /** The calendars an account sees: its own, then those it subscribed to. */
    List<Catalog> catalogsOf(String email) {
        List<Catalog> out = new ArrayList<>();
        for (Catalog c : catalogs) if (c.owner.equalsIgnoreCase(email)) out.add(c);
        for (long id : subscriptions.getOrDefault(email.toLowerCase(), new LinkedHashSet<>())) {
            Catalog c = catalog(id);
            if (c != null) out.add(c);
        }
        return out;
    }

    /** What a viewer may do in a calendar: 4 its own, else the share given to the viewer, else the calendar's scope, else the colleagues' default. */
    int privilege(String viewer, Catalog c) {
        if (c.owner.equalsIgnoreCase(viewer)) return 4;
        Integer p = c.shares.get(viewer.toLowerCase());
        return p != null ? p : scope(c);
    }

    /** What colleagues without a share of their own may see: the calendar's scope, else the colleagues' default. */
    int scope(Catalog c) {
        return c.privilege != null ? c.privilege : (int) Json.num(seed, "colleaguePrivilege", 2);
    }

    /** Whether a schedule shows in a calendar: the organizer's calendar, or the invitee's default one. */
    boolean shownIn(Catalog c, Schedule s) {
        if (s.catalogId == c.id) return true;
        if (!c.isDefault) return false;
        Invitee i = s.invitee(c.owner);
        return i != null && !i.hidden && !c.owner.equalsIgnoreCase(s.organizer);
    }

    /** The calendar of this account that a schedule shows in, or null. */
    Catalog catalogOf(String email, Schedule s) {
        if (s.organizer.equalsIgnoreCase(email)) return catalog(s.catalogId);
        Invitee i = s.invitee(email);
        return i != null && !i.hidden ? defaultCatalog(email) : null;
    }

    // ---- time ----

    ZoneId zone(String zoneId) {
        String key = zoneKeys.get(zoneId == null ? "" : zoneId);
        try {
            return ZoneId.of(key == null ? zoneKeys.get("290") : key);
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    static LocalDateTime local(JsonObject vtime) {
        if (vtime == null) return null;
        int y = (int) Json.num(vtime, "y", -1);
        if (y < 0) return null;
        int sec = (int) Math.max(0, Json.num(vtime, "sec", 0));
        return LocalDateTime.of(y, (int) Json.num(vtime, "m", 1), (int) Json.num(vtime, "d", 1),
                (int) Math.max(0, Json.num(vtime, "hr", 0)), (int) Math.max(0, Json.num(vtime, "min", 0)), Math.min(59, sec));
    }

    static JsonObject vtime(LocalDateTime t) {
        return Json.obj("y", t.getYear(), "m", t.getMonthValue(), "d", t.getDayOfMonth(), "hr", t.getHour(), "min", t.getMinute(),
                "sec", t.getSecond());
    }

    /** The times a schedule happens that overlap [from, to), for the organizer's calendar. */
    List<Occurrence> occurrences(Schedule s, Instant from, Instant to) {
        return occurrences(s, from, to, null);
    }

    /** The same, less the times the invitee removed from the own calendar. */
    List<Occurrence> occurrences(Schedule s, Instant from, Instant to, Invitee viewer) {
        List<Occurrence> out = new ArrayList<>();
        ZoneId zone = zone(s.startZoneId);
        Duration length = Duration.between(s.start, s.end);
        if (s.rule == null) {
            ZonedDateTime a = s.start.atZone(zone);
            ZonedDateTime b = s.start.plus(length).atZone(zone);
            if (a.toInstant().isBefore(to) && b.toInstant().isAfter(from)) out.add(new Occurrence(s, 0, a, b));
            return out;
        }
        LocalDate last = LocalDate.ofInstant(to, zone).plusDays(1);
        for (LocalDate day : repeatDays(s.start.toLocalDate(), s.rule, last)) {
            ZonedDateTime a = day.atTime(s.start.toLocalTime()).atZone(zone);
            ZonedDateTime b = day.atTime(s.start.toLocalTime()).plus(length).atZone(zone);
            long rid = a.toEpochSecond();
            if (s.exdates.contains(rid) || (s.endBefore != null && rid >= s.endBefore)) continue;
            if (viewer != null && (viewer.exdates.contains(rid) || (viewer.endBefore != null && rid >= viewer.endBefore))) continue;
            if (a.toInstant().isBefore(to) && b.toInstant().isAfter(from)) out.add(new Occurrence(s, rid, a, b));
        }
        return out;
    }

    /** The one time of a schedule with this recurrenceId (0: the schedule itself), or null. */
    Occurrence occurrence(Schedule s, long recurrenceId) {
        if (s.rule == null || recurrenceId == 0) {
            ZoneId zone = zone(s.startZoneId);
            if (s.rule == null) return new Occurrence(s, 0, s.start.atZone(zone), s.end.atZone(zone));
            List<Occurrence> first = occurrences(s, s.start.atZone(zone).toInstant(), s.start.atZone(zone).plusYears(5).toInstant());
            return first.isEmpty() ? null : first.get(0);
        }
        Instant at = Instant.ofEpochSecond(recurrenceId);
        for (Occurrence o : occurrences(s, at, at.plusSeconds(1))) if (o.recurrenceId() == recurrenceId) return o;
        for (Occurrence o : occurrences(s, at.minus(Duration.ofDays(2)), at.plus(Duration.ofDays(2)))) {
            if (o.recurrenceId() == recurrenceId) return o;
        }
        return null;
    }

    /** The days a rule repeats on from its first day up to {@code last}: freq, interval, byDay, byMonthDay, byMonth, bySetPos, until, count. */
    static List<LocalDate> repeatDays(LocalDate first, JsonObject rule, LocalDate last) {
        List<LocalDate> out = new ArrayList<>();
        String freq = Json.str(rule, "freq");
        if (freq == null || freq.isEmpty()) freq = Json.str(rule, "frequency");
        if (freq == null) freq = "DAILY";
        int interval = (int) Math.max(1, Json.num(rule, "interval", 1));
        LocalDateTime untilTime = rule.get("until") != null && rule.get("until").isJsonObject() ? local(rule.getAsJsonObject("until")) : null;
        LocalDate until = untilTime == null ? null : untilTime.toLocalDate();
        long count = Json.num(rule, "count", 0);
        TreeSet<Integer> weekDays = ints(rule.get("byDay"));
        TreeSet<Integer> monthDays = ints(rule.get("byMonthDay"));
        TreeSet<Integer> months = ints(rule.get("byMonth"));
        TreeSet<Integer> setPos = ints(rule.get("bySetPos"));
        LocalDate stop = until != null && until.isBefore(last) ? until : last;
        for (int k = 0; k < 5000; k++) {
            List<LocalDate> days = new ArrayList<>();
            switch (freq) {
                case "WEEKLY" -> {
                    LocalDate week = first.with(DayOfWeek.MONDAY).plusWeeks((long) k * interval);
                    if (weekDays.isEmpty()) days.add(week.plusDays(first.getDayOfWeek().getValue() - 1));
                    for (int d : weekDays) if (d >= 1 && d <= 7) days.add(week.plusDays(d - 1));
                }
                case "MONTHLY" -> {
                    YearMonth m = YearMonth.from(first).plusMonths((long) k * interval);
                    days.addAll(monthDays(m, first, weekDays, monthDays, setPos));
                }
                case "YEARLY" -> {
                    int year = first.getYear() + k * interval;
                    for (int mo : months.isEmpty() ? List.of(first.getMonthValue()) : months) {
                        days.addAll(monthDays(YearMonth.of(year, mo), first, weekDays, monthDays, setPos));
                    }
                }
                default -> days.add(first.plusDays((long) k * interval));
            }
            days.sort(null);
            boolean past = false;
            for (LocalDate d : days) {
                if (d.isBefore(first)) continue;
                if (d.isAfter(stop) || (count > 0 && out.size() >= count)) {
                    past = true;
                    break;
                }
                out.add(d);
            }
            if (past) break;
        }
        return out;
    }

    private static List<LocalDate> monthDays(YearMonth m, LocalDate first, Set<Integer> weekDays, Set<Integer> monthDays, Set<Integer> setPos) {
        List<LocalDate> out = new ArrayList<>();
        if (!weekDays.isEmpty() && !setPos.isEmpty()) {
            for (int wd : weekDays) {
                for (int pos : setPos) {
                    DayOfWeek dow = DayOfWeek.of(Math.max(1, Math.min(7, wd)));
                    LocalDate d = pos < 0 ? m.atEndOfMonth().with(TemporalAdjusters.lastInMonth(dow))
                            : m.atDay(1).with(TemporalAdjusters.dayOfWeekInMonth(pos, dow));
                    if (YearMonth.from(d).equals(m)) out.add(d);
                }
            }
            return out;
        }
        for (int day : monthDays.isEmpty() ? List.of(first.getDayOfMonth()) : monthDays) {
            if (day >= 1 && day <= m.lengthOfMonth()) out.add(m.atDay(day));
        }
        return out;
    }

    private static TreeSet<Integer> ints(JsonElement e) {
        TreeSet<Integer> out = new TreeSet<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonObject()) {
            for (String k : e.getAsJsonObject().keySet()) out.addAll(ints(e.getAsJsonObject().get(k)));
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (x.isJsonPrimitive()) out.add(x.getAsInt());
        }
        return out;
    }

    // ---- meeting rooms ----

    JsonObject rooms() {
        return seed.getAsJsonObject("rooms");
    }

    JsonObject room(String roomId) {
        for (JsonElement e : rooms().getAsJsonArray("list")) {
            if (Json.str(e.getAsJsonObject(), "room_id").equals(roomId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The rooms' day panel is read in this machine's zone, as the app reads the slot names it is given. */
    static ZoneId roomZone() {
        return ZoneId.systemDefault();
    }

    /** The slots of a day's panel as [start, end) instants. */
    List<Instant[]> slots(LocalDate date) {
        JsonObject panel = rooms().getAsJsonObject("panel");
        double step = panel.get("interval").getAsDouble();
        long stepMin = Math.round(step * 60);
        LocalDateTime t = date.atTime(LocalTime.of((int) Json.num(panel, "start", 7), 0));
        LocalDateTime endT = date.atTime(LocalTime.of((int) Json.num(panel, "end", 23) % 24, 0));
        if (Json.num(panel, "end", 23) >= 24) endT = date.plusDays(1).atStartOfDay();
        List<Instant[]> out = new ArrayList<>();
        while (t.isBefore(endT)) {
            out.add(new Instant[] {t.atZone(roomZone()).toInstant(), t.plusMinutes(stepMin).atZone(roomZone()).toInstant()});
            t = t.plusMinutes(stepMin);
        }
        return out;
    }

    /** The schedule holding a room at any moment of [from, to), other than {@code except}; null when the room is free. */
    Occurrence roomTaken(String roomId, Instant from, Instant to, long except) {
        for (Schedule s : schedules) {
            if (s.id == except || s.roomId == null || !s.roomId.equals(roomId)) continue;
            List<Occurrence> hit = occurrences(s, from, to);
            if (!hit.isEmpty()) return hit.get(0);
        }
        return null;
    }
}
