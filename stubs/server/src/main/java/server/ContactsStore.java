/* Stand-in backend (README): the state of the contacts part: organisation, colleagues, personal contacts and groups, teams. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ContactsStore {
    final JsonObject seed;
    final String domain;
    final long orgId;
    final List<JsonObject> units = new ArrayList<>();
    /** The organisation's members: the seeded accounts and the others of the seed. */
    final List<JsonObject> colleagues = new ArrayList<>();
    /** Raised by every change of a user's contacts, sent as the lists' lastUpdateTime. */
    long version = System.currentTimeMillis();

    private final Accounts accounts;
    /** Personal contacts and groups by owner's address, each by id. */
    private final Map<String, Map<String, JsonObject>> personal = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> groups = new HashMap<>();
    /** Recent contacts by "owner|conditionType", each by address, oldest first. */
    final Map<String, Map<String, JsonObject>> recent = new HashMap<>();
    /** Teams by id. */
    final Map<String, JsonObject> teams = new LinkedHashMap<>();
    /** "chatAccount|p2p|id" or "chatAccount|team|id" → muted. */
    final Map<String, Boolean> mutes = new HashMap<>();
    /** Later-deal sessions by chat account: session id → type. */
    final Map<String, Map<String, String>> later = new HashMap<>();

    ContactsStore(Accounts accounts, JsonObject seed) {
        this.accounts = accounts;
        this.seed = seed;
        this.domain = Json.str(accounts.seed, "domain");
        this.orgId = Json.num(seed, "orgId", 1);
        for (JsonElement e : seed.getAsJsonArray("units")) units.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("colleagues")) {
            JsonObject c = Json.copy(e.getAsJsonObject());
            Account a = accounts.byEmail(Json.str(c, "email"));
            if (a != null) {
                // A seeded account is a colleague under its own id, name and phone, in the units its account names.
                c.addProperty("id", Json.num(a.data, "id", 0));
                c.addProperty("name", a.name());
                c.addProperty("mobile", a.str("mobile"));
                JsonArray unitIds = new JsonArray();
                for (String name : strings(a.data.get("unitNames"))) {
                    for (JsonObject u : units) if (name.equals(Json.str(u, "unitName"))) unitIds.add(Json.str(u, "unitId"));
                }
                c.add("units", unitIds);
                // The organisation the contacts are filed under (the app reads it as a number).
                a.data.addProperty("orgId", String.valueOf(orgId));
            }
            c.addProperty("qiyeAccountId", String.valueOf(Json.num(c, "id", 0)));
            // The chat account is the mail address, as the account info gives it.
            c.addProperty("yunxinAccountId", Json.str(c, "email"));
            colleagues.add(c);
        }
        for (JsonElement e : seed.getAsJsonArray("personalContacts")) {
            JsonObject p = e.getAsJsonObject();
            Account owner = accounts.byEmail(Json.str(p, "owner"));
            if (owner != null) {
                addPersonal(owner, Json.str(p, "name"), strings(p.get("emails")), strings(p.get("phones")), Json.str(p, "comment"), List.of());
            }
        }
    }

    private static List<String> strings(JsonElement e) {
        return ContactsPart.strings(e);
    }

    void touch() {
        version = Math.max(version + 1, System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- organisation

    JsonObject unit(String id) {
        for (JsonObject u : units) if (id != null && id.equals(Json.str(u, "unitId"))) return u;
        return null;
    }

    JsonObject colleague(String email) {
        for (JsonObject c : colleagues) if (email != null && email.trim().equalsIgnoreCase(Json.str(c, "email"))) return c;
        return null;
    }

    JsonObject byYunxin(String id) {
        for (JsonObject c : colleagues) if (id != null && id.equalsIgnoreCase(Json.str(c, "yunxinAccountId"))) return c;
        return null;
    }

    String yunxinOf(Account a) {
        JsonObject c = colleague(a.email());
        return c == null ? null : Json.str(c, "yunxinAccountId");
    }

    JsonObject mailList(String email) {
        for (JsonElement e : seed.getAsJsonArray("mailLists")) {
            if (email.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "email"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The unit and the units under it. */
    private Set<String> subtree(String id) {
        Set<String> out = new LinkedHashSet<>();
        out.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject u : units) {
                String parent = Json.str(u, "parentUnitId");
                boolean root = "99".equals(Json.str(unit(id), "type"));
                if ((root || (parent != null && out.contains(parent))) && out.add(Json.str(u, "unitId"))) grew = true;
            }
        }
        return out;
    }

    /** A unit as the app's OrganizationDomainModel, naming the organisation it is filed under (the orgId the account info gives). */
    JsonObject unitVO(JsonObject u) {
        Set<String> under = subtree(Json.str(u, "unitId"));
        int count = 0;
        for (JsonObject c : colleagues) {
            for (String id : strings(c.get("units"))) {
                if (under.contains(id)) {
                    count++;
                    break;
                }
            }
        }
        return Json.obj("parentUnitId", Json.str(u, "parentUnitId"), "unitId", Json.str(u, "unitId"), "unitName", Json.str(u, "unitName"),
                "unitRank", Json.num(u, "unitRank", 0), "type", Json.num(u, "type", 0), "showCode", 0, "showReason", null,
                "oriUnitId", Json.str(u, "unitId"), "contactCount", count, "orgId", String.valueOf(orgId));
    }

    /** The path of units from the top down to this one. */
    private JsonArray unitPath(String id) {
        List<JsonObject> path = new ArrayList<>();
        for (JsonObject u = unit(id); u != null; u = unit(Json.str(u, "parentUnitId"))) path.add(0, unitVO(u));
        return Json.array(path);
    }

    /** A colleague as the organisation's member list and the search give it (the app's ContactDomainModel). */
    JsonObject contactVO(JsonObject c, Account viewer) {
        String email = Json.str(c, "email");
        JsonArray paths = new JsonArray();
        JsonArray ranks = new JsonArray();
        for (String u : strings(c.get("units"))) {
            paths.add(unitPath(u));
            ranks.add(Json.obj("unitId", u, "accountRank", 0));
        }
        return Json.obj("qiyeAccountId", Json.str(c, "qiyeAccountId"), "unitIdList", c.get("units"), "domain", domain, "email", email,
                "job", Json.str(c, "job"), "mobile", Json.str(c, "mobile"), "orgId", orgId, "qiyeAccountName", Json.str(c, "name"),
                "qiyeAccountRank", 0, "qiyeNickName", Json.str(c, "name"), "tel", "", "type", 1,
                "yunxinAccountId", Json.str(c, "yunxinAccountId"), "yunxinToken", null,
                "addrVisible", 1, "gender", Json.str(c, "gender"), "state", "", "status", 0, "enableIM", c.has("yunxinAccountId"),
                "showCode", 0, "showReason", null, "iconVO", null, "pinyinName", null, "unitNamePathList", paths, "priority", null,
                "accountRankList", ranks, "displayEmail", email);
    }

    /** A seeded mail list as the member list and the search give it: a contact of the mail-list type (0), in no unit and without chat. */
    JsonObject mailListVO(JsonObject l) {
        String email = Json.str(l, "email");
        return Json.obj("qiyeAccountId", String.valueOf(Json.num(l, "id", 0)), "unitIdList", new JsonArray(), "domain", domain,
                "email", email, "job", null, "mobile", null, "orgId", orgId, "qiyeAccountName", Json.str(l, "name"),
                "qiyeAccountRank", 0, "qiyeNickName", Json.str(l, "name"), "tel", "", "type", 0,
                "yunxinAccountId", null, "yunxinToken", null, "addrVisible", 1, "gender", null, "state", "", "status", 0,
                "enableIM", false, "showCode", 0, "showReason", null, "iconVO", null, "pinyinName", null,
                "unitNamePathList", new JsonArray(), "priority", null, "accountRankList", new JsonArray(), "displayEmail", email);
    }

    /** A colleague's chat identity (the app's IMContact); the viewer's own comes with the chat token (the session's token). */
    JsonObject imContact(JsonObject c, Account viewer, String token) {
        String email = Json.str(c, "email");
        boolean self = viewer != null && viewer.email().equalsIgnoreCase(email);
        JsonObject o = Json.obj("qiyeAccountId", Json.str(c, "qiyeAccountId"), "qiyeAccountName", Json.str(c, "name"),
                "qiyeNickName", Json.str(c, "name"), "yunxinAccountId", Json.str(c, "yunxinAccountId"),
                "yunxinToken", self ? token : null, "status", 0, "state", "", "job", Json.str(c, "job"),
                "email", email, "tel", "", "mobile", Json.str(c, "mobile"), "gender", Json.str(c, "gender"), "orgId", orgId,
                "unitIdList", c.get("units"), "oriUnitIdList", c.get("units"), "domain", domain, "qiyeAccountRank", 0,
                "addrRight", 1, "addrVisible", 1, "type", 1);
        return o;
    }

    // ---------------------------------------------------------------- personal contacts and groups

    Map<String, JsonObject> personal(Account owner) {
        return personal.computeIfAbsent(owner.email().toLowerCase(Locale.ROOT), k -> new LinkedHashMap<>());
    }

    Map<String, JsonObject> groups(Account owner) {
        return groups.computeIfAbsent(owner.email().toLowerCase(Locale.ROOT), k -> new LinkedHashMap<>());
    }

    JsonObject addPersonal(Account owner, String name, List<String> emails, List<String> phones, String comment, List<String> groupIds) {
        String id = String.valueOf(Json.id());
        if (name == null || name.trim().isEmpty()) name = emails.isEmpty() ? "" : emails.get(0).substring(0, Math.max(0, emails.get(0).indexOf('@')));
        JsonObject p = Json.obj("id", id, "name", name.trim(), "emails", Json.array(emails), "phones", Json.array(phones),
                "comment", comment == null ? "" : comment, "groups", new JsonArray(), "marked", 0);
        personal(owner).put(id, p);
        setGroupsOf(owner, p, groupIds);
        touch();
        return p;
    }

    void setGroupsOf(Account owner, JsonObject p, Collection<String> groupIds) {
        List<String> kept = new ArrayList<>();
        for (String g : groupIds) if (groups(owner).containsKey(g) && !kept.contains(g)) kept.add(g);
        p.add("groups", Json.array(kept));
    }

    /** Makes exactly these personal contacts the group's members; gives the ids taken. */
    List<String> setMembers(Account owner, String groupId, List<String> accountIds) {
        List<String> taken = new ArrayList<>();
        for (JsonObject p : personal(owner).values()) {
            List<String> gs = strings(p.get("groups"));
            boolean in = accountIds.contains(Json.str(p, "id"));
            if (in) taken.add(Json.str(p, "id"));
            if (in && !gs.contains(groupId)) gs.add(groupId);
            if (!in) gs.remove(groupId);
            p.add("groups", Json.array(gs));
        }
        touch();
        return taken;
    }

    String personalName(Account owner, String email) {
        for (JsonObject p : personal(owner).values()) {
            for (String e : strings(p.get("emails"))) if (e.equalsIgnoreCase(email)) return Json.str(p, "name");
        }
        return email;
    }

    /** A personal contact as the app's PersonalContactDomainModel. */
    JsonObject personalVO(Account owner, JsonObject p) {
        List<String> emails = strings(p.get("emails"));
        JsonObject chat = null;
        for (String e : emails) if (chat == null) chat = colleague(e);
        JsonArray groupIds = new JsonArray();
        for (String g : strings(p.get("groups"))) groupIds.add(Json.obj("groupId", g));
        return Json.obj("email", emails, "faxList", new JsonArray(), "mobileList", p.get("phones"), "qiyeAccountId", Json.str(p, "id"),
                "qiyeAccountName", Json.str(p, "name"), "remark", Json.str(p, "comment"), "tel", new JsonArray(),
                "enableIM", chat != null, "iconVO", null, "yunxinAccountId", chat == null ? null : Json.str(chat, "yunxinAccountId"),
                "pinyinName", null, "node", null, "priority", null, "personContactGroupList", groupIds, "marked", Json.num(p, "marked", 0));
    }

    /** A group as the app's ContactGroup, with its member count and star. */
    JsonObject groupVO(Account owner, JsonObject g) {
        int count = 0;
        for (JsonObject p : personal(owner).values()) if (strings(p.get("groups")).contains(Json.str(g, "groupId"))) count++;
        return Json.obj("groupId", Json.str(g, "groupId"), "groupName", Json.str(g, "groupName"), "marked", Json.num(g, "marked", 0),
                "memberCount", count);
    }

    // ---------------------------------------------------------------- teams

    /** The name of a team made without one: its first members' names. */
    String autoTeamName(Collection<String> members) {
        List<String> names = new ArrayList<>();
        for (String id : members) {
            JsonObject c = byYunxin(id);
            if (c != null && names.size() < 3) names.add(Json.str(c, "name"));
        }
        return String.join(", ", names) + (members.size() > 3 ? " …" : "");
    }

    /** The name a team made with use_auto_name holds until it is renamed: the app shows its auto_team_name instead. */
    static final String AUTO_NAME_PLACEHOLDER = "LINGXI_IM_TEAM_DEFAULT_NAME_c1c50e13";

    /** A team named by its members follows them. */
    void renameAuto(JsonObject t) {
        if (t.get("auto_name").getAsBoolean()) t.addProperty("auto_team_name", autoTeamName(strings(t.get("members"))));
    }

    void leave(JsonObject t, List<String> who) {
        List<String> members = strings(t.get("members"));
        List<String> admins = strings(t.get("admins"));
        members.removeAll(who);
        admins.removeAll(who);
        t.add("members", Json.array(members));
        t.add("admins", Json.array(admins));
        renameAuto(t);
    }

    /** A team as the app's TeamInfoBean, with its server-side extension (ext_server: auto name, mail team, public) for the IM SDK. */
    JsonObject teamInfo(JsonObject t) {
        List<String> members = strings(t.get("members"));
        return Json.obj("tid", Json.str(t, "tid"), "tname", Json.str(t, "tname"), "owner", Json.str(t, "owner"), "admins", t.get("admins"),
                "members", members, "size", members.size(), "announcement", Json.str(t, "announcement"), "anno_time", Json.str(t, "anno_time"),
                "intro", Json.str(t, "intro"), "mute", t.get("mute").getAsBoolean(), "public_team", t.get("public_team").getAsBoolean(),
                "nicks", Json.copy(t.getAsJsonObject("nicks")), "muted_members", Json.copy(t.getAsJsonArray("muted_members")),
                "ext_server", Json.obj("auto_team_name", t.get("auto_name").getAsBoolean() ? Json.str(t, "auto_team_name") : null,
                        "eteam", t.has("eteam") && t.get("eteam").getAsBoolean(), "public_team", t.get("public_team").getAsBoolean()).toString());
    }
}
