/* Stand-in backend (README): The mail's service paths: signatures, templates, settings, likes, medals, task mails, sharing …. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MailServicePart implements Part {
    /** Likes live under the mail-enhance path of the enhance host. */
    private static final String ENHANCE = "mail-enhance/";

    private final StandInServer server;
    private MailServiceStore store;

    MailServicePart(StandInServer server) {
        this.server = server;
    }

    private MailServiceStore store() {
        if (store == null) store = new MailServiceStore(server);
        return store;
    }

    /** Serves a path with the store locked, so calls on the server's threads change it one at a time. */
    private void on(Router router, String path, Router.Handler handler) {
        router.on(path, call -> {
            synchronized (store()) {
                handler.handle(call);
            }
        });
    }

    @Override
    public void register(Router router) {
        store();
        // Signatures
        on(router, "api/biz/mail/allSign", this::allSignatures);
        on(router, "api/biz/mail/sign/get", this::signature);
        on(router, "api/biz/mail/sign/store", this::storeSignature);
        on(router, "api/biz/mail/sign/update", this::updateSignature);
        on(router, "api/biz/mail/sign/rtx/update", this::updateRichSignature);
        on(router, "api/biz/mail/sign/del", this::deleteSignature);
        on(router, "api/biz/mail/sign/view", this::previewSignature);
        on(router, "api/biz/mail/sign/default/get", this::defaultSignature);
        on(router, "api/biz/mail/sign/uploadSignPic", this::uploadSignPicture);
        router.prefix("api/biz/mail/sign/pic/", this::signPicture);
        on(router, "api/biz/mail/sign-template", call -> {
            call.requireUser();
            call.ok(signTemplates(call));
        });
        on(router, "api/biz/mail/sign/templateAndProfile", call -> {
            Account user = call.requireUser();
            String avatar = user.str("avatar");
            call.ok(Json.obj("profile", avatar == null ? "" : avatar, "templatePics", signTemplates(call)));
        });
        // Templates
        on(router, "api/biz/mailTemplate/list", this::listTemplates);
        on(router, "api/biz/mailTemplate/detail", this::templateDetail);
        on(router, "api/biz/mailTemplate/save", this::saveTemplate);
        on(router, "api/biz/mailTemplate/delete", this::deleteTemplate);
        on(router, "api/biz/mailTemplate/useTime", call -> {
            MailServiceStore.User u = store().user(call.requireUser());
            String id = call.param("templateId");
            if (template(u, id) == null) {
                call.fail(404, "no such template");
                return;
            }
            u.templateUse.put(id, call.longParam("time", System.currentTimeMillis()));
            call.ok(true);
        });
        // Mail settings on the service host
        on(router, "api/biz/mail/setting/defaultCcBcc/get", call -> call.ok(Json.copy(store().user(call.requireUser()).defaultCcBcc)));
        on(router, "api/biz/mail/setting/defaultCcBcc/set", call -> {
            MailServiceStore.User u = store().user(call.requireUser());
            JsonObject body = call.body();
            u.defaultCcBcc = Json.obj("cc", addresses(body.get("cc")), "bcc", addresses(body.get("bcc")));
            call.ok(true);
        });
        on(router, "api/biz/mail/setting/get", call -> call.ok(Json.copy(store().user(call.requireUser()).mailSetting)));
        on(router, "api/biz/mail/setting/set", call -> {
            MailServiceStore.User u = store().user(call.requireUser());
            for (Map.Entry<String, JsonElement> e : call.body().entrySet()) u.mailSetting.add(e.getKey(), e.getValue());
            call.ok(true);
        });
        on(router, "api/biz/mail/alert/setting/get", call -> call.ok(Json.copy(alert(call))));
        on(router, "api/biz/mail/alert/setting/update", call -> {
            JsonObject alert = alert(call);
            String status = call.param("status");
            if (status == null) {
                call.fail(400, "status missing");
                return;
            }
            alert.addProperty("status", Integer.parseInt(status));
            call.ok(true);
        });
        // Priority contacts
        on(router, "api/biz/person/smartGetPriorities", this::priorities);
        on(router, "api/biz/person/smartGetPriority", call -> {
            MailServiceStore.User u = store().user(call.requireUser());
            String email = call.param("email", "").trim().toLowerCase();
            JsonObject p = u.priorities.get(email);
            call.ok(p != null ? Json.copy(p) : Json.obj("email", email, "priority", "-1", "accountId", ""));
        });
        on(router, "api/biz/person/smartSetPriorities", call -> {
            Account user = call.requireUser();
            MailServiceStore.User u = store().user(user);
            String priority = call.param("priority");
            if (priority == null || call.param("email") == null) {
                call.fail(400, "priority and email needed");
                return;
            }
            List<String> ids = new ArrayList<>();
            for (String email : call.param("email").split(",")) {
                if (email.isBlank()) continue;
                String id = store().setPriority(u, user, email, priority);
                if (id != null) ids.add(id);
            }
            call.ok(Json.obj("contactIdList", ids));
        });
        // Likes on a mail
        on(router, ENHANCE + "api/biz/emoticon/list", this::listLikes);
        on(router, ENHANCE + "api/biz/emoticon/create", this::like);
        on(router, ENHANCE + "api/biz/emoticon/info", this::likeInfo);
        // Medals and praise letters
        on(router, "medals", call -> {
            call.requireUser();
            call.ok(Json.obj("medals", Json.array(store().medals)));
        });
        on(router, "person/medals", call -> call.ok(Json.obj("medals", awardedMedals(call, false))));
        on(router, "person/medal/stats", call -> {
            JsonArray medals = awardedMedals(call, true);
            long total = 0;
            for (JsonElement m : medals) total += Json.num(m.getAsJsonObject(), "count", 0);
            call.ok(Json.obj("total", total, "medals", medals));
        });
        on(router, "person/praise", call -> {
            if ("POST".equalsIgnoreCase(call.method())) praise(call);
            else praiseDetails(call);
        });
        on(router, "person/pendant/set", call -> {
            MailServiceStore.User u = store().user(call.requireUser());
            long id = Json.num(call.body(), "id", -1);
            JsonObject medal = store().medal(id);
            if (medal == null || awarded(call.requireUser(), id).isEmpty()) {
                call.fail(400, "medal not awarded");
                return;
            }
            u.pendantMedal = id;
            call.ok(Json.obj("pendantImageUrl", Json.str(medal, "pendantImageUrl")));
        });
        on(router, "person/pendant/cancel", call -> {
            MailServiceStore.User u = store().user(call.requireUser());
            if (u.pendantMedal == Json.num(call.body(), "id", -1)) u.pendantMedal = 0;
            call.ok("");
        });
        // Task mails (the rest of api/biz/taskEmail/* is the tasks part's)
        on(router, "api/biz/taskEmail/create", this::createTaskMail);
        on(router, "api/biz/taskEmail/list", this::listTaskMails);
        // Sharing
        on(router, "api/pub/mail-share/wechat", this::shareLink);
        on(router, "api/pub/mail-share/email/info", this::sharedMail);
        on(router, "api/pub/e-share/create", this::shareToTeams);
        on(router, "api/pub/e-share/cancel", this::cancelTeamShare);
        on(router, "api/pub/e-share/e-teams", this::mailTeams);
        on(router, "api/pub/e-team/create", this::createMailTeam);
        on(router, "api/pub/e-team/e-msgs", this::teamMails);
        on(router, "api/pub/e-team/e-msg", this::teamMail);
        // Customer-exchange snapshot mails
        on(router, "api/biz/app/email/search", call -> snapshotSearch(call, Json.str(call.body(), "companyId")));
        on(router, "api/biz/email/search", call -> snapshotSearch(call, null));
        on(router, "api/biz/email/readMessage", this::snapshotRead);
        // Mail trace
        on(router, "mailapi/biz/client/track/info", call -> call.json(Json.obj("code", "200", "data", Json.obj("track", store().user(call.requireUser()).mailTrace))));
        // Cloud attachments and translation
        on(router, "api/mail/cloud-attachment/parse-download-url", this::parseCloudUrl);
        on(router, "api/mail/cloud-attachment/assemble-cloud-attachment", this::assembleCloudAttachment);
        on(router, "api/mail/cloud-translate/html", this::notTranslated);
        on(router, "api/mail/cloud-translate/text", this::notTranslated);
    }

    // ---------------------------------------------------------------- signatures

    private static String base(Call call) {
        String host = call.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host) + "/";
    }

    private JsonArray signTemplates(Call call) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store().seed.getAsJsonObject("signature").getAsJsonArray("templates")) {
            JsonObject t = e.getAsJsonObject();
            out.add(Json.obj("id", Json.num(t, "id", 0), "picUrl", Json.str(t, "picUrl")));
        }
        return out;
    }

    private JsonObject signTemplate(long id) {
        JsonArray all = store().seed.getAsJsonObject("signature").getAsJsonArray("templates");
        for (JsonElement e : all) if (Json.num(e.getAsJsonObject(), "id", -1) == id) return e.getAsJsonObject();
        return all.get(0).getAsJsonObject();
    }

    private JsonObject findSignature(MailServiceStore.User u, long id) {
        for (JsonObject s : u.signatures) if (Json.num(s, "signId", -1) == id) return s;
        return null;
    }

    private static String escape(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The signature's block as it goes into a mail, laid out as its style (template) says. */
    private String signatureDiv(JsonObject sign) {
        String rich = Json.str(sign, "rtxContent");
        if (rich != null) return "<div class=\"mail-signature\">" + rich + "</div>";
        StringBuilder lines = new StringBuilder();
        String name = Json.str(sign, "name");
        if (name != null && !name.isEmpty()) lines.append("<div style=\"font-weight:bold;font-size:14px\">").append(escape(name)).append("</div>");
        for (String field : new String[]{"position", "companyName", "emailAddr", "phoneNo", "addr"}) {
            String v = Json.str(sign, field);
            if (v != null && !v.isEmpty()) lines.append("<div>").append(escape(v)).append("</div>");
        }
        if (sign.has("userAddItem") && sign.get("userAddItem").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : sign.getAsJsonObject("userAddItem").entrySet()) {
                if (!e.getValue().isJsonNull() && !e.getValue().getAsString().isEmpty()) lines.append("<div>").append(escape(e.getValue().getAsString())).append("</div>");
            }
        }
        String photo = Json.str(sign, "profilePhoto");
        String img = photo == null || photo.isEmpty() ? "" : "<img src=\"" + escape(photo) + "\" style=\"width:48px;height:48px;border-radius:24px\"/>";
        boolean vertical = "vertical".equals(Json.str(signTemplate(Json.num(sign, "signTemplateId", 0)), "layout"));
        StringBuilder div = new StringBuilder("<div class=\"mail-signature\" style=\"font-size:12px;color:#333\">");
        if (vertical) {
            div.append(img.isEmpty() ? "" : "<div>" + img + "</div>").append(lines);
        } else {
            div.append("<table><tr>").append(img.isEmpty() ? "" : "<td style=\"padding-right:8px\">" + img + "</td>").append("<td>").append(lines).append("</td></tr></table>");
        }
        if (sign.has("showAppVipTag") && sign.get("showAppVipTag").getAsBoolean()) {
            div.append("<div style=\"color:#999;font-size:11px;margin-top:6px\">").append(escape(Json.str(store().seed.getAsJsonObject("signature"), "footer"))).append("</div>");
        }
        return div.append("</div>").toString();
    }

    private static String page(String div) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + div + "</body></html>";
    }

    /** A signature as the list shows it (SignatureListItemModel). */
    private JsonObject listItem(JsonObject sign, boolean html) {
        String div = signatureDiv(sign);
        JsonObject info = Json.copy(sign);
        info.remove("rtxContent");
        return Json.obj("divContent", div, "htmlContent", html ? page(div) : "", "isFromApp", !sign.has("rtxContent"),
                "signId", Json.num(sign, "signId", 0), "signInfoDTO", info);
    }

    private static JsonObject defaultItem(JsonElement e) {
        JsonObject d = e != null && e.isJsonObject() ? Json.copy(e.getAsJsonObject()) : new JsonObject();
        for (String k : new String[]{"control", "compose", "reply", "forward"}) {
            if (!d.has(k) || d.get(k).isJsonNull()) d.addProperty(k, false);
        }
        return d;
    }

    /** Keeps one default signature per use: this one takes the uses it is the default for from the others. */
    private static void takeDefaults(MailServiceStore.User u, JsonObject sign) {
        JsonObject d = sign.getAsJsonObject("defaultItem");
        for (JsonObject other : u.signatures) {
            if (other == sign) continue;
            JsonObject od = other.getAsJsonObject("defaultItem");
            for (String use : new String[]{"compose", "reply", "forward"}) {
                if (d.get(use).getAsBoolean()) od.addProperty(use, false);
            }
        }
    }

    /** The stored fields of a SignatureDetailModel body. */
    private static JsonObject signFields(JsonObject body, long id) {
        JsonObject s = new JsonObject();
        s.addProperty("signId", id);
        for (String k : new String[]{"profilePhoto", "name", "position", "companyName", "emailAddr", "phoneNo", "addr"}) {
            String v = Json.str(body, k);
            s.addProperty(k, v == null ? "" : v);
        }
        s.add("userAddItem", body.has("userAddItem") && body.get("userAddItem").isJsonObject() ? Json.copy(body.getAsJsonObject("userAddItem")) : new JsonObject());
        if (body.has("signTemplateId") && !body.get("signTemplateId").isJsonNull()) s.addProperty("signTemplateId", Json.num(body, "signTemplateId", 0));
        else s.add("signTemplateId", null);
        s.addProperty("showAppVipTag", body.has("showAppVipTag") && !body.get("showAppVipTag").isJsonNull() && body.get("showAppVipTag").getAsBoolean());
        s.add("defaultItem", defaultItem(body.get("defaultItem")));
        return s;
    }

    private void allSignatures(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        boolean html = Boolean.parseBoolean(call.param("needHtmlContent", "false"));
        JsonArray out = new JsonArray();
        for (JsonObject s : u.signatures) out.add(listItem(s, html));
        call.ok(out);
    }

    private void signature(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        JsonObject s = findSignature(u, call.longParam("id", -1));
        if (s == null) {
            call.fail(404, "no such signature");
            return;
        }
        JsonObject info = Json.copy(s);
        info.remove("rtxContent");
        call.ok(info);
    }

    private void storeSignature(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        JsonObject s = signFields(call.body(), Json.id());
        if (Json.str(s, "name").isEmpty()) {
            call.fail(400, "name missing");
            return;
        }
        u.signatures.add(s);
        takeDefaults(u, s);
        call.ok(Json.obj("signId", Json.num(s, "signId", 0)));
    }

    private void updateSignature(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        long id = Json.num(call.body(), "signId", -1);
        JsonObject old = findSignature(u, id);
        if (old == null) {
            call.fail(404, "no such signature");
            return;
        }
        JsonObject s = signFields(call.body(), id);
        u.signatures.set(u.signatures.indexOf(old), s);
        takeDefaults(u, s);
        call.ok(listItem(s, true));
    }

    private void updateRichSignature(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        JsonObject body = call.body();
        JsonObject s = findSignature(u, Json.num(body, "signId", -1));
        if (s == null) {
            call.fail(404, "no such signature");
            return;
        }
        String rich = Json.str(body, "rtxContent");
        s.addProperty("rtxContent", rich == null ? "" : rich);
        s.add("defaultItem", defaultItem(body.get("defaultItem")));
        takeDefaults(u, s);
        call.ok(listItem(s, true));
    }

    private void deleteSignature(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        JsonObject s = findSignature(u, call.longParam("signId", -1));
        if (s == null) {
            call.fail(404, "no such signature");
            return;
        }
        u.signatures.remove(s);
        call.ok(true);
    }

    private void previewSignature(Call call) {
        call.requireUser();
        JsonObject info = call.body().has("signInfo") && call.body().get("signInfo").isJsonObject() ? call.body().getAsJsonObject("signInfo") : new JsonObject();
        String div = signatureDiv(signFields(info, Json.num(info, "signId", 0)));
        call.ok(Json.obj("divHtml", div, "html", page(div)));
    }

    /** The signature a new mail gets when the user has none yet: made from the account, the default for every use. */
    private void defaultSignature(Call call) {
        Account user = call.requireUser();
        MailServiceStore.User u = store().user(user);
        for (JsonObject s : u.signatures) {
            if (s.getAsJsonObject("defaultItem").get("compose").getAsBoolean()) {
                call.ok(listItem(s, true));
                return;
            }
        }
        if (!u.signatures.isEmpty()) {
            call.ok(listItem(u.signatures.get(0), true));
            return;
        }
        String name = call.param("name", "");
        JsonObject body = Json.obj("profilePhoto", call.param("profileUrl", ""), "name", name.isEmpty() ? user.name() : name,
                "companyName", Json.str(server.accounts().seed, "company"), "emailAddr", user.email(),
                "signTemplateId", Json.num(signTemplates(call).get(0).getAsJsonObject(), "id", 0), "showAppVipTag", true,
                "defaultItem", Json.obj("control", true, "compose", true, "reply", true, "forward", true));
        JsonObject s = signFields(body, Json.id());
        u.signatures.add(s);
        call.ok(listItem(s, true));
    }

    private void uploadSignPicture(Call call) {
        call.requireUser();
        Call.Upload file = call.file();
        if (file == null || file.bytes.length == 0) {
            call.fail(400, "no picture");
            return;
        }
        String id = String.valueOf(Json.id());
        store().pictures.put(id, file);
        call.ok(Json.obj("picUrl", base(call) + "api/biz/mail/sign/pic/" + id));
    }

    private void signPicture(Call call) {
        Call.Upload file;
        synchronized (store()) {
            file = store().pictures.get(call.lastSegment());
        }
        if (file == null) {
            call.send(404, "text/plain", "no such picture");
            return;
        }
        call.send(200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
    }

    // ---------------------------------------------------------------- templates

    private JsonObject template(MailServiceStore.User u, String id) {
        if (id == null) return null;
        for (JsonObject t : u.templates) if (id.equals(Json.str(t, "templateId"))) return t;
        for (JsonElement e : store().seed.getAsJsonArray("enterpriseTemplates")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "templateId"))) {
                JsonObject t = Json.copy(e.getAsJsonObject());
                t.addProperty("templateType", "ENTERPRISE");
                return t;
            }
        }
        return null;
    }

    private static JsonObject templateRow(JsonObject t) {
        return Json.obj("templateId", Json.str(t, "templateId"), "templateName", Json.str(t, "templateName"),
                "thumbnail", Json.obj("url", ""), "templateType", Json.str(t, "templateType"));
    }

    private void listTemplates(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        boolean enterprise = call.param("supportNewTemplateType", "").contains("ENTERPRISE");
        long halfYearAgo = System.currentTimeMillis() - 183L * 24 * 3600 * 1000;
        JsonArray tabs = new JsonArray();
        for (JsonElement e : store().seed.getAsJsonArray("templateTabs")) {
            JsonObject tab = e.getAsJsonObject();
            long tabId = Json.num(tab, "tabId", 0);
            List<JsonObject> rows = new ArrayList<>();
            if (tabId == 1) {
                List<Map.Entry<String, Long>> used = new ArrayList<>(u.templateUse.entrySet());
                used.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                for (Map.Entry<String, Long> use : used) {
                    JsonObject t = template(u, use.getKey());
                    if (t != null && use.getValue() >= halfYearAgo && (enterprise || !"ENTERPRISE".equals(Json.str(t, "templateType")))) rows.add(templateRow(t));
                }
            } else if (tabId == 2) {
                for (JsonObject t : u.templates) rows.add(templateRow(t));
            } else if (tabId == 4) {
                if (!enterprise) continue;
                for (JsonElement t : store().seed.getAsJsonArray("enterpriseTemplates")) rows.add(templateRow(template(u, Json.str(t.getAsJsonObject(), "templateId"))));
            }
            tabs.add(Json.obj("tab", Json.str(tab, "tab"), "tabId", tabId, "templateList", Json.array(rows), "tailDesc", Json.str(tab, "tailDesc")));
        }
        call.ok(tabs);
    }

    private void templateDetail(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        JsonObject t = template(u, call.param("templateId"));
        if (t == null) {
            call.fail(404, "no such template");
            return;
        }
        call.ok(Json.obj("templateId", Json.str(t, "templateId"), "templateName", Json.str(t, "templateName"), "thumbnail", Json.obj("url", ""),
                "content", Json.str(t, "content"), "subject", Json.str(t, "subject"), "to", addresses(t.get("to")), "cc", addresses(t.get("cc")), "bcc", addresses(t.get("bcc"))));
    }

    private void saveTemplate(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        JsonObject body = call.body();
        String name = Json.str(body, "templateName");
        if (name == null || name.isBlank()) {
            call.fail(400, "template name missing");
            return;
        }
        String id = Json.str(body, "templateId");
        JsonObject t = null;
        if (id != null && !id.isEmpty()) {
            for (JsonObject own : u.templates) if (id.equals(Json.str(own, "templateId"))) t = own;
            if (t == null) {
                call.fail(404, "no such template of yours");
                return;
            }
        }
        for (JsonObject own : u.templates) {
            if (own != t && name.equals(Json.str(own, "templateName"))) {
                call.fail(400, "a template of this name exists");
                return;
            }
        }
        if (t == null) {
            t = Json.obj("templateId", "p" + Json.id(), "templateType", "PERSONAL");
            u.templates.add(0, t);
        }
        t.addProperty("templateName", name);
        t.addProperty("subject", Json.str(body, "subject") == null ? "" : Json.str(body, "subject"));
        t.addProperty("content", Json.str(body, "content") == null ? "" : Json.str(body, "content"));
        t.add("to", addresses(body.get("to")));
        t.add("cc", addresses(body.get("cc")));
        t.add("bcc", addresses(body.get("bcc")));
        call.ok(true);
    }

    private void deleteTemplate(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        String id = call.param("templateId");
        boolean removed = u.templates.removeIf(t -> Json.str(t, "templateId").equals(id));
        if (!removed) {
            call.fail(404, "no such template of yours");
            return;
        }
        u.templateUse.remove(id);
        call.ok(true);
    }

    /** A list of addresses from a JSON array (null or not an array: none). */
    private static JsonArray addresses(JsonElement e) {
        JsonArray out = new JsonArray();
        if (e != null && e.isJsonArray()) {
            for (JsonElement a : e.getAsJsonArray()) if (!a.isJsonNull() && !a.getAsString().isBlank()) out.add(a.getAsString().trim());
        }
        return out;
    }

    // ---------------------------------------------------------------- settings, priorities

    private JsonObject alert(Call call) {
        MailServiceStore.User u = store().user(call.requireUser());
        int type = (int) call.longParam("type", 4);
        return u.alerts.computeIfAbsent(type, t -> Json.obj("type", t, "status", 1, "mailAlert", 0, "smsAlert", 0));
    }

    private void priorities(Call call) {
        Account user = call.requireUser();
        MailServiceStore.User u = store().user(user);
        String type = call.param("priorityType", "0");
        JsonArray out = new JsonArray();
        for (JsonObject p : u.priorities.values()) {
            String email = Json.str(p, "email");
            boolean colleague = email.endsWith("@" + user.domain());
            if ("0".equals(type) || ("1".equals(type) && !colleague) || ("2".equals(type) && colleague)) out.add(Json.copy(p));
        }
        call.ok(Json.obj("priorities", out));
    }

    // ---------------------------------------------------------------- likes

    private static String address(String s) {
        if (s == null) return "";
        int lt = s.lastIndexOf('<'), gt = s.lastIndexOf('>');
        String a = lt >= 0 && gt > lt ? s.substring(lt + 1, gt) : s;
        return a.replace("\"", "").trim().toLowerCase();
    }

    private String tidOf(String tid, String mid) {
        if (tid != null && !tid.isEmpty()) return tid;
        return mid == null ? null : store().tidOfMid.get(mid);
    }

    private JsonObject likeSummary(String tid, MailServiceStore.Likes likes, String me) {
        return Json.obj("email_tid", tid, "count", likes.records.size(), "type", 1, "email_tid_type", 1,
                "participated", me != null && likes.records.containsKey(me));
    }

    private void listLikes(Call call) {
        Account user = call.requireUser();
        JsonObject tidMap = new JsonObject(), midMap = new JsonObject();
        JsonElement ids = call.body().get("email_ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                JsonObject id = e.getAsJsonObject();
                String mid = Json.str(id, "mid"), tid = tidOf(Json.str(id, "tid"), mid);
                MailServiceStore.Likes likes = tid == null ? null : store().likes.get(tid);
                if (likes == null || likes.records.isEmpty()) continue;
                JsonObject summary = likeSummary(tid, likes, user.email().toLowerCase());
                if (Json.str(id, "tid") != null && !Json.str(id, "tid").isEmpty()) tidMap.add(tid, summary);
                if (mid != null && !mid.isEmpty()) midMap.add(mid, Json.copy(summary));
            }
        }
        call.ok(Json.obj("tidMap", tidMap, "midMap", midMap));
    }

    private JsonArray likers(MailServiceStore.Likes likes, int page, int count) {
        List<JsonObject> all = new ArrayList<>(likes.records.values());
        Collections.reverse(all);
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < all.size() && out.size() < count; i++) out.add(Json.copy(all.get(i)));
        return out;
    }

    private void like(Call call) {
        Account user = call.requireUser();
        String mid = call.param("email_mid"), tid = tidOf(call.param("email_tid"), mid);
        if (tid == null || tid.isEmpty()) {
            call.fail(400, "email_tid missing");
            return;
        }
        String senderMid = call.param("sender_mid");
        if (mid != null && !mid.isEmpty()) store().tidOfMid.put(mid, tid);
        if (senderMid != null && !senderMid.isEmpty()) store().tidOfMid.put(senderMid, tid);
        MailServiceStore.Likes likes = store().likes.computeIfAbsent(tid, t -> new MailServiceStore.Likes());
        if (call.param("email_title") != null) likes.title = call.param("email_title");
        if (call.param("sender_email") != null) likes.sender = address(call.param("sender_email"));
        String me = user.email().toLowerCase();
        boolean first = false;
        if (Boolean.parseBoolean(call.param("participated", "true"))) {
            first = likes.ever.add(me);
            likes.records.putIfAbsent(me, Json.obj("acc_id", user.str("id"), "acc_email", user.email(), "displayName", user.name(), "headUrl", "", "nick_name", user.name()));
        } else {
            likes.records.remove(me);
        }
        Account sender = server.accounts().byEmail(likes.sender);
        call.ok(Json.obj("email_tid", tid, "count", likes.records.size(), "participated", likes.records.containsKey(me),
                "email_id_type", 1, "type", 1, "involvedRecords", likers(likes, 1, 20),
                "sender_is_internal", likes.sender == null || sender != null || likes.sender.endsWith("@" + user.domain()),
                "first_participated", first));
    }

    private void likeInfo(Call call) {
        Account user = call.requireUser();
        String tid = tidOf(call.param("email_tid"), call.param("email_mid"));
        MailServiceStore.Likes likes = tid == null ? null : store().likes.get(tid);
        if (likes == null) likes = new MailServiceStore.Likes();
        int page = (int) call.longParam("page", 1), count = (int) call.longParam("pageCount", 20);
        call.ok(Json.obj("email_tid", tid == null ? "" : tid, "count", likes.records.size(),
                "participated", likes.records.containsKey(user.email().toLowerCase()), "type", 1, "email_tid_type", 1,
                "involvedRecords", likers(likes, page, count)));
    }

    // ---------------------------------------------------------------- medals, praise letters

    /** The person an accountId names: a seeded account by its id, else by the address. */
    private String personEmail(String accountId, String email) {
        Account a = store().accountById(accountId);
        if (a == null) a = server.accounts().byEmail(email);
        return a != null ? a.email().toLowerCase() : email == null ? accountId : email.toLowerCase();
    }

    private List<JsonObject> awarded(Account person, long medalId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject letter : store().praiseLetters) {
            if (Json.num(letter, "medalId", -1) != medalId) continue;
            for (JsonElement w : letter.getAsJsonArray("winners")) {
                if (w.getAsString().equalsIgnoreCase(person.email())) out.add(letter);
            }
        }
        return out;
    }

    private JsonObject operator(String email) {
        Account a = server.accounts().byEmail(email);
        return Json.obj("name", a != null ? a.name() : email, "email", email, "accountId", a != null ? a.str("id") : "");
    }

    private JsonArray awardedMedals(Call call, boolean onlyAwarded) {
        call.requireUser();
        String accountId = call.param("accountId");
        Account person = store().accountById(accountId);
        if (person == null) person = server.accounts().byEmail(accountId);
        JsonArray out = new JsonArray();
        if (person == null) return out;
        MailServiceStore.User u = store().user(person);
        for (JsonObject medal : store().medals) {
            long id = Json.num(medal, "id", 0);
            List<JsonObject> letters = awarded(person, id);
            if (onlyAwarded && letters.isEmpty()) continue;
            JsonArray praise = new JsonArray();
            for (JsonObject l : letters) {
                praise.add(Json.obj("id", Json.num(l, "id", 0), "presenter", Json.str(l, "presenter"), "presentationWords", Json.str(l, "presentationWords"),
                        "operator", operator(Json.str(l, "operator")), "timestamp", Json.num(l, "timestamp", 0)));
            }
            out.add(Json.obj("id", id, "name", Json.str(medal, "name"), "description", Json.str(medal, "description"), "count", letters.size(),
                    "status", letters.isEmpty() ? 0 : 1, "imageUrl", Json.str(medal, "imageUrl"), "grayImageUrl", Json.str(medal, "grayImageUrl"),
                    "pendantImageUrl", Json.str(medal, "pendantImageUrl"), "praiseLetters", praise, "asPendant", u.pendantMedal == id));
        }
        return out;
    }

    private void praiseDetails(Call call) {
        call.requireUser();
        long id = call.longParam("praiseId", -1);
        for (JsonObject letter : store().praiseLetters) {
            if (Json.num(letter, "id", -1) != id) continue;
            JsonArray winners = new JsonArray();
            for (JsonElement w : letter.getAsJsonArray("winners")) {
                Account a = server.accounts().byEmail(w.getAsString());
                winners.add(Json.obj("name", a != null ? a.name() : w.getAsString(), "email", w.getAsString(), "accountId", a != null ? Json.num(a.data, "id", 0) : 0));
            }
            call.ok(Json.obj("medal", store().medal(Json.num(letter, "medalId", 0)), "presenter", Json.str(letter, "presenter"),
                    "presentationWords", Json.str(letter, "presentationWords"), "operator", operator(Json.str(letter, "operator")), "winners", winners));
            return;
        }
        call.fail(404, "no such praise letter");
    }

    /** The recipients of a compose body (to, cc, bcc), as plain addresses. */
    private static Set<String> recipients(JsonObject attrs) {
        Set<String> out = new LinkedHashSet<>();
        for (String k : new String[]{"to", "cc", "bcc"}) {
            JsonElement e = attrs.get(k);
            if (e == null || !e.isJsonArray()) continue;
            for (JsonElement a : e.getAsJsonArray()) if (!address(a.getAsString()).isEmpty()) out.add(address(a.getAsString()));
        }
        return out;
    }

    /** Sends a mail of a compose body through the mail server's store, with a block of the app's own marks; returns its id. */
    private String deliver(Account user, JsonObject attrs, Set<String> to, String mark) {
        String subject = Json.str(attrs, "subject");
        String content = Json.str(attrs, "content");
        return server.part(MailServerPart.class).deliver(user.email(), new ArrayList<>(to), subject == null ? "" : subject,
                (content == null ? "" : content) + mark, new ArrayList<>());
    }

    /** The mail server's answer shape (MailApiResponse): code S_OK and the mail's id in "var". */
    private static void mailAnswer(Call call, String code, Object var) {
        call.json(Json.obj("code", code, "var", var));
    }

    private void praise(Call call) {
        Account user = call.requireUser();
        JsonObject body = call.body();
        JsonObject letter = body.getAsJsonObject("praiseLetter");
        JsonObject compose = body.getAsJsonObject("compose");
        JsonObject attrs = compose == null ? null : compose.getAsJsonObject("attrs");
        if (letter == null || attrs == null || store().medal(Json.num(letter, "medalId", 0)) == null) {
            mailAnswer(call, "FA_INVALID_PARAM", null);
            return;
        }
        List<String> winners = new ArrayList<>();
        JsonArray ws = letter.has("winners") && letter.get("winners").isJsonArray() ? letter.getAsJsonArray("winners") : new JsonArray();
        for (JsonElement w : ws) {
            JsonObject o = w.getAsJsonObject();
            winners.add(personEmail(Json.str(o, "accountId"), Json.str(o, "email")));
        }
        if (winners.isEmpty()) {
            mailAnswer(call, "FA_INVALID_PARAM", null);
            return;
        }
        Set<String> to = recipients(attrs);
        if (letter.has("addWinnersToReceiver") && letter.get("addWinnersToReceiver").getAsBoolean()) to.addAll(winners);
        if (to.isEmpty()) {
            mailAnswer(call, "FA_MISSING_RCPT", null);
            return;
        }
        long id = Json.id();
        JsonObject stored = Json.obj("id", id, "medalId", Json.num(letter, "medalId", 0), "presenter", Json.str(letter, "presenter"),
                "presentationWords", Json.str(letter, "presentationWords"), "operator", user.email(), "winners", winners, "timestamp", System.currentTimeMillis());
        String mid = deliver(user, attrs, to, "<div class=\"divNeteaseSiriusPraise\" data-praise-id=\"" + id + "\"></div>");
        if (mid == null) {
            mailAnswer(call, "FA_DELIVER", null);
            return;
        }
        stored.addProperty("mid", mid);
        store().praiseLetters.add(stored);
        mailAnswer(call, "S_OK", mid);
    }

    // ---------------------------------------------------------------- task mails

    private void createTaskMail(Call call) {
        Account user = call.requireUser();
        JsonObject body = call.body();
        JsonObject compose = body.getAsJsonObject("compose");
        JsonObject attrs = compose == null ? null : compose.getAsJsonObject("attrs");
        JsonObject task = body.getAsJsonObject("task");
        if (attrs == null || task == null || Json.str(task, "title") == null) {
            mailAnswer(call, "FA_INVALID_PARAM", null);
            return;
        }
        Set<String> to = recipients(attrs);
        if (to.isEmpty()) {
            mailAnswer(call, "FA_MISSING_RCPT", null);
            return;
        }
        JsonObject made = server.part(ContactsPart.class).createTask(user, Json.copy(task));
        long todoId = made == null ? -1 : Json.num(made, "todoId", Json.num(made, "id", -1));
        if (todoId <= 0) {
            mailAnswer(call, "FA_TASK_NOT_CREATED", null);
            return;
        }
        String mid = deliver(user, attrs, to, "<div class=\"divNeteaseSiriusTask\" data-task-id=\"" + todoId + "\"></div>");
        if (mid == null) {
            mailAnswer(call, "FA_DELIVER", null);
            return;
        }
        JsonObject sent = readMail(call, user, mid);
        String tid = sent == null || Json.str(sent, "tid") == null ? mid : Json.str(sent, "tid");
        store().taskMails.add(Json.obj("todoId", todoId, "tid", tid, "mid", mid, "creator", user.email()));
        mailAnswer(call, "S_OK", mid);
    }

    /** A person of the tasks store (kept by address) as the app names them: the account id, else the address. */
    private String personId(String email) {
        Account a = server.accounts().byEmail(email);
        return a != null ? a.str("id") : email;
    }

    private static List<String> emails(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                String v = x.isJsonObject() ? Json.str(x.getAsJsonObject(), "email") : x.isJsonNull() ? null : x.getAsString();
                if (v != null) out.add(v.toLowerCase());
            }
        }
        return out;
    }

    /**
     * A task of the tasks store (creator, executors [{email, status, completeTime}], followers, deadline in seconds …) as
     * the app's TaskItem for this reader, with the mail it was made from.
     */
    private JsonObject taskItem(JsonObject t, JsonObject record, Account me) {
        String creator = String.valueOf(Json.str(t, "creator")).toLowerCase(), mine = me.email().toLowerCase();
        JsonArray executors = new JsonArray();
        int done = 0;
        boolean executor = false;
        JsonElement ex = t.get("executors");
        if (ex != null && ex.isJsonArray()) {
            for (JsonElement e : ex.getAsJsonArray()) {
                JsonObject x = e.getAsJsonObject();
                String email = String.valueOf(Json.str(x, "email")).toLowerCase();
                executor |= email.equals(mine);
                if (Json.num(x, "status", 0) == 1) done++;
                executors.add(Json.obj("accId", personId(email), "status", Json.num(x, "status", 0), "type", email.equals(creator) ? 3 : 2, "completeTime", x.get("completeTime")));
            }
        }
        List<String> followers = emails(t.get("followers"));
        JsonArray focus = new JsonArray();
        for (String f : followers) focus.add(personId(f));
        long deadline = Json.num(t, "deadline", 0);
        boolean overdue = deadline > 0 && Json.num(t, "status", 0) == 0 && deadline < System.currentTimeMillis() / 1000;
        int userType = (creator.equals(mine) ? 1 : 0) + (executor ? 2 : 0) + (followers.contains(mine) ? 4 : 0);
        // The viewer's own copy of the task mail (the sender's id for the sender)
        String mid = server.part(MailServerPart.class).mailOf(me, Json.str(record, "tid"));
        if (mid == null) mid = Json.str(record, "mid");
        JsonObject item = Json.obj("todoId", Json.num(t, "todoId", 0), "title", Json.str(t, "title"), "content", Json.str(t, "content"),
                "status", Json.num(t, "status", 0), "completed", done, "total", executors.size(), "type", Json.num(t, "type", 0),
                "alertAt", t.get("alertAt"), "deadline", t.get("deadline"), "overdue", overdue, "alert", !"false".equals(Json.str(t, "alert")),
                "createdAt", Json.num(t, "createdAt", 0), "createdBy", personId(creator), "executorList", executors,
                "mailInfos", Json.array(Collections.singletonList(Json.obj("tid", Json.str(record, "tid"), "mid", mid, "sourceType", 1))),
                "userType", userType, "alertTime", t.get("alertTime"), "focusList", focus, "groupType", overdue ? 1 : 2,
                "sourceType", t.get("sourceType"), "sourceContent", Json.str(t, "sourceContent"), "sourceId", Json.str(t, "sourceId"),
                "sourceExt", Json.str(t, "sourceExt"), "sourceUrl", Json.str(t, "sourceUrl"), "taskType", Json.num(t, "taskType", 0));
        return userType == 0 && !mine.equals(Json.str(record, "creator")) ? null : item;
    }

    /** The task mails the user takes part in: status 0 the open ones, another status the finished or closed ones; newest first. */
    private void listTaskMails(Call call) {
        Account user = call.requireUser();
        long status = call.longParam("status", 0);
        int page = (int) Math.max(1, call.longParam("page", 1));
        int size = (int) Math.max(1, call.longParam("size", 20));
        List<JsonObject> items = new ArrayList<>(), records = new ArrayList<>();
        ContactsPart tasksPart = server.part(ContactsPart.class);
        for (int i = store().taskMails.size() - 1; i >= 0; i--) {
            JsonObject record = store().taskMails.get(i);
            JsonObject task = tasksPart.task(String.valueOf(Json.num(record, "todoId", 0)));
            JsonObject item = task == null ? null : taskItem(task, record, user);
            // status 1 (or 0): in progress, 2: done, -1: all (the app's in-progress screen asks 1, its paged list -1)
            if (item == null || status >= 0 && (Json.num(item, "status", 0) == 0) != (status <= 1)) continue;
            items.add(item);
            records.add(record);
        }
        JsonArray todoList = new JsonArray(), todoToMails = new JsonArray();
        int from = (page - 1) * size;
        for (int i = from; i < items.size() && i < from + size; i++) {
            todoList.add(items.get(i));
            JsonObject r = records.get(i);
            todoToMails.add(Json.obj("todoId", Json.num(r, "todoId", 0), "tid", Json.str(r, "tid"), "mid", Json.str(items.get(i).getAsJsonArray("mailInfos").get(0).getAsJsonObject(), "mid")));
        }
        call.ok(Json.obj("size", todoList.size(), "todoList", todoList, "todoToMails", todoToMails, "hasNextPage", from + size < items.size() ? 1 : 0));
    }

    // ---------------------------------------------------------------- sharing

    /**
     * Asks another part through its own path, with the caller's credentials (session query, token header, cookies): the
     * mail store and the disk have no other way in. The answer's JSON, or null when it cannot be had.
     */
    private JsonObject ask(Call call, String path, JsonObject body) {
        String sid = call.query("sid");
        String url = base(call) + path + (sid == null ? "" : (path.contains("?") ? "&" : "?") + "sid=" + URLEncoder.encode(sid, StandardCharsets.UTF_8));
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url));
        if (body != null) request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        if (call.header("QIYE_TOKEN") != null) request.header("QIYE_TOKEN", call.header("QIYE_TOKEN"));
        if (call.header("Cookie") != null) request.header("Cookie", call.header("Cookie"));
        try {
            HttpResponse<String> answer = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
            JsonElement json = JsonParser.parseString(answer.body());
            return json.isJsonObject() ? json.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A mail of the caller's mailbox as MailDetailsModel, read with the mail server's own read call; null when it cannot be read. */
    private JsonObject readMail(Call call, Account user, String mid) {
        String path = "coremail".equals(user.system()) ? "mail/api/cmail/message?l=read&action=read" : "js6/s?func=mbox:readMessage&l=read&action=read";
        JsonObject answer = ask(call, path, Json.obj("id", mid, "mode", "both", "returnTid", true));
        if (answer == null || !"S_OK".equals(Json.str(answer, "code"))) return null;
        JsonElement mail = answer.get("var");
        return mail != null && mail.isJsonObject() ? mail.getAsJsonObject() : null;
    }

    private void shareLink(Call call) {
        Account user = call.requireUser();
        String mid = call.param("mid");
        JsonObject mail = mid == null || mid.isEmpty() ? null : readMail(call, user, mid);
        if (mail == null) {
            call.fail(404, "no such mail");
            return;
        }
        JsonObject link = store().shareLinks.get(mid);
        if (link == null) {
            link = Json.obj("key", Long.toString(Json.id(), 36), "owner", user.email(), "mid", mid, "time", System.currentTimeMillis());
            store().shareLinks.put(mid, link);
        }
        link.add("mail", mail);
        call.ok(Json.obj("shareUrl", base(call) + "api/pub/mail-share/email/info?emailMid=" + URLEncoder.encode(mid, StandardCharsets.UTF_8) + "&key=" + Json.str(link, "key")));
    }

    /** A mail shared by link: the copy kept when it was shared (public, no sign-in needed). */
    private void sharedMail(Call call) {
        String mid = call.param("emailMid");
        JsonObject link = mid == null ? null : store().shareLinks.get(mid);
        if (link == null) {
            call.ok(Json.obj("available", false, "email", null));
            return;
        }
        call.ok(Json.obj("available", true, "email", Json.copy(link.getAsJsonObject("mail"))));
    }

    private JsonObject team(String teamId) {
        for (JsonObject t : store().teams) if (Json.str(t, "teamId").equals(teamId)) return t;
        return null;
    }

    private static boolean member(JsonObject team, String yx) {
        if (yx == null) return false;
        if (yx.equals(Json.str(team, "owner"))) return true;
        for (JsonElement m : team.getAsJsonArray("members")) if (yx.equals(m.getAsString())) return true;
        return false;
    }

    private static String first(JsonObject mail, String list) {
        JsonElement e = mail.get(list);
        if (e == null || !e.isJsonArray()) return e == null || e.isJsonNull() ? "" : e.getAsString();
        StringBuilder out = new StringBuilder();
        for (JsonElement x : e.getAsJsonArray()) out.append(out.length() == 0 ? "" : ", ").append(x.getAsString());
        return out.toString();
    }

    /** Shares a mail into teams: each team's list gets one entry for it, with the mail's copy. */
    private void share(Account user, String from, List<String> teamIds, String tid, String mid, JsonObject mail) {
        JsonObject html = mail.has("html") && mail.get("html").isJsonObject() ? mail.getAsJsonObject("html") : new JsonObject();
        String text = String.valueOf(Json.str(html, "content")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        for (String teamId : teamIds) {
            store().teamMails.removeIf(m -> teamId.equals(Json.str(m, "teamId")) && mid.equals(Json.str(m, "emailMid")));
            JsonObject entry = Json.obj("msgId", String.valueOf(Json.id()), "teamId", teamId, "sharer", from, "email", user.email(),
                    "createTime", String.valueOf(System.currentTimeMillis()), "emailTid", tid == null || tid.isEmpty() ? Json.str(mail, "tid") : tid, "emailMid", mid,
                    "subject", Json.str(mail, "subject"), "from", first(mail, "from"), "to", first(mail, "to"),
                    "summary", text.length() > 100 ? text.substring(0, 100) : text, "sentDate", Json.str(mail, "sentDate"), "receivedDate", Json.str(mail, "sentDate"),
                    "attachments", new JsonArray());
            entry.add("mail", Json.copy(mail));
            store().teamMails.add(entry);
        }
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (!x.isJsonNull()) out.add(x.getAsString());
        return out;
    }

    private void shareToTeams(Call call) {
        Account user = call.requireUser();
        JsonObject body = call.body();
        String tid = Json.str(body, "emailTid"), mid = Json.str(body, "emailMid"), from = Json.str(body, "from");
        List<String> teamIds = strings(body.get("teamIds"));
        if (mid == null || teamIds.isEmpty()) {
            call.fail(400, "emailMid and teamIds needed");
            return;
        }
        JsonObject mail = readMail(call, user, mid);
        if (mail == null) {
            call.fail(404, "no such mail");
            return;
        }
        for (String teamId : teamIds) {
            JsonObject t = team(teamId);
            // A chat team the mail service has not seen yet: known from now on, with the sharer in it.
            if (t == null) {
                t = Json.obj("teamId", teamId, "teamName", teamId, "owner", "", "members", new JsonArray(), "icon", "");
                store().teams.add(t);
            }
            if (!member(t, from)) t.getAsJsonArray("members").add(from);
        }
        share(user, from, teamIds, tid, mid, mail);
        call.ok(true);
    }

    private void cancelTeamShare(Call call) {
        Account user = call.requireUser();
        String msgId = Json.str(call.body(), "msgId");
        boolean removed = store().teamMails.removeIf(m -> Json.str(m, "msgId").equals(msgId) && user.email().equalsIgnoreCase(Json.str(m, "email")));
        call.ok(Json.obj("result", removed));
    }

    private void createMailTeam(Call call) {
        Account user = call.requireUser();
        JsonObject body = call.body();
        String owner = Json.str(body, "owner"), mid = Json.str(body, "emailMid");
        if (owner == null || mid == null) {
            call.fail(400, "owner and emailMid needed");
            return;
        }
        JsonObject mail = readMail(call, user, mid);
        if (mail == null) {
            call.fail(404, "no such mail");
            return;
        }
        String teamId = String.valueOf(Json.id());
        String name = Json.str(body, "name");
        name = name == null || name.isEmpty() ? Json.str(mail, "subject") : name;
        store().teams.add(Json.obj("teamId", teamId, "teamName", name, "owner", owner, "members", Json.array(strings(body.get("members"))), "icon", ""));
        // the team's chat: the chat service holds it under the same id
        server.part(ContactsPart.class).createMailTeam(teamId, name, owner, strings(body.get("members")));
        share(user, owner, Collections.singletonList(teamId), Json.str(body, "emailTid"), mid, mail);
        call.ok(Json.obj("teamId", teamId));
    }

    private void mailTeams(Call call) {
        call.requireUser();
        String yx = call.param("yxAccId"), mid = call.param("emailMid"), tid = call.param("emailTid");
        JsonArray own = new JsonArray(), joined = new JsonArray();
        for (JsonObject t : store().teams) {
            if (!member(t, yx)) continue;
            boolean hasMail = false;
            for (JsonObject m : store().teamMails) {
                hasMail |= Json.str(t, "teamId").equals(Json.str(m, "teamId"))
                        && ((mid != null && mid.equals(Json.str(m, "emailMid"))) || (tid != null && !tid.isEmpty() && tid.equals(Json.str(m, "emailTid"))));
            }
            if (!hasMail) continue;
            JsonObject row = Json.obj("teamId", Json.str(t, "teamId"), "teamName", Json.str(t, "teamName"), "icon", Json.str(t, "icon"));
            (yx.equals(Json.str(t, "owner")) ? own : joined).add(row);
        }
        call.ok(Json.obj("ownTeams", own, "joinTeams", joined));
    }

    private void teamMails(Call call) {
        call.requireUser();
        String teamId = call.param("teamId");
        JsonArray msgs = new JsonArray();
        for (int i = store().teamMails.size() - 1; i >= 0; i--) {
            JsonObject m = store().teamMails.get(i);
            if (!Json.str(m, "teamId").equals(teamId)) continue;
            JsonObject row = Json.copy(m);
            row.remove("mail");
            row.remove("sharer");
            row.remove("teamId");
            msgs.add(row);
        }
        call.ok(Json.obj("total", msgs.size(), "msgs", msgs));
    }

    private void teamMail(Call call) {
        call.requireUser();
        String mid = call.param("emailMid"), teamId = call.param("teamId");
        for (JsonObject m : store().teamMails) {
            if (Json.str(m, "teamId").equals(teamId) && Json.str(m, "emailMid").equals(mid)) {
                call.ok(Json.obj("available", true, "email", Json.copy(m.getAsJsonObject("mail"))));
                return;
            }
        }
        call.ok(Json.obj("available", false, "email", null));
    }

    // ---------------------------------------------------------------- snapshot mails, cloud attachments, translation

    /** The service hosts' other envelope (OthersApiResponse): code 0 is success. */
    private static void others(Call call, int code, Object data, String msg) {
        JsonObject o = Json.obj("code", code, "msg", msg, "message", msg, "desc", msg);
        o.add("data", Json.tree(data));
        call.json(o);
    }

    private JsonObject snapshotRow(JsonObject m) {
        return Json.obj("fid", 1, "flags", Json.obj("read", Json.str(m, "read") == null || Boolean.parseBoolean(Json.str(m, "read"))),
                "from", "\"" + Json.str(m, "fromName") + "\" <" + Json.str(m, "from") + ">", "id", Json.str(m, "mid"), "label0", 0, "preferred", null,
                "modifiedDate", Json.str(m, "date"), "receivedDate", Json.str(m, "date"), "sentDate", Json.str(m, "date"), "subject", Json.str(m, "subject"),
                "to", Json.str(m, "to"), "summary", Json.str(m, "content").replaceAll("<[^>]*>", " ").trim(), "size", Json.str(m, "content").length(),
                "convId", null, "convFids", null, "defer", null, "owner", Json.str(m, "owner"));
    }

    /** Customer mails (by the customer's companyId) or a subordinate's mails (by searchItems), newest first, paged by time. */
    private void snapshotSearch(Call call, String companyId) {
        Account user = call.requireUser();
        JsonObject body = call.body();
        String exchange = Json.str(body, "exchangeType"), senderType = Json.str(body, "senderType"), read = Json.str(body, "read");
        long limit = Json.num(body, "limitAll", 30);
        String start = Json.str(body, "startTime"), end = Json.str(body, "endTime");
        List<String> owners = new ArrayList<>();
        JsonElement items = body.get("searchItems");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (Json.str(item, "from") != null) owners.add(Json.str(item, "from").toLowerCase());
                if (start == null) start = Json.str(item, "startTime");
                if (end == null) end = Json.str(item, "endTime");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store().seed.getAsJsonArray("snapshotMails")) {
            JsonObject m = e.getAsJsonObject();
            String owner = Json.str(m, "owner").toLowerCase(), date = Json.str(m, "date");
            boolean mine = owner.equalsIgnoreCase(user.email());
            if (companyId != null) {
                if (!companyId.equals(Json.str(m, "companyId"))) continue;
                if ("my".equals(senderType) && !mine || "partner".equals(senderType) && mine) continue;
            } else if (!owners.contains(owner)) {
                continue;
            }
            boolean sent = owner.equalsIgnoreCase(Json.str(m, "from"));
            if ("send".equals(exchange) && !sent || "receive".equals(exchange) && sent) continue;
            if (read != null && !read.equals(Json.str(m, "read"))) continue;
            if (start != null && !start.isEmpty() && date.compareTo(start) < 0) continue;
            if (end != null && !end.isEmpty() && date.compareTo(end) > 0) continue;
            found.add(m);
        }
        found.sort((a, b) -> Json.str(b, "date").compareTo(Json.str(a, "date")));
        JsonArray out = new JsonArray();
        for (JsonObject m : found) if (out.size() < limit) out.add(snapshotRow(m));
        others(call, 0, Json.obj("emailInfos", out), "");
    }

    private void snapshotRead(Call call) {
        call.requireUser();
        String mid = Json.str(call.body(), "mid"), email = Json.str(call.body(), "email");
        for (JsonElement e : store().seed.getAsJsonArray("snapshotMails")) {
            JsonObject m = e.getAsJsonObject();
            if (!Json.str(m, "mid").equals(mid) || (email != null && !email.equalsIgnoreCase(Json.str(m, "owner")))) continue;
            others(call, 0, Json.obj("sentDate", Json.str(m, "date"), "attachments", new JsonArray(), "subject", Json.str(m, "subject"), "requestReadReceipt", false,
                    "from", Collections.singletonList("\"" + Json.str(m, "fromName") + "\" <" + Json.str(m, "from") + ">"), "to", Collections.singletonList(Json.str(m, "to")),
                    "cc", new JsonArray(), "bcc", new JsonArray(), "priority", 3, "html", Json.obj("content", Json.str(m, "content"), "contentType", "html"),
                    "text", null, "headers", null, "headerRaw", null, "tid", mid, "sentMailId", mid, "antispamInfo", null), "");
            return;
        }
        others(call, 404, null, "no such mail");
    }

    /** An old-style cloud attachment link: downloadable as it is when it points at this server, with the caller's cookies. */
    private void parseCloudUrl(Call call) {
        call.requireUser();
        String url = call.param("cloudAttachmentUrl");
        String host = call.header("Host");
        if (url == null || host == null || !url.matches("https?://" + java.util.regex.Pattern.quote(host) + "/.*")) {
            others(call, 404, null, "not a cloud attachment of this server");
            return;
        }
        StringBuilder cookie = new StringBuilder();
        for (Map.Entry<String, String> c : call.cookies().entrySet()) cookie.append(cookie.length() == 0 ? "" : "; ").append(c.getKey()).append('=').append(c.getValue());
        String token = call.header("QIYE_TOKEN");
        if (cookie.length() == 0 && token != null) cookie.append("QIYE_TOKEN=").append(token);
        others(call, 0, Json.obj("url", url, "cookie", cookie.toString()), "");
    }

    /** The block of cloud attachments a mail carries (the app reads divNeteaseSiriusCloudAttach): one link per identity, from the disk's own answer. */
    private void assembleCloudAttachment(Call call) {
        call.requireUser();
        StringBuilder items = new StringBuilder();
        for (String identity : call.queryAll("identity")) {
            JsonObject answer = identity.isEmpty() ? null
                    : ask(call, "api/biz/attachment/downloadUrl?identity=" + URLEncoder.encode(identity, StandardCharsets.UTF_8), null);
            JsonObject file = answer != null && answer.get("data") != null && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
            if (file == null || Json.str(file, "downloadUrl") == null) {
                others(call, 404, null, "no such cloud attachment");
                return;
            }
            items.append("<a class=\"divNeteaseSiriusCloudAttachItem\" file-name=\"").append(escape(Json.str(file, "fileName"))).append("\" file-size=\"").append(Json.num(file, "fileSize", 0))
                    .append("\" expired=\"").append(Json.num(file, "expireTime", 0)).append("\" download=\"").append(escape(Json.str(file, "downloadUrl"))).append("\" file-id=\"").append(escape(identity))
                    .append("\" href=\"").append(escape(Json.str(file, "downloadUrl"))).append("\">").append(escape(Json.str(file, "fileName"))).append("</a>");
        }
        if (items.length() == 0) {
            others(call, 404, null, "no such cloud attachment");
            return;
        }
        String html = "<div id=\"divNeteaseSiriusCloudAttach\"><div><b>" + escape(Json.str(store().seed, "cloudAttachTitle")) + "</b></div><div>" + items + "</div></div>";
        others(call, 0, html, "");
    }

    /** Machine translation is out of reach here: nothing is translated. */
    private void notTranslated(Call call) {
        call.requireUser();
        others(call, 501, null, "translation is not available");
    }
}
