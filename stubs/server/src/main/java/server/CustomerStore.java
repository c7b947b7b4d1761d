/* Stand-in backend (README): the customers part's state, loaded from seed/customers.json; callers hold its lock. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CustomerStore {
    /** A customer document being uploaded (NOS chunks) or uploaded. */
    static final class Upload {
        final String owner;
        final String token;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        boolean complete;

        Upload(String owner, String token) {
            this.owner = owner;
            this.token = token;
        }
    }

    private final Accounts accounts;
    final List<JsonObject> levels = new ArrayList<>();
    final List<JsonObject> labels = new ArrayList<>();
    final List<JsonObject> customers = new ArrayList<>();
    /** Deleted customers, as the incremental sync reports them (company_id, delFlag, lastUpdateTime). */
    final Map<String, JsonObject> deleted = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, JsonObject> documents = new HashMap<>();
    final JsonArray areas;
    final List<JsonObject> cards = new ArrayList<>();
    final List<JsonObject> phone = new ArrayList<>();
    final Map<String, JsonObject> phoneSyncs = new HashMap<>();
    final List<JsonObject> clients = new ArrayList<>();
    final List<JsonObject> clientLabels = new ArrayList<>();
    final List<JsonObject> labelColors = new ArrayList<>();
    final List<JsonObject> offered = new ArrayList<>();
    final Set<String> imported = new HashSet<>();

    CustomerStore(JsonObject seed, Accounts accounts) {
        this.accounts = accounts;
        long now = System.currentTimeMillis();
        addAll(levels, seed.getAsJsonArray("levels"));
        addAll(labels, seed.getAsJsonArray("labels"));
        addAll(customers, seed.getAsJsonArray("customers"));
        for (JsonObject customer : customers) {
            long created = CustomerPart.daysAgo(customer, now);
            customer.addProperty("create_time", created);
            customer.addProperty("lastUpdateTime", created);
            for (JsonElement e : customer.getAsJsonArray("contacts")) e.getAsJsonObject().addProperty("create_time", created);
        }
        areas = Json.copy(seed.getAsJsonArray("areas"));
        addAll(cards, seed.getAsJsonArray("cards"));
        for (JsonObject card : cards) {
            card.addProperty("id", Json.id());
            card.addProperty("createTime", CustomerPart.daysAgo(card, now));
        }
        addAll(phone, seed.getAsJsonArray("phoneContacts"));
        for (JsonObject p : phone) p.addProperty("id", String.valueOf(Json.id()));
        addAll(clients, seed.getAsJsonArray("clients"));
        for (JsonObject client : clients) client.addProperty("time", CustomerPart.daysAgo(client, now));
        addAll(clientLabels, seed.getAsJsonArray("clientLabels"));
        addAll(labelColors, seed.getAsJsonArray("clientLabelColors"));
        addAll(offered, seed.getAsJsonArray("clientOffers"));
        for (JsonObject offer : offered) offer.addProperty("company_id", "B" + Json.id());
    }

    private static void addAll(List<JsonObject> into, JsonArray from) {
        if (from != null) for (JsonElement e : from) into.add(Json.copy(e.getAsJsonObject()));
    }

    // ---- customers ----

    JsonObject customer(String id) {
        for (JsonObject c : customers) if (Json.str(c, "company_id").equals(id)) return c;
        return null;
    }

    boolean manages(JsonObject customer, Account user) {
        for (JsonElement e : customer.getAsJsonArray("managers")) if (e.getAsString().equalsIgnoreCase(user.email())) return true;
        return false;
    }

    List<String> managerIds(JsonObject customer) {
        List<String> out = new ArrayList<>();
        for (JsonObject m : managers(customer)) out.add(Json.str(m, "id"));
        return out;
    }

    List<String> labelNames(JsonObject customer) {
        List<String> out = new ArrayList<>();
        for (JsonObject l : labels(customer)) out.add(Json.str(l, "label_name"));
        return out;
    }

    void deleteCustomer(JsonObject customer) {
        customers.remove(customer);
        String id = Json.str(customer, "company_id");
        deleted.put(id, Json.obj("company_id", id, "delFlag", true, "lastUpdateTime", System.currentTimeMillis()));
    }

    private List<JsonObject> labels(JsonObject customer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : customer.getAsJsonArray("labels")) {
            for (JsonObject l : labels) if (Json.str(l, "label_id").equals(e.getAsString())) out.add(l);
        }
        return out;
    }

    private List<JsonObject> managers(JsonObject customer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : customer.getAsJsonArray("managers")) {
            Account a = accounts.byEmail(e.getAsString());
            if (a == null) continue;
            out.add(Json.obj("id", a.str("id"), "email", a.email(), "manager_name", a.name(), "name", a.name(), "lastMailTime", null));
        }
        return out;
    }

    private String levelName(JsonObject customer) {
        for (JsonObject l : levels) if (Json.str(l, "value").equals(Json.str(customer, "company_level"))) return Json.str(l, "label");
        return null;
    }

    /** The area parts joined as the app joins them: empty parts left out, "-" between. */
    private static String area(JsonObject customer) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : customer.getAsJsonArray("area")) if (!e.getAsString().isEmpty()) parts.add(e.getAsString());
        return String.join("-", parts);
    }

    private JsonObject common(JsonObject customer) {
        JsonArray labelRows = new JsonArray();
        for (JsonObject l : labels(customer)) labelRows.add(Json.obj("label_id", Json.str(l, "label_id"), "label_name", Json.str(l, "label_name")));
        JsonArray contacts = new JsonArray();
        for (JsonElement e : customer.getAsJsonArray("contacts")) contacts.add(contactContent(e.getAsJsonObject()));
        return Json.obj("company_id", Json.str(customer, "company_id"), "company_name", Json.str(customer, "company_name"),
                "company_level", Json.str(customer, "company_level"), "company_level_name", levelName(customer),
                "company_logo", "", "contact_list", contacts, "label_list", labelRows, "manager_list", managers(customer),
                "website", Json.str(customer, "website"), "source", Json.str(customer, "source"), "source_name", Json.str(customer, "source_name"));
    }

    /** A row of the customer lists (area as one string). */
    JsonObject listRow(JsonObject customer) {
        JsonObject o = common(customer);
        o.addProperty("area", area(customer));
        return o;
    }

    /** The detail (area as its parts). */
    JsonObject detail(JsonObject customer) {
        JsonObject o = common(customer);
        o.add("area", Json.copy(customer.getAsJsonArray("area")));
        return o;
    }

    JsonObject contactContent(JsonObject contact) {
        return Json.obj("contact_id", Json.str(contact, "contact_id"), "contact_name", Json.str(contact, "contact_name"),
                "email", Json.str(contact, "email"), "telephones", Json.copy(contact.getAsJsonArray("telephones")),
                "whats_app", Json.str(contact, "whats_app"), "label_list", Json.copy(contact.getAsJsonArray("labels")),
                "decision_maker", contact.get("decision_maker"), "main_contact", contact.get("main_contact"));
    }

    /** A customer as the mail sync stores it. */
    JsonObject syncItem(JsonObject customer) {
        JsonArray labelRows = new JsonArray();
        for (JsonObject l : labels(customer)) labelRows.add(syncLabel(l));
        JsonArray contacts = new JsonArray();
        for (JsonElement e : customer.getAsJsonArray("contacts")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray contactLabels = new JsonArray();
            for (JsonElement name : c.getAsJsonArray("labels")) {
                for (JsonObject l : labels) if (Json.str(l, "label_name").equals(name.getAsString())) contactLabels.add(syncLabel(l));
            }
            contacts.add(Json.obj("contact_id", Json.str(c, "contact_id"), "contact_name", Json.str(c, "contact_name"),
                    "email", Json.str(c, "email"), "job", Json.str(c, "job"), "main_contact", c.get("main_contact"),
                    "telephones", Json.copy(c.getAsJsonArray("telephones")), "whats_app", Json.str(c, "whats_app"),
                    "label_list", contactLabels, "social_platform", new JsonArray(), "pictures", new JsonArray()));
        }
        return Json.obj("company_id", Json.str(customer, "company_id"), "company_name", Json.str(customer, "company_name"),
                "short_name", Json.str(customer, "short_name"), "company_domain", Json.str(customer, "company_domain"),
                "area", area(customer), "company_level", Json.str(customer, "company_level"), "company_level_name", levelName(customer),
                "website", Json.str(customer, "website"), "source", Json.str(customer, "source"), "source_name", Json.str(customer, "source_name"),
                "create_time", Json.num(customer, "create_time", 0), "lastUpdateTime", Json.num(customer, "lastUpdateTime", 0),
                "delFlag", false, "label_list", labelRows, "manager_list", managers(customer), "contact_list", contacts,
                "business_list", new JsonArray());
    }

    private static JsonObject syncLabel(JsonObject l) {
        return Json.obj("label_id", Json.str(l, "label_id"), "label_name", Json.str(l, "label_name"), "label_color", Json.str(l, "label_color"), "label_type", 0);
    }

    /** Customers and contacts created in a {from, until} range: of the customers the user manages, or of all (user null). */
    int[] created(Account user, long[] range) {
        int companies = 0;
        int contacts = 0;
        for (JsonObject customer : customers) {
            if (user != null && !manages(customer, user)) continue;
            if (within(Json.num(customer, "create_time", 0), range)) companies++;
            for (JsonElement e : customer.getAsJsonArray("contacts")) if (within(Json.num(e.getAsJsonObject(), "create_time", 0), range)) contacts++;
        }
        return new int[]{companies, contacts};
    }

    /** Whether a time falls in {from, until}, until exclusive. */
    private static boolean within(long time, long[] range) {
        return time >= range[0] && time < range[1];
    }

    // ---- card case ----

    private static final String[] CARD_FIELDS = {"address", "companyAccount", "companyId", "companyName", "department", "email", "fax",
            "fileName", "identifyResult", "imgUrl", "mobile", "msn", "name", "other", "position", "qq", "socialAccount", "telephone",
            "website", "wechat", "weibo", "whatsapp", "zipCode"};

    /** The card fields of a request body (no id, owner or time). */
    JsonObject cardFields(JsonObject in) {
        JsonObject out = new JsonObject();
        for (String f : CARD_FIELDS) if (in.has(f)) out.add(f, Json.copy(in.get(f)));
        return out;
    }

    JsonObject cardRow(JsonObject card) {
        JsonObject out = Json.obj("id", Json.num(card, "id", 0), "createTime", CustomerPart.format(Json.num(card, "createTime", 0)));
        for (String f : CARD_FIELDS) out.add(f, card.has(f) ? Json.copy(card.get(f)) : null);
        return out;
    }

    JsonObject card(Account user, long id) {
        for (JsonObject card : cards) if (Json.num(card, "id", -1) == id && user.email().equals(Json.str(card, "owner"))) return card;
        return null;
    }

    // ---- phone contacts ----

    List<JsonObject> phoneContacts(Account user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : phone) if (user.email().equals(Json.str(p, "owner"))) out.add(p);
        return out;
    }

    // ---- clients ----

    List<JsonObject> clients(Account user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clients) if (user.email().equals(Json.str(c, "owner"))) out.add(c);
        return out;
    }

    JsonObject client(Account user, String id) {
        for (JsonObject c : clients(user)) if (Json.str(c, "company_id").equals(id)) return c;
        return null;
    }

    JsonObject clientLabel(Account user, String id) {
        for (JsonObject l : clientLabels) if (user.email().equals(Json.str(l, "owner")) && Json.str(l, "label_id").equals(id)) return l;
        return null;
    }

    JsonObject labelColor(String id) {
        for (JsonObject c : labelColors) if (Json.str(c, "id").equals(id)) return c;
        return null;
    }

    JsonObject clientLabelRow(JsonObject label) {
        JsonObject color = labelColor(Json.str(label, "label_color_id"));
        return Json.obj("label_id", Json.str(label, "label_id"), "label_name", Json.str(label, "label_name"),
                "label_color_id", Json.str(label, "label_color_id"), "label_color", color == null ? "" : Json.str(color, "color"));
    }

    private JsonArray clientLabelRows(JsonObject client) {
        JsonArray out = new JsonArray();
        String owner = Json.str(client, "owner");
        for (JsonElement e : client.getAsJsonArray("labels")) {
            for (JsonObject l : clientLabels) {
                if (owner.equals(Json.str(l, "owner")) && Json.str(l, "label_id").equals(e.getAsString())) out.add(clientLabelRow(l));
            }
        }
        return out;
    }

    JsonObject clientRow(JsonObject client) {
        String name = Json.str(client, "company_name");
        char first = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        JsonArray labelRows = new JsonArray();
        for (JsonElement e : clientLabelRows(client)) {
            JsonObject l = e.getAsJsonObject();
            labelRows.add(Json.obj("label_id", Json.str(l, "label_id"), "label_name", Json.str(l, "label_name"), "label_color", Json.str(l, "label_color")));
        }
        return Json.obj("company_id", Json.str(client, "company_id"), "company_name", name, "contact_list", Json.copy(client.getAsJsonArray("contacts")),
                "date_time", CustomerPart.format(Json.num(client, "time", 0)), "domain", Json.str(client, "domain"),
                "exchange_cnt", Json.num(client, "exchange_cnt", 0), "label_list", labelRows,
                "letter_group", first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#", "remark", Json.str(client, "remark"));
    }

    JsonObject clientBean(JsonObject client) {
        return Json.obj("company_id", Json.str(client, "company_id"), "company_name", Json.str(client, "company_name"),
                "exchange_cnt", Json.num(client, "exchange_cnt", 0), "label_list", clientLabelRows(client),
                "contact_list", Json.copy(client.getAsJsonArray("contacts")), "remark", Json.str(client, "remark"));
    }

    List<JsonObject> offers(Account user) {
        List<JsonObject> out = new ArrayList<>();
        if (imported.contains(user.email())) return out;
        for (JsonObject o : offered) if (user.email().equals(Json.str(o, "owner"))) out.add(o);
        return out;
    }
}
