/* Stand-in backend (README): Customers and clients, the card case, the workbench and the phone-contacts centre. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class CustomerPart implements Part {
    private static final long DAY = 24L * 3600 * 1000;
    /** The upload bucket of customer documents: the NOS upload stand-in posts their chunks to /BUCKET/key. */
    private static final String BUCKET = "customer-documents";

    private final StandInServer server;
    private final CustomerStore store;

    CustomerPart(StandInServer server) {
        this.server = server;
        this.store = new CustomerStore(Seed.load("customers.json"), server.accounts());
    }

    @Override
    public void register(Router router) {
        // Customers (customer host)
        router.on("api/biz/company/app/all_list", c -> customerPage(c, false));
        router.on("api/biz/company/app/my_list", c -> customerPage(c, true));
        router.on("api/biz/company/app/drop_down_list", this::filters);
        router.on("api/biz/customer/detail/get_customer", c -> detail(c, c.param("customerId")));
        router.on("api/biz/customer/open_sea/detail2", c -> detail(c, c.param("id")));
        router.on("api/biz/customer/list/delete_customer", this::deleteCustomers);
        router.on("api/biz/contact/new/list_contact", this::listContacts);
        router.on("api/biz/company/app/contact_list", this::contactPage);
        // Customer documents
        router.on("api/biz/document/get_upload_token", this::uploadToken);
        router.on("api/biz/document/finish_upload", this::finishUpload);
        router.on("api/biz/document/get_download_url", this::downloadUrl);
        router.prefix(BUCKET, this::documentBytes);
        // Customer and colleague sync for mail (mail-plus host)
        router.on("api/biz/app/company/load", this::load);
        router.on("api/biz/email/colleagueList", this::colleagues);
        // Workbench
        router.on("api/biz/workbench/my", this::myPanel);
        router.on("api/biz/workbench/all", this::teamPanel);
        router.on("api/biz/workbench/pk/list", this::pkList);
        // Card case
        router.on("it-customer1/api/biz/geo/global_area", c -> {
            c.requireUser();
            c.ok(store.areas);
        });
        router.on("it-others/api/biz/ocr_card/page", this::cardPage);
        router.on("it-others/api/biz/ocr_card/identify", this::identify);
        router.on("it-others/api/biz/ocr_card/batch_add", this::addCards);
        router.on("it-others/api/biz/ocr_card/edit", this::editCard);
        router.on("it-others/api/biz/ocr_card/delete", this::deleteCards);
        // Phone-contacts centre (answers with code 0, which its response classes take as success)
        router.on("api/biz/cellphone/contact/list", this::phoneList);
        router.on("api/biz/cellphone/contact/sync", this::phoneSync);
        router.on("api/biz/cellphone/contact/sync-history", this::phoneHistory);
        router.on("api/biz/cellphone/contact/delete", this::phoneDelete);
        router.on("api/biz/cellphone/contact/delete-all", this::phoneDeleteAll);
        // Clients (client host)
        router.on("api/biz/exchange/recent_contact", this::clientHome);
        router.on("api/biz/business/company_detail", this::clientDetail);
        router.on("api/biz/business/add_company", c -> saveClient(c, true));
        router.on("api/biz/business/edit_company", c -> saveClient(c, false));
        router.on("api/biz/business/delete_company", this::deleteClients);
        router.on("api/biz/exchange/email_list", this::clientMails);
        router.on("api/biz/label/list", this::clientLabels);
        router.on("api/biz/label/label_color_list", c -> {
            c.requireUser();
            c.ok(store.labelColors);
        });
        router.on("api/biz/label/add_label", c -> saveLabel(c, null));
        router.on("api/biz/label/eidt_label", c -> saveLabel(c, c.param("label_id")));
        router.on("api/biz/label/delete_label", this::deleteLabels);
        router.on("api/biz/business/init_allow", this::initAllow);
        router.on("api/biz/business/init_list", this::initList);
        router.on("api/biz/business/init_save", this::initSave);
        // The web forms of the trade web host
        router.prefix("page", this::webForm);
    }

    // ---- customers ----

    private void customerPage(Call c, boolean mine) {
        Account user = c.requireUser();
        JsonObject body = c.body();
        Set<String> levels = strings(body.get("company_level_list"));
        Set<String> labelNames = strings(body.get("label_name_list"));
        Set<String> managerIds = strings(body.get("manager_id_list"));
        String name = Json.str(body, "company_name");
        List<JsonObject> found = new ArrayList<>();
        synchronized (store) {
            for (JsonObject customer : store.customers) {
                if (mine && !store.manages(customer, user)) continue;
                if (!levels.isEmpty() && !levels.contains(Json.str(customer, "company_level"))) continue;
                if (!labelNames.isEmpty() && !store.labelNames(customer).stream().anyMatch(labelNames::contains)) continue;
                if (!managerIds.isEmpty() && !store.managerIds(customer).stream().anyMatch(managerIds::contains)) continue;
                if (name != null && !name.isEmpty() && !containsIgnoreCase(Json.str(customer, "company_name"), name)) continue;
                found.add(customer);
            }
            found.sort(Comparator.comparingLong((JsonObject o) -> Json.num(o, "create_time", 0)).reversed());
            List<JsonObject> rows = new ArrayList<>();
            int page = (int) Json.num(body, "page", 1);
            int size = (int) Math.max(1, Json.num(body, "page_size", 20));
            for (JsonObject customer : slice(found, page, size)) rows.add(store.listRow(customer));
            c.ok(pageOf(rows, page, size, found.size()));
        }
    }

    private void filters(Call c) {
        Account user = c.requireUser();
        synchronized (store) {
            JsonArray levels = new JsonArray();
            for (JsonObject level : store.levels) levels.add(Json.obj("label", Json.str(level, "label"), "value", Json.str(level, "value"), "parentValue", null));
            JsonArray labels = new JsonArray();
            for (JsonObject label : store.labels) labels.add(Json.obj("label_id", Json.str(label, "label_id"), "label_name", Json.str(label, "label_name")));
            JsonArray managers = new JsonArray();
            for (Account a : server.accounts().all()) {
                if (!a.domain().equals(user.domain())) continue;
                managers.add(Json.obj("account_id", a.str("id"), "account_name", a.email(), "nick_name", a.name()));
            }
            c.ok(Json.obj("company_level", levels, "my_label_list", labels, "manager_list", managers));
        }
    }

    private void detail(Call c, String id) {
        c.requireUser();
        synchronized (store) {
            JsonObject customer = store.customer(id);
            if (customer == null) {
                c.fail(404, "no such customer");
                return;
            }
            c.ok(store.detail(customer));
        }
    }

    private void deleteCustomers(Call c) {
        Account user = c.requireUser();
        Set<String> ids = strings(c.body().get("customerIds"));
        int deleted = 0;
        synchronized (store) {
            for (String id : ids) {
                JsonObject customer = store.customer(id);
                if (customer != null && store.manages(customer, user)) {
                    store.deleteCustomer(customer);
                    deleted++;
                }
            }
        }
        if (deleted == 0) c.fail(403, "only a customer's managers may delete it");
        else c.ok(true);
    }

    private void listContacts(Call c) {
        c.requireUser();
        JsonObject body = c.body();
        JsonObject search = body.has("search_request") && body.get("search_request").isJsonObject() ? body.getAsJsonObject("search_request") : new JsonObject();
        List<String> words = new ArrayList<>();
        if (search.has("quickFilter") && search.get("quickFilter").isJsonObject()) {
            JsonElement subs = search.getAsJsonObject("quickFilter").get("subs");
            if (subs != null && subs.isJsonArray()) {
                for (JsonElement sub : subs.getAsJsonArray()) {
                    JsonObject condition = sub.getAsJsonObject().has("condition") && sub.getAsJsonObject().get("condition").isJsonObject()
                            ? sub.getAsJsonObject().getAsJsonObject("condition") : null;
                    String field = Json.str(sub.getAsJsonObject(), "id");
                    String value = Json.str(condition, "value");
                    if (value != null && !value.isEmpty()) words.add(field + "\n" + value);
                }
            }
        }
        String fuzzy = Json.str(search, "fuzzySearch");
        synchronized (store) {
            JsonObject customer = store.customer(Json.str(body, "company_id"));
            if (customer == null) {
                c.fail(404, "no such customer");
                return;
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : customer.getAsJsonArray("contacts")) {
                JsonObject contact = e.getAsJsonObject();
                boolean match = words.isEmpty();
                for (String w : words) {
                    String[] fv = w.split("\n", 2);
                    if (containsIgnoreCase(Json.str(contact, fv[0]), fv[1])) match = true;
                }
                if (fuzzy != null && !fuzzy.isEmpty()) {
                    match = match && (containsIgnoreCase(Json.str(contact, "contact_name"), fuzzy) || containsIgnoreCase(Json.str(contact, "email"), fuzzy));
                }
                if (match) found.add(contact);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject contact : slice(found, (int) Json.num(search, "page", 1), (int) Math.max(1, Json.num(search, "page_size", 100)))) {
                rows.add(store.contactContent(contact));
            }
            c.ok(rows);
        }
    }

    private void contactPage(Call c) {
        c.requireUser();
        JsonObject body = c.body();
        synchronized (store) {
            JsonObject customer = store.customer(Json.str(body, "company_id"));
            if (customer == null) {
                c.fail(404, "no such customer");
                return;
            }
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : customer.getAsJsonArray("contacts")) all.add(e.getAsJsonObject());
            int page = (int) Json.num(body, "page", 1);
            int size = (int) Math.max(1, Json.num(body, "page_size", 100));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject contact : slice(all, page, size)) rows.add(store.contactContent(contact));
            c.ok(pageOf(rows, page, size, all.size()));
        }
    }

    // ---- documents ----

    private void uploadToken(Call c) {
        Account user = c.requireUser();
        String fileName = c.param("fileName", "file");
        long id = Json.id();
        String key = id + "/" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String token = Long.toHexString(Json.id() * 31 + System.nanoTime());
        synchronized (store) {
            store.uploads.put(key, new CustomerStore.Upload(user.email(), token));
        }
        c.ok(Json.obj("bucketName", BUCKET, "context", null, "fileId", id, "new", true, "nosKey", key, "token", token));
    }

    /** The NOS upload stand-in posts the chunks here (offset, complete); a GET downloads a finished document. */
    private void documentBytes(Call c) {
        String key = c.path().substring(BUCKET.length() + 2);
        synchronized (store) {
            CustomerStore.Upload upload = store.uploads.get(key);
            if (c.method().equals("GET")) {
                if (upload == null || !upload.complete) c.send(404, "text/plain", "no such document");
                else c.send(200, "application/octet-stream", upload.bytes.toByteArray());
                return;
            }
            if (upload == null || !upload.token.equals(c.header("x-nos-token"))) {
                c.send(403, "application/json", "{\"errCode\":403,\"errMsg\":\"bad upload token\"}");
                return;
            }
            long offset = c.longParam("offset", 0);
            if (offset != upload.bytes.size()) {
                c.send(400, "application/json", "{\"errCode\":400,\"errMsg\":\"offset " + offset + " does not follow " + upload.bytes.size() + "\"}");
                return;
            }
            upload.bytes.writeBytes(c.bytes());
            upload.complete = "true".equals(c.param("complete"));
            c.json(Json.obj("requestID", key, "context", key, "offset", upload.bytes.size(), "callbackRetMsg", ""));
        }
    }

    private void finishUpload(Call c) {
        Account user = c.requireUser();
        JsonObject body = c.body();
        String key = Json.str(body, "nos_key");
        synchronized (store) {
            CustomerStore.Upload upload = key == null ? null : store.uploads.get(key);
            if (upload == null || !upload.complete || !upload.owner.equals(user.email())) {
                c.fail(404, "no finished upload " + key);
                return;
            }
            String name = Json.str(body, "file_name");
            String id = String.valueOf(Json.id());
            int dot = name == null ? -1 : name.lastIndexOf('.');
            JsonObject document = Json.obj("id", id, "file_name", name, "file_type", dot < 0 ? "" : name.substring(dot + 1),
                    "size", upload.bytes.size(), "source", Json.str(body, "source"), "status", 1,
                    "create_time", format(System.currentTimeMillis()), "email_snapshot_id", "", "nos_key", key);
            store.documents.put(id, document);
            c.ok(document);
        }
    }

    private void downloadUrl(Call c) {
        c.requireUser();
        synchronized (store) {
            JsonObject document = store.documents.get(c.param("document_id", ""));
            if (document == null) {
                c.fail(404, "no such document");
                return;
            }
            c.ok(origin(c) + "/" + BUCKET + "/" + Json.str(document, "nos_key"));
        }
    }

    // ---- sync for mail ----

    /** Customers after the cursor (lastUpdateTime, lastId), a page at a time; an incremental fetch also brings the deleted ones. */
    private void load(Call c) {
        Account user = c.requireUser();
        JsonObject body = c.body();
        long lastTime = Json.num(body, "lastUpdateTime", 0);
        String lastId = Json.str(body, "lastId");
        int mode = (int) Json.num(body, "mode", 0);
        int scope = (int) Json.num(body, "onlySelf", 0);
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject customer : store.customers) {
                boolean mine = store.manages(customer, user);
                if (scope == 1 && !mine || scope == 2 && mine) continue;
                rows.add(customer);
            }
            if (mode == 1) rows.addAll(store.deleted.values());
            rows.sort(Comparator.comparingLong((JsonObject o) -> Json.num(o, "lastUpdateTime", 0)).thenComparing(o -> Json.str(o, "company_id")));
            List<JsonObject> page = new ArrayList<>();
            long time = lastTime;
            String id = lastId == null ? "" : lastId;
            for (JsonObject customer : rows) {
                long t = Json.num(customer, "lastUpdateTime", 0);
                String cid = Json.str(customer, "company_id");
                if (t < lastTime || t == lastTime && lastId != null && !lastId.isEmpty() && cid.compareTo(lastId) <= 0) continue;
                if (page.size() == 50) break;
                page.add(customer.has("delFlag") ? Json.copy(customer) : store.syncItem(customer));
                time = t;
                id = cid;
            }
            c.ok(Json.obj("items", page, "lastId", id, "lastUpdateTime", time, "size", page.size(), "interval", 0));
        }
    }

    private void colleagues(Call c) {
        Account user = c.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (Account a : server.accounts().all()) {
            if (a == user || !a.domain().equals(user.domain())) continue;
            rows.add(Json.obj("accId", a.str("id"), "allEmail", List.of(a.email()), "email", a.email(), "nickname", a.name(),
                    "unitIds", new JsonArray(), "iconUrl", ""));
        }
        c.ok(rows);
    }

    // ---- workbench ----

    private void myPanel(Call c) {
        Account user = c.requireUser();
        long[] since = since(c.param("searchDateScope"));
        synchronized (store) {
            int[] counts = store.created(user, since);
            c.ok(Json.obj("customerPanel", Json.obj("new_company_count", counts[0], "new_contact", counts[1], "new_follow_count", 0),
                    "customerEmailPanel", null, "edmPanel", null));
        }
    }

    private void teamPanel(Call c) {
        c.requireUser();
        long[] since = since(c.param("searchDateScope"));
        synchronized (store) {
            int[] counts = store.created(null, since);
            c.ok(Json.obj("customerPanel", Json.obj("new_company_count", counts[0], "new_contact", counts[1], "new_follow_count", 0),
                    "edmPanel", null));
        }
    }

    private void pkList(Call c) {
        Account user = c.requireUser();
        long[] since = since(c.param("searchDateScope"));
        String sort = c.param("sort", "newCreatedCustomerCount");
        int page = (int) c.longParam("page", 0);
        int size = (int) Math.max(1, c.longParam("pageSize", 5));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (Account a : server.accounts().all()) {
                if (!a.domain().equals(user.domain())) continue;
                int[] counts = store.created(a, since);
                rows.add(Json.obj("avatar", "", "name", a.name(), "accId", a.str("id"),
                        "newCreatedCustomerCount", counts[0], "newCreatedContactCount", counts[1], "newCreatedFollowCount", 0,
                        "edmEmailSendCount", null, "customerEmailSendCount", null, "customerEmailReplyCount", null));
            }
        }
        // sort is "field:desc" or "field:asc"
        String[] by = sort.split(":", 2);
        Comparator<JsonObject> order = Comparator.comparingLong((JsonObject o) -> Json.num(o, by[0], 0));
        rows.sort(by.length > 1 && by[1].equalsIgnoreCase("asc") ? order : order.reversed());
        c.ok(Json.obj("page", page, "pageSize", size, "totalSize", rows.size(), "sort", sort, "content", slice(rows, page + 1, size)));
    }

    // ---- card case ----

    private void cardPage(Call c) {
        Account user = c.requireUser();
        JsonObject body = c.body();
        String keyword = Json.str(body, "keyword");
        int page = (int) Math.max(1, Json.num(body, "pageNo", 1));
        int size = (int) Math.max(1, Json.num(body, "pageSize", 20));
        synchronized (store) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject card : store.cards) {
                if (!user.email().equals(Json.str(card, "owner"))) continue;
                if (keyword != null && !keyword.isEmpty() && !containsIgnoreCase(Json.str(card, "name"), keyword)
                        && !containsIgnoreCase(Json.str(card, "companyName"), keyword) && !containsIgnoreCase(Json.str(card, "email"), keyword)) continue;
                found.add(card);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject card : slice(found, page, size)) rows.add(store.cardRow(card));
            c.ok(Json.obj("content", rows, "pageNo", page, "pageSize", size, "totalPage", totalPages(found.size(), size), "totalSize", found.size()));
        }
    }

    /** Card recognition is out of reach here: the picture is taken, nothing is recognised (no data). */
    private void identify(Call c) {
        c.requireUser();
        Call.Upload file = c.file();
        System.out.println("stand-in: business card " + (file == null ? "(none)" : file.filename + ", " + file.bytes.length + " bytes") + ": nothing recognised");
        c.ok(null);
    }

    private void addCards(Call c) {
        Account user = c.requireUser();
        List<JsonObject> added = new ArrayList<>();
        synchronized (store) {
            if (c.json().isJsonArray()) {
                for (JsonElement e : c.json().getAsJsonArray()) {
                    if (!e.isJsonObject()) continue;
                    JsonObject card = store.cardFields(e.getAsJsonObject());
                    card.addProperty("id", Json.id());
                    card.addProperty("owner", user.email());
                    card.addProperty("createTime", System.currentTimeMillis());
                    store.cards.add(0, card);
                    added.add(store.cardRow(card));
                }
            }
        }
        c.ok(added);
    }

    private void editCard(Call c) {
        Account user = c.requireUser();
        JsonObject body = c.body();
        synchronized (store) {
            JsonObject card = store.card(user, Json.num(body, "id", -1));
            if (card == null) {
                c.fail(404, "no such card");
                return;
            }
            for (Map.Entry<String, JsonElement> e : store.cardFields(body).entrySet()) card.add(e.getKey(), e.getValue());
            c.ok(Json.obj("result", true));
        }
    }

    private void deleteCards(Call c) {
        Account user = c.requireUser();
        boolean any = false;
        synchronized (store) {
            if (c.json().isJsonArray()) {
                for (JsonElement e : c.json().getAsJsonArray()) {
                    JsonObject card = store.card(user, e.getAsLong());
                    if (card != null) any = store.cards.remove(card) || any;
                }
            }
        }
        c.ok(Json.obj("result", any));
    }

    // ---- phone-contacts centre ----

    private void phoneList(Call c) {
        Account user = c.requireUser();
        int page = (int) Math.max(1, c.longParam("page", 1));
        int size = (int) Math.max(1, c.longParam("pageSize", 50));
        synchronized (store) {
            List<JsonObject> mine = store.phoneContacts(user);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : slice(mine, page, size)) {
                rows.add(Json.obj("id", Json.str(p, "id"), "name", Json.str(p, "name"), "phoneNumber", Json.str(p, "phoneNumber"), "companyName", Json.str(p, "companyName")));
            }
            c.json(Json.obj("code", 0, "success", true, "message", "ok", "data", Json.obj("content", rows, "direct", null, "orderBy", "",
                    "page", page, "pageSize", size, "totalPage", totalPages(mine.size(), size), "totalSize", mine.size())));
        }
    }

    /** Adds the phone's contacts not yet stored (by number); filterCNContact leaves out mainland-China numbers. */
    private void phoneSync(Call c) {
        Account user = c.requireUser();
        JsonObject body = c.body();
        boolean filterCn = "true".equals(Json.str(body, "filterCNContact"));
        int count = 0;
        synchronized (store) {
            Set<String> numbers = new HashSet<>();
            for (JsonObject p : store.phoneContacts(user)) numbers.add(digits(Json.str(p, "phoneNumber")));
            JsonElement list = body.get("contactList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject in = e.getAsJsonObject();
                    String number = Json.str(in, "phoneNumber");
                    if (number == null || number.isBlank()) continue;
                    String d = digits(number);
                    if (filterCn && (number.trim().startsWith("+86") || d.matches("1\\d{10}") || d.matches("861\\d{10}"))) continue;
                    if (!numbers.add(d)) continue;
                    String name = (nz(Json.str(in, "firstName")) + " " + nz(Json.str(in, "lastName"))).trim();
                    store.phone.add(Json.obj("id", String.valueOf(Json.id()), "owner", user.email(), "name", name,
                            "phoneNumber", number.trim(), "companyName", Json.str(in, "companyName")));
                    count++;
                }
            }
            store.phoneSyncs.put(user.email(), Json.obj("lastSyncAt", format(System.currentTimeMillis()), "syncCount", count));
        }
        c.json(Json.obj("code", 0, "success", true, "message", "ok", "data", count));
    }

    private void phoneHistory(Call c) {
        Account user = c.requireUser();
        synchronized (store) {
            c.json(Json.obj("code", 0, "success", true, "message", "ok", "data", store.phoneSyncs.get(user.email())));
        }
    }

    private void phoneDelete(Call c) {
        Account user = c.requireUser();
        Set<String> ids = strings(c.body().get("idList"));
        int n = 0;
        synchronized (store) {
            for (JsonObject p : store.phoneContacts(user)) {
                if (ids.contains(Json.str(p, "id")) && store.phone.remove(p)) n++;
            }
        }
        c.json(Json.obj("code", 0, "success", true, "message", "ok", "data", n));
    }

    private void phoneDeleteAll(Call c) {
        Account user = c.requireUser();
        int n;
        synchronized (store) {
            List<JsonObject> mine = store.phoneContacts(user);
            store.phone.removeAll(mine);
            n = mine.size();
        }
        c.json(Json.obj("code", 0, "success", true, "message", "ok", "data", n));
    }

    // ---- clients ----

    private void clientHome(Call c) {
        Account user = c.requireUser();
        synchronized (store) {
            List<JsonObject> mine = store.clients(user);
            List<JsonObject> recent = new ArrayList<>();
            Map<String, List<JsonObject>> byLetter = new TreeMap<>();
            mine.sort(Comparator.comparingLong((JsonObject o) -> Json.num(o, "time", 0)).reversed());
            for (JsonObject client : mine) {
                client.addProperty("exchange_cnt", exchanged(user, client));
                JsonObject row = store.clientRow(client);
                recent.add(row);
                byLetter.computeIfAbsent(Json.str(row, "letter_group"), k -> new ArrayList<>()).add(row);
            }
            for (List<JsonObject> group : byLetter.values()) group.sort(Comparator.comparing(o -> nz(Json.str(o, "company_name")).toLowerCase(Locale.ROOT)));
            c.ok(Json.obj("recent_company_list", recent, "total_company_map", byLetter));
        }
    }

    private void clientDetail(Call c) {
        Account user = c.requireUser();
        synchronized (store) {
            JsonObject client = store.client(user, c.param("company_id"));
            if (client == null) {
                c.fail(404, "no such client");
                return;
            }
            client.addProperty("exchange_cnt", exchanged(user, client));
            c.ok(store.clientBean(client));
        }
    }

    private void saveClient(Call c, boolean add) {
        Account user = c.requireUser();
        JsonObject body = c.body();
        String name = Json.str(body, "company_name");
        synchronized (store) {
            JsonObject client;
            if (add) {
                if (name == null || name.isBlank()) {
                    c.fail(400, "a client needs a name");
                    return;
                }
                client = Json.obj("owner", user.email(), "company_id", "B" + Json.id(), "domain", "", "exchange_cnt", 0);
                store.clients.add(client);
            } else {
                client = store.client(user, Json.str(body, "company_id"));
                if (client == null) {
                    c.fail(404, "no such client");
                    return;
                }
            }
            if (name != null && !name.isBlank()) client.addProperty("company_name", name.trim());
            if (add || body.has("remark")) client.addProperty("remark", nz(Json.str(body, "remark")));
            if (add || body.has("contact_list")) {
                JsonArray contacts = new JsonArray();
                JsonElement list = body.get("contact_list");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        JsonObject in = e.getAsJsonObject();
                        String id = Json.str(in, "contact_id");
                        contacts.add(Json.obj("contact_id", id == null || id.isEmpty() ? "BP" + Json.id() : id,
                                "contact_name", Json.str(in, "contact_name"), "email", Json.str(in, "email")));
                    }
                }
                client.add("contacts", contacts);
                if (Json.str(client, "domain").isEmpty() && contacts.size() > 0) {
                    String email = nz(Json.str(contacts.get(0).getAsJsonObject(), "email"));
                    client.addProperty("domain", email.substring(email.indexOf('@') + 1));
                }
            }
            if (add || body.has("label_list")) {
                JsonArray labels = new JsonArray();
                JsonElement list = body.get("label_list");
                if (list != null && list.isJsonArray()) {
                    for (JsonElement e : list.getAsJsonArray()) {
                        String id = Json.str(e.getAsJsonObject(), "label_id");
                        if (store.clientLabel(user, id) != null) labels.add(id);
                    }
                }
                client.add("labels", labels);
            }
            client.addProperty("time", System.currentTimeMillis());
            client.addProperty("exchange_cnt", exchanged(user, client));
            c.ok(store.clientBean(client));
        }
    }

    private void deleteClients(Call c) {
        Account user = c.requireUser();
        boolean any = false;
        synchronized (store) {
            for (String id : nz(c.param("company_id_list")).split(",")) {
                JsonObject client = store.client(user, id.trim());
                if (client != null) any = store.clients.remove(client) || any;
            }
        }
        if (any) c.ok(true);
        else c.fail(404, "no such client");
    }

    /** The mails exchanged with a client: the mail store is not reachable from this part, so the list is empty (README). */
    /** How many mails the user exchanged with the client's contacts, as the mail server lists them. */
    private int exchanged(Account user, JsonObject client) {
        List<String> contacts = new ArrayList<>();
        if (client.get("contacts") instanceof JsonArray list) for (JsonElement e : list) if (Json.str(e.getAsJsonObject(), "email") != null) contacts.add(Json.str(e.getAsJsonObject(), "email"));
        return server.part(MailServerPart.class).exchanged(user, contacts, "ALL", 0, Integer.MAX_VALUE, "").getAsJsonArray("emailInfoList").size();
    }

    private void clientMails(Call c) {
        Account user = c.requireUser();
        JsonObject body = c.body();
        List<String> contacts = new ArrayList<>();
        synchronized (store) {
            // The contacts asked for, else all the client's contacts; with no company (mails exchanged with colleagues) the contacts alone
            if (body.get("contact_list") != null && body.get("contact_list").isJsonArray()) for (JsonElement e : body.getAsJsonArray("contact_list")) contacts.add(e.getAsString());
            String companyId = nz(Json.str(body, "company_id"));
            if (!companyId.isEmpty() || contacts.isEmpty()) {
                JsonObject client = store.client(user, companyId);
                if (client == null) {
                    c.fail(404, "no such client");
                    return;
                }
                if (contacts.isEmpty()) for (JsonElement e : client.getAsJsonArray("contacts")) contacts.add(Json.str(e.getAsJsonObject(), "email"));
            }
        }
        c.ok(server.part(MailServerPart.class).exchanged(user, contacts, Json.str(body, "email_category"), (int) Json.num(body, "offset", 0),
                (int) Json.num(body, "page_size", 50), nz(Json.str(body, "timestamp"))));
    }

    private void clientLabels(Call c) {
        Account user = c.requireUser();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject label : store.clientLabels) {
                if (user.email().equals(Json.str(label, "owner"))) rows.add(store.clientLabelRow(label));
            }
            c.ok(rows);
        }
    }

    private void saveLabel(Call c, String id) {
        Account user = c.requireUser();
        String name = c.param("label_name");
        String color = c.param("label_color_id");
        synchronized (store) {
            JsonObject label;
            if (id == null) {
                if (name == null || name.isBlank()) {
                    c.fail(400, "a label needs a name");
                    return;
                }
                label = Json.obj("owner", user.email(), "label_id", "CL" + Json.id(), "label_color_id", store.labelColors.get(0).get("id"));
                store.clientLabels.add(label);
            } else {
                label = store.clientLabel(user, id);
                if (label == null) {
                    c.fail(404, "no such label");
                    return;
                }
            }
            for (JsonObject other : store.clientLabels) {
                if (other != label && user.email().equals(Json.str(other, "owner")) && name != null && name.trim().equals(Json.str(other, "label_name"))) {
                    if (id == null) store.clientLabels.remove(label);
                    c.fail(409, "a label of that name exists");
                    return;
                }
            }
            if (name != null && !name.isBlank()) label.addProperty("label_name", name.trim());
            if (color != null && store.labelColor(color) != null) label.addProperty("label_color_id", color);
            c.ok(store.clientLabelRow(label));
        }
    }

    private void deleteLabels(Call c) {
        Account user = c.requireUser();
        boolean any = false;
        synchronized (store) {
            for (String id : repeated(c.text(), "label_id_list")) {
                JsonObject label = store.clientLabel(user, id);
                if (label == null) continue;
                store.clientLabels.remove(label);
                for (JsonObject client : store.clients(user)) {
                    JsonArray labels = client.getAsJsonArray("labels");
                    labels.remove(Json.tree(id));
                }
                any = true;
            }
        }
        c.ok(any);
    }

    /** First import: allowed (status 0) until the user has saved it once; offered rows are the seed's for the user. */
    private void initAllow(Call c) {
        Account user = c.requireUser();
        synchronized (store) {
            boolean done = store.imported.contains(user.email());
            boolean offers = !store.offers(user).isEmpty();
            c.ok(Json.obj("status", done ? 1 : 0, "hasRecData", offers, "message", done ? "already imported" : ""));
        }
    }

    private void initList(Call c) {
        Account user = c.requireUser();
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject offer : store.offers(user)) {
                rows.add(Json.obj("company_id", Json.str(offer, "company_id"), "domain", Json.str(offer, "domain"), "exchange_cnt", Json.num(offer, "exchange_cnt", 0)));
            }
            c.ok(rows);
        }
    }

    private void initSave(Call c) {
        Account user = c.requireUser();
        synchronized (store) {
            for (String id : repeated(c.text(), "company_id_list")) {
                for (JsonObject offer : store.offers(user)) {
                    if (!id.equals(Json.str(offer, "company_id"))) continue;
                    String domain = Json.str(offer, "domain");
                    store.clients.add(Json.obj("owner", user.email(), "company_id", id, "company_name", domain, "domain", domain,
                            "remark", "", "exchange_cnt", Json.num(offer, "exchange_cnt", 0), "time", System.currentTimeMillis(),
                            "labels", new JsonArray(), "contacts", new JsonArray()));
                    store.offered.remove(offer);
                }
            }
            store.imported.add(user.email());
        }
        c.ok(true);
    }

    // ---- web forms ----

    private void webForm(Call c) {
        c.send(200, "text/html;charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Not available</title></head><body>"
                + "<p>This form (" + c.path().replace("<", "&lt;") + ") is not available on the stand-in backend.</p></body></html>");
    }

    // ---- helpers ----

    static boolean containsIgnoreCase(String text, String word) {
        return text != null && word != null && text.toLowerCase(Locale.ROOT).contains(word.trim().toLowerCase(Locale.ROOT));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String digits(String s) {
        return nz(s).replaceAll("\\D", "");
    }

    private static Set<String> strings(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) if (!item.isJsonNull()) out.add(item.getAsString());
        }
        return out;
    }

    /** Every value of a field that a form body repeats (a=1&a=2). */
    private static List<String> repeated(String form, String name) {
        List<String> out = new ArrayList<>();
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) out.add(URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Page (from 1) of a list. */
    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int totalPages(int total, int size) {
        return (total + size - 1) / size;
    }

    private static JsonObject pageOf(List<JsonObject> rows, int page, int size, int total) {
        return Json.obj("content", rows, "page", page, "page_size", size, "total_size", total, "total_page", totalPages(total, size),
                "original_size", total, "asc_flag", false, "order_by", "");
    }

    /**
     * The dashboard's date scope as {from, until} millis in this machine's zone, until exclusive:
     * the app's "start:end" range (both days included; "2026-12-01", or "Dec 1,2026" in English), or
     * TODAY, THIS_WEEK, THIS_MONTH.
     */
    private static long[] since(String scope) {
        LocalDate today = LocalDate.now();
        String[] range = scope == null ? new String[0] : scope.split(":", 2);
        LocalDate start = range.length == 2 ? day(range[0]) : "THIS_MONTH".equals(scope) ? today.withDayOfMonth(1)
                : "THIS_WEEK".equals(scope) ? today.with(DayOfWeek.MONDAY) : today;
        LocalDate end = range.length == 2 ? day(range[1]) : today;
        return new long[]{start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                end.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()};
    }

    /** A day as the app's range writes it: "2026-12-01", or "Dec 1,2026" in English. */
    private static LocalDate day(String text) {
        String t = text.trim();
        return Character.isDigit(t.charAt(0)) ? LocalDate.parse(t)
                : LocalDate.parse(t, java.time.format.DateTimeFormatter.ofPattern("MMM d,yyyy", Locale.ENGLISH));
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    private static String origin(Call c) {
        String host = c.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    static long daysAgo(JsonObject o, long now) {
        return now - Json.num(o, "daysAgo", 0) * DAY;
    }
}
