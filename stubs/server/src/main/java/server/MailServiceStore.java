/* Stand-in backend (README): the state of the mail's service paths, per account and per mail, loaded from seed/mailservice.json. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MailServiceStore {
    /** One account's own settings and lists. */
    static final class User {
        final List<JsonObject> signatures = new ArrayList<>();
        final List<JsonObject> templates = new ArrayList<>();
        /** templateId → the last time it was used. */
        final Map<String, Long> templateUse = new HashMap<>();
        JsonObject defaultCcBcc = Json.obj("cc", new JsonArray(), "bcc", new JsonArray());
        JsonObject mailSetting;
        final Map<Integer, JsonObject> alerts = new LinkedHashMap<>();
        /** email → {email, priority, accountId}. */
        final Map<String, JsonObject> priorities = new LinkedHashMap<>();
        long pendantMedal;
        boolean mailTrace;
    }

    /** The likes of one mail (by its tid): liker email → record. */
    static final class Likes {
        final Map<String, JsonObject> records = new LinkedHashMap<>();
        /** Everyone who has ever liked it (a first like sends the external sender a note). */
        final Set<String> ever = new HashSet<>();
        String title;
        String sender;
    }

    final JsonObject seed = Seed.load("mailservice.json");
    private final StandInServer server;
    private final Map<String, User> users = new HashMap<>();
    /** tid → likes; mid → tid, for the copies of a mail in each mailbox. */
    final Map<String, Likes> likes = new HashMap<>();
    final Map<String, String> tidOfMid = new HashMap<>();
    final List<JsonObject> medals = new ArrayList<>();
    final List<JsonObject> praiseLetters = new ArrayList<>();
    /** Sign pictures uploaded: id → upload. */
    final Map<String, Call.Upload> pictures = new HashMap<>();
    /** Task mails: {todoId, tid, mid, creator}. */
    final List<JsonObject> taskMails = new ArrayList<>();
    /** Public share links: mid → {key, owner, mid, time}. */
    final Map<String, JsonObject> shareLinks = new LinkedHashMap<>();
    /** Mail teams: {teamId, teamName, owner, members, icon}. */
    final List<JsonObject> teams = new ArrayList<>();
    /** Mails shared into teams: {msgId, teamId, email, createTime, emailTid, emailMid, from …}. */
    final List<JsonObject> teamMails = new ArrayList<>();

    MailServiceStore(StandInServer server) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("medals")) medals.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("praiseLetters")) praiseLetters.add(Json.copy(e.getAsJsonObject()));
    }

    synchronized User user(Account account) {
        return users.computeIfAbsent(account.email(), email -> load(account));
    }

    private User load(Account account) {
        User u = new User();
        String email = account.email();
        JsonObject personal = seed.getAsJsonObject("personalTemplates");
        if (personal.has(email)) {
            for (JsonElement e : personal.getAsJsonArray(email)) {
                JsonObject t = Json.copy(e.getAsJsonObject());
                t.addProperty("templateType", "PERSONAL");
                u.templates.add(t);
            }
        }
        JsonObject ccBcc = seed.getAsJsonObject("defaultCcBcc");
        if (ccBcc.has(email)) u.defaultCcBcc = Json.copy(ccBcc.getAsJsonObject(email));
        JsonObject settings = seed.getAsJsonObject("settings");
        u.mailSetting = Json.obj("senderIconPhone", Json.num(settings, "senderIconPhone", 1));
        for (JsonElement e : settings.getAsJsonArray("alerts")) {
            JsonObject a = Json.copy(e.getAsJsonObject());
            u.alerts.put((int) Json.num(a, "type", 0), a);
        }
        for (JsonElement e : settings.getAsJsonArray("mailTrace")) u.mailTrace |= e.getAsString().equalsIgnoreCase(email);
        JsonObject priorities = seed.getAsJsonObject("priorities");
        if (priorities.has(email)) {
            for (JsonElement e : priorities.getAsJsonArray(email)) {
                JsonObject p = e.getAsJsonObject();
                setPriority(u, null, Json.str(p, "email"), Json.str(p, "priority"));
            }
        }
        return u;
    }

    /**
     * Sets (or, with "-1", clears) one address's priority; returns the contact id it is kept under. A stranger that the
     * user marks (owner given) is kept as one of the owner's personal contacts, which the app syncs and, on undo, deletes.
     */
    String setPriority(User u, Account owner, String email, String priority) {
        String key = MailStore.address(email);
        if ("-1".equals(priority)) {
            JsonObject old = u.priorities.remove(key);
            return old == null ? null : Json.str(old, "accountId");
        }
        JsonObject p = u.priorities.get(key);
        if (p == null) {
            Account colleague = server.accounts().byEmail(key);
            String id = colleague != null ? colleague.str("id") : owner != null ? personalContact(owner, email) : String.valueOf(Json.id());
            p = Json.obj("email", key, "priority", priority, "accountId", id);
            u.priorities.put(key, p);
        }
        p.addProperty("priority", priority);
        return Json.str(p, "accountId");
    }

    /** The id of the owner's personal contact with this address, made (named as the address gives) when there is none. */
    private String personalContact(Account owner, String address) {
        ContactsStore contacts = server.part(ContactsPart.class).store;
        synchronized (contacts) {
            String key = MailStore.address(address);
            for (JsonObject p : contacts.personal(owner).values()) {
                for (JsonElement e : p.getAsJsonArray("emails")) if (e.getAsString().equalsIgnoreCase(key)) return Json.str(p, "id");
            }
            int lt = address.indexOf('<');
            String name = lt > 0 ? address.substring(0, lt).replace("\"", "").trim() : "";
            return Json.str(contacts.addPersonal(owner, name, List.of(key), List.of(), "", List.of()), "id");
        }
    }

    Account accountById(String id) {
        if (id == null) return null;
        for (Account a : server.accounts().all()) if (id.equals(a.str("id"))) return a;
        return null;
    }

    JsonObject medal(long id) {
        for (JsonObject m : medals) if (Json.num(m, "id", -1) == id) return m;
        return null;
    }
}
