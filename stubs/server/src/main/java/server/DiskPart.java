/* Stand-in backend (README): The cloud disk: spaces, files, upload and download, sharing, cloud attachments, quota. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class DiskPart implements Part {
    /** The app's disk error codes (CloudErrorCode). */
    private static final int NO_PERMISSION = 10100, DIR_NOT_EXIST = 10204, FILE_NOT_EXIST = 10207, SHARE_NOT_EXIST = 10701;
    private static final int NO_SPACE = 10010, BAD_REQUEST = 400, UNSUPPORTED = 501;

    private final StandInServer server;
    private final DiskStore store;
    private final String bucket;

    DiskPart(StandInServer server) {
        this.server = server;
        this.store = new DiskStore(Seed.load("disk.json"), server.accounts());
        this.bucket = Json.str(store.seed, "bucket");
    }

    /** A refusal that a handler throws; answered in the disk's envelope. */
    private static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private interface DiskHandler {
        Object handle(Call call, Account user) throws Exception;
    }

    /** Serves a disk path: a signed-in user, the answer in the envelope, a refusal as fail(code, message). */
    private void on(Router router, String path, DiskHandler h) {
        router.on(path, call -> {
            Account user = call.requireUser();
            try {
                Object data;
                synchronized (store) {
                    data = h.handle(call, user);
                }
                call.ok(data);
            } catch (Refused r) {
                call.fail(r.code, r.getMessage());
            }
        });
    }

    @Override
    public void register(Router router) {
        // personal space
        on(router, "api/biz/personal/space/checkSpace", (c, u) -> {
            DiskStore.Space s = store.personal(u);
            return Json.obj("spaceId", s.id, "bizId", DiskStore.uid(u), "bizCode", DiskStore.PERSONAL);
        });
        on(router, "api/biz/personal/isLockEnabled", (c, u) -> store.seed.getAsJsonArray("locked").contains(Json.tree(u.email())));
        on(router, "api/biz/personal/dir/getRootDirInfo", (c, u) -> rootInfo(u, store.personal(u)));
        on(router, "api/biz/personal/dir/getDirAndFileList", (c, u) -> dirAndFiles(c, u, DiskStore.PERSONAL));
        on(router, "api/biz/personal/getDirFiles", (c, u) -> dirFilesForMail(c, u, store.personal(u)));
        on(router, "api/biz/personal/dir/getDirDetail", (c, u) -> store.netDir(u, readable(u, dir(c)), DiskStore.PERSONAL));
        on(router, "api/biz/personal/dir/getDirParentPath", (c, u) -> parentPath(u, dir(c)));
        on(router, "api/biz/personal/dir/getDirAvailableVolume", (c, u) -> available(u, dir(c)));
        on(router, "api/biz/personal/dir/listForOperation", (c, u) -> listForOperation(c, u, store.personal(u)));
        on(router, "api/biz/personal/dir/mkDir", (c, u) -> mkDir(c, u, DiskStore.PERSONAL));
        on(router, "api/biz/personal/dir/renameDir", (c, u) -> renameDir(c, u));
        on(router, "api/biz/personal/dir/delDirsOrFiles", (c, u) -> delete(c, u));
        on(router, "api/biz/personal/file/getFileDetail", (c, u) -> store.netFile(u, readable(u, file(c)), DiskStore.PERSONAL));
        on(router, "api/biz/personal/file/renameFile", (c, u) -> renameFile(c, u));
        on(router, "api/biz/personal/file/download", (c, u) -> downloadUrl(c, u, file(c)));
        on(router, "api/biz/personal/file/getUploadToken", (c, u) -> uploadToken(c, u, DiskStore.PERSONAL));
        on(router, "api/biz/personal/file/finishUpload", (c, u) -> finishUpload(c, u, DiskStore.PERSONAL));
        on(router, "api/biz/personal/getFileInternalUrls", (c, u) -> internalUrls(c, u));
        on(router, "api/biz/personal/addAsCloudAttachments", (c, u) -> addAsCloudAttachments(c, u));
        on(router, "api/biz/personal/saveCloudAttachment", (c, u) -> saveCloudAttachment(c, u));
        on(router, "api/biz/personal/asyncSaveMailAttachment", (c, u) -> saveMailAttachment(c, u));

        // enterprise space
        on(router, "api/biz/dir/getRootDirInfo", (c, u) -> rootInfo(u, store.company));
        on(router, "api/biz/dir/getDirAndFileList", (c, u) -> dirAndFiles(c, u, DiskStore.QIYE));
        on(router, "api/biz/qiye/getDirFiles", (c, u) -> dirFilesForMail(c, u, store.company));
        on(router, "api/biz/dir/getDirDetail", (c, u) -> store.netDir(u, readable(u, dir(c)), DiskStore.QIYE));
        on(router, "api/biz/dir/getDirAuth", (c, u) -> store.authority(store.role(u, dir(c))));
        on(router, "api/biz/dir/getDirParentPath", (c, u) -> parentPath(u, dir(c)));
        on(router, "api/biz/dir/getDirAvailableVolume", (c, u) -> available(u, dir(c)));
        on(router, "api/biz/dir/listForOperation", (c, u) -> listForOperation(c, u, store.company));
        on(router, "api/biz/dir/mkDir", (c, u) -> mkDir(c, u, DiskStore.QIYE));
        on(router, "api/biz/dir/renameDir", (c, u) -> renameDir(c, u));
        on(router, "api/biz/dir/delDirsOrFiles", (c, u) -> delete(c, u));
        on(router, "api/biz/dir/move", (c, u) -> move(c, u));
        on(router, "api/biz/file/getFileDetail", (c, u) -> store.netFile(u, readable(u, file(c)), DiskStore.QIYE));
        on(router, "api/biz/file/renameFile", (c, u) -> renameFile(c, u));
        on(router, "api/biz/file/download", (c, u) -> downloadUrl(c, u, file(c)));
        on(router, "api/biz/file/getUploadToken", (c, u) -> uploadToken(c, u, DiskStore.QIYE));
        on(router, "api/biz/file/finishUpload", (c, u) -> finishUpload(c, u, DiskStore.QIYE));
        on(router, "api/biz/qiye/getFileInternalUrls", (c, u) -> internalUrls(c, u));
        on(router, "api/biz/qiye/addAsCloudAttachments", (c, u) -> addAsCloudAttachments(c, u));

        // online documents: out of reach here (BACKEND.md)
        for (String p : new String[]{"api/biz/personal/file/convert2Doc", "api/biz/file/convert2Doc", "api/biz/cooperate/share/convert2Doc",
                "api/biz/personal/covertCloudAttachment2Doc", "api/biz/personal/covertMailAttachment2Doc",
                "api/biz/personal/getMailAttachmentDocCovertStatus"}) {
            on(router, p, (c, u) -> {
                throw new Refused(UNSUPPORTED, "Converting to an online document is not supported");
            });
        }

        // recent, starred, search
        on(router, "api/biz/recently/getRecentlyUseList", (c, u) -> recentList(c, u));
        on(router, "api/biz/recently/listRecentlyUseDir", (c, u) -> recentDirs(c, u));
        on(router, "api/biz/recently/deleteUseRecord", (c, u) -> {
            long id = c.longParam("useRecordId", -1);
            List<DiskStore.Recent> list = store.recents.getOrDefault(u, new ArrayList<>());
            if (!list.removeIf(r -> r.id == id)) throw new Refused(FILE_NOT_EXIST, "No such record");
            return true;
        });
        on(router, "api/biz/recently/getUseRecordDownloadUrl", (c, u) -> downloadUrl(c, u, file(c)));
        on(router, "api/biz/star/list", (c, u) -> starList(c, u));
        on(router, "api/biz/star/add", (c, u) -> {
            DiskStore.Node n = readable(u, resource(c));
            store.stars.computeIfAbsent(u, k -> new java.util.LinkedHashMap<>()).put(n.id, System.currentTimeMillis());
            return true;
        });
        on(router, "api/biz/star/remove", (c, u) -> {
            DiskStore.Node n = resource(c);
            Map<Long, Long> mine = store.stars.get(u);
            if (mine == null || mine.remove(n.id) == null) throw new Refused(FILE_NOT_EXIST, "Not starred");
            return true;
        });
        on(router, "api/biz/search/searchDirAndFileList", (c, u) -> search(c, u));

        // sharing
        on(router, "api/biz/cooperate/share/getShareLinkInfo", (c, u) -> shareLinkInfo(c, u));
        on(router, "api/biz/cooperate/share/modifyShareType", (c, u) -> {
            DiskStore.Node n = managed(u, resource(c));
            String type = c.param("shareType");
            if (DiskStore.linkRole(type) == DiskStore.NO_PERMISSION && !"SPACE_NO_PERMISSION".equals(type)) throw new Refused(BAD_REQUEST, "Unknown share type");
            n.shareType = type;
            return true;
        });
        on(router, "api/biz/cooperate/share/getCollaborators", (c, u) -> collaborators(c, u));
        on(router, "api/biz/cooperate/share/batchSaveRoles", (c, u) -> saveRoles(c, u));
        on(router, "api/biz/cooperate/share/modifyUserRole", (c, u) -> {
            DiskStore.Node n = managed(u, resource(c));
            DiskStore.Collab k = n.collaborators.get(operator(c.param("operatorId")));
            if (k == null) throw new Refused(SHARE_NOT_EXIST, "Not a collaborator");
            k.role = DiskStore.operatorRole(c.param("role"));
            return true;
        });
        on(router, "api/biz/cooperate/share/deleteCollaborators", (c, u) -> {
            DiskStore.Node n = managed(u, resource(c));
            if (n.collaborators.remove(operator(c.param("operatorId"))) == null) throw new Refused(SHARE_NOT_EXIST, "Not a collaborator");
            return true;
        });
        on(router, "api/biz/cooperate/share/getShareWithMe", (c, u) -> shares(c, u, true));
        on(router, "api/biz/cooperate/share/getMyShared", (c, u) -> shares(c, u, false));
        on(router, "api/biz/cooperate/share/deleteShareWithMe", (c, u) -> {
            long id = c.longParam("recordId", -1);
            for (DiskStore.Node n : store.nodes.values()) {
                DiskStore.Collab k = n.collaborators.get(u);
                if (k != null && k.recordId == id) {
                    n.collaborators.remove(u);
                    return true;
                }
            }
            throw new Refused(SHARE_NOT_EXIST, "No such share");
        });
        on(router, "api/biz/cooperate/share/deleteShared", (c, u) -> {
            long id = c.longParam("recordId", -1);
            for (DiskStore.Node n : store.nodes.values()) {
                if (n.creator == u || store.space(n).owner == u) {
                    for (DiskStore.Collab k : n.collaborators.values()) {
                        if (k.recordId == id) {
                            n.collaborators.clear();
                            n.shareType = "SPACE_NO_PERMISSION";
                            return true;
                        }
                    }
                }
            }
            throw new Refused(SHARE_NOT_EXIST, "No such share");
        });
        on(router, "api/biz/cooperate/share/getDirAndFileList", (c, u) -> dirAndFiles(c, u, DiskStore.SHARE));
        on(router, "api/biz/cooperate/share/getDirDetail", (c, u) -> store.netDir(u, readable(u, dir(c)), DiskStore.SHARE));
        on(router, "api/biz/cooperate/share/getFileDetail", (c, u) -> store.netFile(u, readable(u, file(c)), DiskStore.SHARE));
        on(router, "api/biz/cooperate/share/download", (c, u) -> downloadUrl(c, u, file(c)));
        on(router, "api/biz/cooperate/share/preview", (c, u) -> {
            DiskStore.Node f = readable(u, file(c));
            store.noteUse(u, f);
            return fileUrl(c, f);
        });
        on(router, "api/biz/cooperate/share/renameDir", (c, u) -> renameDir(c, u));
        on(router, "api/biz/cooperate/share/renameFile", (c, u) -> renameFile(c, u));

        // access requests
        on(router, "api/biz/apply/getApplyInfo", (c, u) -> applyInfo(c, u));
        on(router, "api/biz/apply/applyAuth", (c, u) -> applyAuth(c, u));
        on(router, "api/biz/apply/queryStatus", (c, u) -> {
            DiskStore.Apply a = store.applies.get(c.longParam("applyId", -1));
            if (a == null || (a.applicant != u && a.approver != u)) throw new Refused(FILE_NOT_EXIST, "No such request");
            return applyJson(a);
        });

        // cloud (big) attachments
        on(router, "api/biz/attachment/getRootDirInfo", (c, u) -> {
            long used = 0;
            for (DiskStore.Attachment a : store.attachments.values()) if (a.owner == u) used += a.bytes.length;
            return Json.obj("authorityDetail", store.authority(DiskStore.MANAGE), "diskVolume",
                    Json.obj("spaceId", DiskStore.uid(u), "sizeLimit", Json.num(store.seed, "attachmentSizeLimit", 0), "totalSize", used),
                    "dirId", 0, "dirName", "");
        });
        on(router, "api/biz/attachment/getFiles", (c, u) -> attachmentList(c, u));
        on(router, "api/biz/attachment/downloadUrl", (c, u) -> attachmentInfo(c, attachment(c, u)));
        on(router, "api/biz/attachment/delete", (c, u) -> {
            store.attachments.remove(attachment(c, u).identity);
            return true;
        });
        on(router, "api/biz/attachment/getUploadToken", (c, u) -> uploadToken(c, u, "ATTACHMENT"));
        on(router, "api/biz/attachment/finishUpload", (c, u) -> {
            DiskStore.Upload up = finished(c, u, "ATTACHMENT");
            return attachmentInfo(c, newAttachment(u, up.name, up.data.toByteArray(), up.contentType));
        });
        on(router, "api/biz/attachment/convertFromMailAttachment", (c, u) -> convertFromMail(c, u));
        on(router, "api/biz/attachment/getConvertStatus", (c, u) -> {
            JsonArray out = new JsonArray();
            JsonElement ids = c.body().get("taskIdList");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    DiskStore.ConvertTask t = store.tasks.get(id.getAsString());
                    if (t == null || t.owner != u) continue;
                    DiskStore.Attachment a = t.identity == null ? null : store.attachments.get(t.identity);
                    out.add(Json.obj("cloudAttachment", a == null ? null : attachmentInfo(c, a), "task",
                            Json.obj("dirId", 0, "failureReason", t.failureReason == null ? "" : t.failureReason, "fileId", 0,
                                    "fileType", a == null ? "" : DiskStore.extension(a.name), "spaceId", 0, "status", t.status,
                                    "taskId", t.taskId, "userId", DiskStore.uid(u))));
                }
            }
            return out;
        });

        // asking the admin for space: a mail to the admin
        router.on("api/biz/notify/mail", call -> {
            Account user = call.requireUser();
            String admin = Json.str(store.seed, "admin");
            String nick = call.param("userNickname", user.name());
            String html = "<p>" + html(nick) + " (" + html(call.param("userEmail", user.email())) + ") asks for more cloud disk space.</p>"
                    + "<p>Product version: " + html(call.param("productVersion", "")) + "</p>";
            String id = server.part(MailServerPart.class).deliver(user.email(), List.of(admin), "Request for more cloud disk space", html, List.of());
            if (id == null) call.fail(FILE_NOT_EXIST, "The mail to the admin could not be delivered");
            else call.ok(true);
        });

        // the NOS upload stand-in's chunks (POST /bucket/key?offset=&complete=&context=) and the signed downloads (GET)
        router.prefix("/" + bucket + "/", this::nos);
    }

    // ---- reading the request ----

    private DiskStore.Node dir(Call c) {
        DiskStore.Node n = store.nodes.get(c.longParam("dirId", c.longParam("parentDirId", -1)));
        if (n == null || !n.dir) throw new Refused(DIR_NOT_EXIST, "The folder does not exist");
        return n;
    }

    private DiskStore.Node file(Call c) {
        DiskStore.Node n = store.nodes.get(c.longParam("fileId", -1));
        if (n == null || n.dir) throw new Refused(FILE_NOT_EXIST, "The file does not exist");
        return n;
    }

    private DiskStore.Node resource(Call c) {
        DiskStore.Node n = store.nodes.get(c.longParam("resourceId", -1));
        if (n == null) throw new Refused(FILE_NOT_EXIST, "The file does not exist");
        return n;
    }

    private DiskStore.Node readable(Account u, DiskStore.Node n) {
        if (store.role(u, n) == null) throw new Refused(NO_PERMISSION, "No permission");
        return n;
    }

    private DiskStore.Node writable(Account u, DiskStore.Node n) {
        readable(u, n);
        if (!DiskStore.canWrite(store.role(u, n))) throw new Refused(NO_PERMISSION, "No permission");
        return n;
    }

    private DiskStore.Node managed(Account u, DiskStore.Node n) {
        readable(u, n);
        Long role = store.role(u, n);
        if (role == null || role != DiskStore.MANAGE) throw new Refused(NO_PERMISSION, "No permission");
        return n;
    }

    /** A collaborator named by the app: the account's id or its address. */
    private Account operator(String operatorId) {
        if (operatorId == null) return null;
        for (Account a : server.accounts().all()) {
            if (operatorId.equals(String.valueOf(DiskStore.uid(a))) || operatorId.equalsIgnoreCase(a.email())) return a;
        }
        return null;
    }

    private static String name(Call c, String field) {
        String name = c.param(field);
        if (name == null || name.trim().isEmpty() || name.contains("/")) throw new Refused(BAD_REQUEST, "Invalid name");
        return name.trim();
    }

    private void uniqueName(DiskStore.Node dir, String name, DiskStore.Node except) {
        for (DiskStore.Node k : store.children(dir.id)) {
            if (k != except && k.name.equalsIgnoreCase(name)) throw new Refused(BAD_REQUEST, "A file or folder of this name exists");
        }
    }

    private static int page(Call c) {
        return (int) Math.max(1, c.longParam("page", 1));
    }

    private static int pageSize(Call c) {
        return (int) Math.max(1, c.longParam("pageSize", 50));
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String base(Call c) {
        return "http://" + c.header("Host");
    }

    // ---- spaces and folders ----

    private JsonObject rootInfo(Account u, DiskStore.Space s) {
        DiskStore.Node root = store.nodes.get(s.rootId);
        return Json.obj("authorityDetail", store.authority(store.role(u, root)), "diskVolume", store.volume(s),
                "dirId", root.id, "dirName", root.name);
    }

    private JsonObject dirAndFiles(Call c, Account u, String bizCode) {
        DiskStore.Node d = readable(u, dir(c));
        boolean desc = !"false".equals(c.param("isDesc"));
        List<DiskStore.Node> dirs = new ArrayList<>(), files = new ArrayList<>();
        for (DiskStore.Node k : store.children(d.id)) (k.dir ? dirs : files).add(k);
        Comparator<DiskStore.Node> order = Comparator.comparingLong(n -> n.updated);
        if (desc) order = order.reversed();
        dirs.sort(order);
        files.sort(order);
        List<DiskStore.Node> all = new ArrayList<>(dirs);
        all.addAll(files);
        JsonArray dirList = new JsonArray(), fileList = new JsonArray();
        for (DiskStore.Node n : slice(all, page(c), pageSize(c))) {
            if (n.dir) dirList.add(store.netDir(u, n, bizCode));
            else fileList.add(store.netFile(u, n, bizCode));
        }
        return Json.obj("dirList", dirList, "dirTotalCount", dirs.size(), "fileList", fileList, "fileTotalCount", files.size(),
                "page", page(c), "pageSize", pageSize(c));
    }

    /** One folder with its files and sub-folders, for picking disk files into a mail. */
    private JsonObject dirFilesForMail(Call c, Account u, DiskStore.Space s) {
        // -1 (the picker's first level) stands for the space's root
        DiskStore.Node d = readable(u, c.longParam("dirId", -1) <= 0 ? store.nodes.get(s.rootId) : dir(c));
        JsonArray files = new JsonArray(), subDirs = new JsonArray();
        int depth = store.chain(d).size() - 1;
        for (DiskStore.Node k : store.children(d.id)) {
            if (k.dir) {
                subDirs.add(Json.obj("createUserNickName", DiskStore.nick(k.creator), "createTime", DiskStore.date(k.created),
                        "depth", depth + 1, "dirName", k.name, "extensionType", "", "id", k.id, "parentId", k.parentId,
                        "updateTime", String.valueOf(k.updated)));
            } else {
                files.add(Json.obj("createUserNickName", DiskStore.nick(k.creator), "authorityDetail", store.authority(store.role(u, k)),
                        "createTime", DiskStore.date(k.created), "extensionType", DiskStore.extension(k.name), "fileName", k.name,
                        "fileType", "file", "id", k.id, "identity", k.identity, "parentId", k.parentId, "size", store.size(k),
                        "updateTime", String.valueOf(k.updated)));
            }
        }
        return Json.obj("createTime", DiskStore.date(d.created), "depth", depth, "dirName", d.name, "extensionType", "",
                "files", files, "id", d.id, "parentId", d.parentId, "subDirs", subDirs, "updateTime", String.valueOf(d.updated));
    }

    private JsonObject parentPath(Account u, DiskStore.Node d) {
        readable(u, d);
        JsonArray items = new JsonArray();
        DiskStore.Node shared = store.space(d).owner == u || store.space(d).owner == null ? null : store.shareRoot(u, d);
        boolean in = shared == null;
        for (DiskStore.Node n : store.chain(d)) {
            if (n == shared) in = true;
            if (in) items.add(Json.obj("dirId", n.id, "dirName", n.name));
        }
        return Json.obj("itemList", items);
    }

    private JsonObject available(Account u, DiskStore.Node d) {
        readable(u, d);
        DiskStore.Space s = store.space(d);
        return Json.obj("availableVolume", Math.max(0, s.sizeLimit - store.used(s)), "dirId", d.id);
    }

    private JsonObject listForOperation(Call c, Account u, DiskStore.Space s) {
        long parentId = c.longParam("parentDirId", -1);
        // -1 (the move screen's first level) stands for the space's root
        DiskStore.Node parent = store.nodes.get(parentId <= 0 ? s.rootId : parentId);
        if (parent == null || !parent.dir) throw new Refused(DIR_NOT_EXIST, "The folder does not exist");
        readable(u, parent);
        JsonArray list = new JsonArray();
        for (DiskStore.Node k : store.children(parent.id)) {
            if (!k.dir) continue;
            list.add(Json.obj("authorityDetail", store.authority(store.role(u, k)), "createTime", DiskStore.date(k.created),
                    "createUserId", DiskStore.uid(k.creator), "createUserName", DiskStore.nick(k.creator), "description", "",
                    "externalShared", false, "hasSub", store.children(k.id).stream().anyMatch(x -> x.dir),
                    "id", k.id, "name", k.name, "parentId", k.parentId, "path", store.path(k, false), "spaceId", k.spaceId,
                    "updateTime", DiskStore.date(k.updated)));
        }
        return Json.obj("count", list.size(), "parentDirId", parent.id, "list", list);
    }

    private JsonObject mkDir(Call c, Account u, String bizCode) {
        DiskStore.Node parent = store.nodes.get(c.longParam("parentDirId", -1));
        if (parent == null || !parent.dir) throw new Refused(DIR_NOT_EXIST, "The folder does not exist");
        writable(u, parent);
        String name = name(c, "dirName");
        uniqueName(parent, name, null);
        DiskStore.Node d = store.newNode(true, parent.spaceId, parent.id, name, u);
        parent.updated = d.created;
        store.noteUse(u, d);
        return store.netDir(u, d, bizCode);
    }

    private boolean renameDir(Call c, Account u) {
        DiskStore.Node d = writable(u, dir(c));
        if (d.parentId == 0) throw new Refused(NO_PERMISSION, "A space's root can't be renamed");
        String name = name(c, "newDirName");
        uniqueName(store.nodes.get(d.parentId), name, d);
        d.name = name;
        d.modifier = u;
        d.updated = System.currentTimeMillis();
        return true;
    }

    private boolean renameFile(Call c, Account u) {
        DiskStore.Node f = writable(u, file(c));
        String name = name(c, "fileName");
        uniqueName(store.nodes.get(f.parentId), name, f);
        f.name = name;
        f.modifier = u;
        f.updated = System.currentTimeMillis();
        return true;
    }

    private JsonObject delete(Call c, Account u) {
        JsonObject body = c.body();
        JsonArray failInfo = new JsonArray();
        for (String key : new String[]{"dirIds", "fileIds"}) {
            JsonElement ids = body.get(key);
            if (ids == null || !ids.isJsonArray()) continue;
            for (JsonElement e : ids.getAsJsonArray()) {
                DiskStore.Node n = store.nodes.get(e.getAsLong());
                boolean isDir = key.equals("dirIds");
                String type = isDir ? "DIRECTORY" : "FILE";
                if (n == null || n.dir != isDir) {
                    failInfo.add(Json.obj("code", String.valueOf(isDir ? DIR_NOT_EXIST : FILE_NOT_EXIST), "id", e.getAsLong(),
                            "message", "It does not exist", "name", "", "type", type));
                } else if (n.parentId == 0 || !DiskStore.canWrite(store.role(u, n))) {
                    failInfo.add(Json.obj("code", String.valueOf(NO_PERMISSION), "id", n.id, "message", "No permission", "name", n.name, "type", type));
                } else {
                    DiskStore.Node parent = store.nodes.get(n.parentId);
                    store.delete(n);
                    parent.updated = System.currentTimeMillis();
                }
            }
        }
        return Json.obj("failInfo", failInfo);
    }

    private boolean move(Call c, Account u) {
        DiskStore.Node n = writable(u, resource(c));
        if (!n.dir == "DIRECTORY".equals(c.param("resourceType"))) throw new Refused(FILE_NOT_EXIST, "The file does not exist");
        DiskStore.Node target = store.nodes.get(c.longParam("tarDirId", -1));
        if (target == null || !target.dir) throw new Refused(DIR_NOT_EXIST, "The folder does not exist");
        writable(u, target);
        if (n.parentId == 0 || store.isUnder(target, n)) throw new Refused(BAD_REQUEST, "A folder can't be moved into itself");
        if (target.spaceId != n.spaceId) {
            DiskStore.Space to = store.spaces.get(target.spaceId);
            if (store.used(to) + store.size(n) > to.sizeLimit) throw new Refused(NO_SPACE, "Not enough space");
        }
        uniqueName(target, n.name, n);
        moveTo(n, target);
        return true;
    }

    private void moveTo(DiskStore.Node n, DiskStore.Node target) {
        DiskStore.Node old = store.nodes.get(n.parentId);
        n.parentId = target.id;
        setSpace(n, target.spaceId);
        long now = System.currentTimeMillis();
        old.updated = target.updated = now;
    }

    private void setSpace(DiskStore.Node n, long spaceId) {
        n.spaceId = spaceId;
        for (DiskStore.Node k : store.children(n.id)) setSpace(k, spaceId);
    }

    // ---- upload and download ----

    private JsonObject uploadToken(Call c, Account u, String kind) {
        String name = name(c, "fileName");
        long size = c.longParam("fileSize", -1);
        if (size < 0) throw new Refused(BAD_REQUEST, "No file size");
        DiskStore.Upload up = new DiskStore.Upload();
        if (!kind.equals("ATTACHMENT")) {
            DiskStore.Node d = dir(c);
            readable(u, d);
            if (!DiskStore.canUpload(store.role(u, d))) throw new Refused(NO_PERMISSION, "No permission");
            DiskStore.Space s = store.space(d);
            if (store.used(s) + size > s.sizeLimit) throw new Refused(NO_SPACE, "Not enough space");
            up.dirId = d.id;
        } else {
            long used = 0;
            for (DiskStore.Attachment a : store.attachments.values()) if (a.owner == u) used += a.bytes.length;
            if (used + size > Json.num(store.seed, "attachmentSizeLimit", 0)) throw new Refused(NO_SPACE, "Not enough space");
        }
        up.fileId = Json.id();
        up.kind = kind;
        up.name = name;
        up.size = size;
        up.md5 = c.param("md5");
        up.owner = u;
        up.nosKey = kind.toLowerCase() + "/" + up.fileId + "/" + UUID.randomUUID().toString().replace("-", "");
        up.token = UUID.randomUUID().toString().replace("-", "");
        store.uploads.put(up.fileId, up);
        return Json.obj("bucketName", bucket, "context", "", "fileId", up.fileId, "new", true, "nosKey", up.nosKey, "token", up.token);
    }

    /** The upload that a finish names, once all its bytes came in; it leaves the pending list. */
    private DiskStore.Upload finished(Call c, Account u, String kind) {
        DiskStore.Upload up = store.uploads.get(c.longParam("fileId", -1));
        if (up == null || up.owner != u || !up.kind.equals(kind) || !up.nosKey.equals(c.param("nosKey"))) {
            throw new Refused(FILE_NOT_EXIST, "No such upload");
        }
        if (!up.complete) throw new Refused(BAD_REQUEST, "The upload is not complete");
        byte[] bytes = up.data.toByteArray();
        if (up.md5 != null && !up.md5.isEmpty() && !up.md5.equalsIgnoreCase(DiskStore.md5(bytes))) {
            store.uploads.remove(up.fileId);
            throw new Refused(BAD_REQUEST, "The uploaded bytes don't match their md5");
        }
        store.uploads.remove(up.fileId);
        return up;
    }

    private JsonObject finishUpload(Call c, Account u, String kind) {
        DiskStore.Upload up = finished(c, u, kind);
        DiskStore.Node d = store.nodes.get(up.dirId);
        if (d == null) throw new Refused(DIR_NOT_EXIST, "The folder does not exist");
        if (c.longParam("dirId", up.dirId) != up.dirId) throw new Refused(BAD_REQUEST, "The upload went to another folder");
        DiskStore.Node f = null;
        for (DiskStore.Node k : store.children(d.id)) if (!k.dir && k.name.equalsIgnoreCase(up.name)) f = k;
        if (f == null) {
            f = store.newNode(false, d.spaceId, d.id, up.name, u);
        } else {
            f.modifier = u;
            f.updated = System.currentTimeMillis();
        }
        f.nosKey = up.nosKey;
        store.setContent(f, up.data.toByteArray(), up.contentType);
        d.updated = f.updated;
        store.noteUse(u, f);
        return store.netFile(u, f, store.bizCode(u, f));
    }

    private String fileUrl(Call c, DiskStore.Node f) {
        return base(c) + "/" + bucket + "/" + f.nosKey + "?sign=" + f.sign + "&name=" + encode(f.name);
    }

    private static String encode(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private String downloadUrl(Call c, Account u, DiskStore.Node f) {
        readable(u, f);
        if (!DiskStore.canDownload(store.role(u, f))) throw new Refused(NO_PERMISSION, "No permission");
        store.noteUse(u, f);
        return fileUrl(c, f);
    }

    private JsonArray internalUrls(Call c, Account u) {
        JsonArray out = new JsonArray();
        for (DiskStore.Node f : files(c)) {
            readable(u, f);
            out.add(Json.obj("createTime", DiskStore.date(f.created), "fileName", f.name, "id", f.id, "internalUrl", fileUrl(c, f),
                    "parentId", f.parentId, "size", store.size(f), "updateTime", DiskStore.date(f.updated)));
        }
        return out;
    }

    /** The files that the repeated id parameter names (id=1&id=2); refused when one is no file. */
    private List<DiskStore.Node> files(Call c) {
        List<DiskStore.Node> out = new ArrayList<>();
        for (String id : c.queryAll("id")) {
            DiskStore.Node f = id.matches("-?\\d+") ? store.nodes.get(Long.parseLong(id)) : null;
            if (f == null || f.dir) throw new Refused(FILE_NOT_EXIST, "The file does not exist");
            out.add(f);
        }
        if (out.isEmpty()) throw new Refused(FILE_NOT_EXIST, "The file does not exist");
        return out;
    }

    /** POST: one chunk from the NOS upload stand-in; GET: a signed download of a file or cloud attachment. */
    private void nos(Call c) {
        String key = c.path().substring(bucket.length() + 2);
        synchronized (store) {
            if (c.method().equals("GET")) {
                byte[] bytes = null;
                String type = null, name = null;
                for (DiskStore.Node n : store.nodes.values()) {
                    if (!n.dir && key.equals(n.nosKey) && n.sign.equals(c.query("sign"))) {
                        bytes = n.bytes;
                        type = n.contentType;
                        name = n.name;
                    }
                }
                for (DiskStore.Attachment a : store.attachments.values()) {
                    if (key.equals(a.nosKey) && a.sign.equals(c.query("sign")) && a.expire > System.currentTimeMillis()) {
                        bytes = a.bytes;
                        type = a.contentType;
                        name = a.name;
                    }
                }
                if (bytes == null) {
                    c.send(404, "application/json", "{\"code\":404,\"message\":\"no such object\"}");
                    return;
                }
                sendRange(c, bytes, type, name);
                return;
            }
            DiskStore.Upload up = null;
            for (DiskStore.Upload x : store.uploads.values()) if (x.nosKey.equals(key)) up = x;
            if (up == null || !up.token.equals(c.header("x-nos-token"))) {
                c.send(403, "application/json", "{\"errCode\":403,\"errMsg\":\"bad token\"}");
                return;
            }
            long offset = c.longParam("offset", 0);
            if (offset != up.data.size() || (up.context != null && offset > 0 && !up.context.equals(c.query("context")))) {
                c.send(400, "application/json", "{\"errCode\":400,\"errMsg\":\"bad offset\"}");
                return;
            }
            byte[] chunk = c.bytes();
            if (up.data.size() + chunk.length > up.size) {
                c.send(400, "application/json", "{\"errCode\":400,\"errMsg\":\"more bytes than announced\"}");
                return;
            }
            up.data.write(chunk, 0, chunk.length);
            if (up.context == null) up.context = UUID.randomUUID().toString();
            if (up.contentType == null) up.contentType = c.header("Content-Type");
            up.complete = "true".equals(c.query("complete"));
            c.json(Json.obj("requestID", UUID.randomUUID().toString(), "offset", up.data.size(), "context", up.context, "callbackRetMsg", ""));
        }
    }

    private static void sendRange(Call c, byte[] bytes, String type, String name) {
        c.header("Content-Disposition", "attachment; filename*=UTF-8''" + encode(name));
        c.header("Accept-Ranges", "bytes");
        String range = c.header("Range");
        String ct = type == null ? "application/octet-stream" : type;
        if (range != null && range.startsWith("bytes=") && bytes.length > 0) {
            String[] p = range.substring(6).split("-", -1);
            try {
                long from = p[0].isEmpty() ? bytes.length - Long.parseLong(p[1]) : Long.parseLong(p[0]);
                long to = p[0].isEmpty() || p[1].isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Long.parseLong(p[1]));
                if (from >= 0 && from <= to) {
                    c.header("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                    c.send(206, ct, java.util.Arrays.copyOfRange(bytes, (int) from, (int) to + 1));
                    return;
                }
            } catch (NumberFormatException ignored) {
                // an unreadable range gets the whole file
            }
        }
        c.send(200, ct, bytes);
    }

    // ---- recent, starred, search ----

    private JsonObject recentList(Call c, Account u) {
        List<DiskStore.Recent> visible = new ArrayList<>();
        for (DiskStore.Recent r : store.recents.getOrDefault(u, Collections.emptyList())) {
            DiskStore.Node n = store.nodes.get(r.nodeId);
            if (n != null && store.role(u, n) != null) visible.add(r);
        }
        JsonArray records = new JsonArray();
        for (DiskStore.Recent r : slice(visible, page(c), pageSize(c))) {
            DiskStore.Node n = store.nodes.get(r.nodeId);
            JsonObject o = store.record(u, n);
            o.addProperty("recordTime", String.valueOf(r.time));
            o.addProperty("useRecordId", r.id);
            o.addProperty("starred", store.starred(u, n));
            records.add(o);
        }
        return Json.obj("page", page(c), "pageSize", pageSize(c), "recentlyUseRecords", records, "totalCount", visible.size());
    }

    private JsonObject recentDirs(Call c, Account u) {
        List<Map.Entry<Long, Long>> used = new ArrayList<>();
        for (Map.Entry<Long, Long> e : store.recentDirs.getOrDefault(u, Collections.emptyMap()).entrySet()) {
            DiskStore.Node d = store.nodes.get(e.getKey());
            if (d != null && DiskStore.canUpload(store.role(u, d))) used.add(e);
        }
        used.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray dirs = new JsonArray();
        for (Map.Entry<Long, Long> e : slice(used, page(c), pageSize(c))) {
            DiskStore.Node d = store.nodes.get(e.getKey());
            dirs.add(Json.obj("resourceId", d.id, "resourceType", "DIRECTORY", "resourceName", d.name,
                    "resourcePath", store.path(d, false), "creatorId", DiskStore.uid(d.creator), "creatorName", DiskStore.nick(d.creator),
                    "createTime", d.created, "updateTime", e.getValue(), "spaceId", d.spaceId, "bizCode", store.bizCode(u, d),
                    "resourcePathName", store.path(d, true)));
        }
        return Json.obj("page", page(c), "pageSize", pageSize(c), "recentlyUseDirs", dirs, "totalCount", used.size());
    }

    private JsonObject starList(Call c, Account u) {
        List<Map.Entry<Long, Long>> starred = new ArrayList<>();
        for (Map.Entry<Long, Long> e : store.stars.getOrDefault(u, Collections.emptyMap()).entrySet()) {
            DiskStore.Node n = store.nodes.get(e.getKey());
            if (n != null && store.role(u, n) != null) starred.add(e);
        }
        starred.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray records = new JsonArray();
        for (Map.Entry<Long, Long> e : slice(starred, page(c), pageSize(c))) {
            JsonObject o = store.record(u, store.nodes.get(e.getKey()));
            o.addProperty("recordTime", String.valueOf(e.getValue()));
            o.addProperty("useRecordId", 0);
            records.add(o);
        }
        return Json.obj("page", page(c), "pageSize", pageSize(c), "starRecords", records, "totalCount", starred.size());
    }

    private JsonObject search(Call c, Account u) {
        String key = c.param("key", "").trim().toLowerCase();
        List<DiskStore.Node> hits = new ArrayList<>();
        if (!key.isEmpty()) {
            for (DiskStore.Node n : store.nodes.values()) {
                if (n.parentId != 0 && n.name.toLowerCase().contains(key) && store.role(u, n) != null) hits.add(n);
            }
        }
        hits.sort(Comparator.comparingLong((DiskStore.Node n) -> n.updated).reversed());
        JsonArray list = new JsonArray();
        for (DiskStore.Node n : slice(hits, page(c), pageSize(c))) {
            DiskStore.Node parent = store.nodes.get(n.parentId);
            list.add(Json.obj("authorityDetail", store.authority(store.role(u, n)), "bizCode", store.bizCode(u, n),
                    "createTime", DiskStore.date(n.created), "createUserId", DiskStore.uid(n.creator),
                    "createUserName", DiskStore.email(n.creator), "createUserNickName", DiskStore.nick(n.creator),
                    "extensionType", n.dir ? "" : DiskStore.extension(n.name), "fileType", n.dir ? "dir" : "file",
                    "hasExternalShared", false, "id", n.id, "identity", n.dir ? "" : n.identity,
                    "modifyUserId", DiskStore.uid(n.modifier), "modifyUserName", DiskStore.email(n.modifier),
                    "modifyUserNickName", DiskStore.nick(n.modifier), "name", n.name, "parentId", n.parentId,
                    "parentName", parent == null ? "" : parent.name, "path", store.path(n, false), "pathName", store.path(n, true),
                    "searchDetailType", store.resourceType(n), "size", store.size(n), "spaceId", n.spaceId,
                    "updateTime", DiskStore.date(n.updated), "updateTimestamp", n.updated));
        }
        return Json.obj("detailList", list, "page", page(c));
    }

    // ---- sharing ----

    private JsonObject shareLinkInfo(Call c, Account u) {
        DiskStore.Node n = readable(u, resource(c));
        // the roles this user may hand out: the seed's share roles up to their own
        long mine = store.role(u, n);
        JsonArray available = new JsonArray();
        for (JsonElement r : store.seed.getAsJsonArray("shareRoles")) {
            if (DiskStore.rank(r.getAsLong()) <= DiskStore.rank(mine)) available.add(store.roleJson(r.getAsLong()));
        }
        String type = n.dir ? "dir" : "file";
        return Json.obj("availableShareTypes", available, "shareType", store.roleJson(DiskStore.linkRole(n.shareType)),
                "shareUrl", base(c) + "/disk/share/" + type + "/" + n.id);
    }

    private JsonObject collaborators(Call c, Account u) {
        DiskStore.Node n = readable(u, resource(c));
        boolean manager = Long.valueOf(DiskStore.MANAGE).equals(store.role(u, n));
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<Account, DiskStore.Collab> e : n.collaborators.entrySet()) {
            DiskStore.Collab k = e.getValue();
            JsonArray role = new JsonArray();
            role.add(store.roleJson(k.role));
            all.add(Json.obj("canModify", manager && e.getKey() != u, "operator",
                    Json.obj("operatorId", k.operatorId, "operatorType", k.operatorType), "role", role));
        }
        return Json.obj("collaborators", Json.array(slice(all, page(c), pageSize(c))), "page", page(c), "pageSize", pageSize(c),
                "totalCount", all.size());
    }

    private boolean saveRoles(Call c, Account u) {
        DiskStore.Node n = managed(u, resource(c));
        JsonElement ops = c.body().get("operators");
        if (ops == null || !ops.isJsonArray()) throw new Refused(BAD_REQUEST, "No collaborators");
        List<Account> people = new ArrayList<>();
        for (JsonElement e : ops.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (!"EMPLOYEE".equals(Json.str(o, "operatorType"))) throw new Refused(BAD_REQUEST, "Only people can be collaborators here");
            Account a = operator(Json.str(o, "operatorId"));
            if (a == null) throw new Refused(BAD_REQUEST, "Unknown collaborator " + Json.str(o, "operatorId"));
            people.add(a);
        }
        int i = 0;
        for (JsonElement e : ops.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Account a = people.get(i++);
            if (a == store.space(n).owner) continue;
            DiskStore.Collab k = n.collaborators.get(a);
            if (k == null) {
                k = new DiskStore.Collab();
                k.recordId = Json.id();
                k.time = System.currentTimeMillis();
                k.by = u;
                n.collaborators.put(a, k);
            }
            k.operatorId = Json.str(o, "operatorId");
            k.operatorType = Json.str(o, "operatorType");
            k.role = DiskStore.operatorRole(Json.str(o, "userRole"));
            for (DiskStore.Apply ap : store.applies.values()) {
                if (ap.applicant == a && ap.nodeId == n.id && "WAITING".equals(ap.status)) ap.status = "PASS";
            }
        }
        return true;
    }

    private JsonObject shares(Call c, Account u, boolean withMe) {
        List<JsonObject> all = new ArrayList<>();
        for (DiskStore.Node n : store.nodes.values()) {
            if (withMe) {
                DiskStore.Collab k = n.collaborators.get(u);
                if (k != null) all.add(shareInfo(u, n, k.recordId, k.time));
            } else if (store.space(n).owner == u && !n.collaborators.isEmpty()) {
                DiskStore.Collab first = n.collaborators.values().iterator().next();
                all.add(shareInfo(u, n, first.recordId, first.time));
            }
        }
        all.sort((a, b) -> Long.compare(Long.parseLong(Json.str(b, "shareTime")), Long.parseLong(Json.str(a, "shareTime"))));
        return Json.obj("page", page(c), "pageSize", pageSize(c), "records", Json.array(slice(all, page(c), pageSize(c))),
                "totalCount", all.size());
    }

    private JsonObject shareInfo(Account u, DiskStore.Node n, long recordId, long time) {
        JsonObject o = store.record(u, n);
        o.addProperty("bizCode", DiskStore.SHARE);
        o.addProperty("createTime", String.valueOf(n.created));
        o.addProperty("updateTime", String.valueOf(n.updated));
        o.addProperty("recordId", recordId);
        o.addProperty("shareTime", String.valueOf(time));
        o.addProperty("starred", store.starred(u, n));
        return o;
    }

    /**
     * A folder or file by id as a link card shows it to the user, or null: the card's content fields, its roles empty
     * when the user may not open it, and "owner" (the creator's name).
     */
    public JsonObject linked(Account user, long id) {
        synchronized (store) {
            DiskStore.Node n = store.nodes.get(id);
            if (n == null) return null;
            return Json.obj("id", n.id, "parentId", n.parentId, "name", n.name, "path", store.path(n, false), "createTime", n.created,
                    "updateTime", n.updated, "bizCode", store.bizCode(user, n), "fileType", n.dir ? "" : "file",
                    "identity", n.dir || n.identity == null ? "" : n.identity, "roles", store.roles(store.role(user, n)), "spaceId", n.spaceId,
                    "resourceType", store.resourceType(n), "onlineDocUrl", "", "size", store.size(n), "owner", DiskStore.nick(n.creator));
        }
    }

    // ---- access requests ----

    private JsonObject applyInfo(Call c, Account u) {
        DiskStore.Node n = resource(c);
        Account owner = store.space(n).owner != null ? store.space(n).owner : n.creator;
        DiskStore.Apply mine = null;
        for (DiskStore.Apply a : store.applies.values()) if (a.applicant == u && a.nodeId == n.id && "WAITING".equals(a.status)) mine = a;
        return Json.obj("applyInfo", mine == null ? null : applyJson(mine), "approveUserId", String.valueOf(DiskStore.uid(owner)),
                "approveUserName", DiskStore.nick(owner), "resourceId", n.id, "resourceName", n.name, "resourceType", store.resourceType(n));
    }

    private static JsonObject applyJson(DiskStore.Apply a) {
        return Json.obj("applyId", a.id, "applyRole", a.role, "status", a.status);
    }

    /** Files the request and mails the owner, who grants it by adding the applicant as a collaborator. */
    private boolean applyAuth(Call c, Account u) {
        DiskStore.Node n = resource(c);
        Account owner = operator(c.param("approveUserId"));
        Account realOwner = store.space(n).owner != null ? store.space(n).owner : n.creator;
        if (owner != realOwner) throw new Refused(BAD_REQUEST, "The request must go to the owner");
        if (store.role(u, n) != null && DiskStore.rank(store.role(u, n)) >= DiskStore.rank(DiskStore.operatorRole(c.param("applyRole")))) {
            throw new Refused(BAD_REQUEST, "You already have this permission");
        }
        DiskStore.Apply a = new DiskStore.Apply();
        a.id = Json.id();
        a.applicant = u;
        a.approver = owner;
        a.nodeId = n.id;
        a.role = c.param("applyRole");
        a.message = c.param("applyMsg", "");
        a.status = "WAITING";
        store.applies.put(a.id, a);
        String html = "<p>" + html(u.name()) + " (" + u.email() + ") asks for access (" + html(a.role) + ") to \"" + html(n.name) + "\".</p>"
                + (a.message.isEmpty() ? "" : "<p>" + html(a.message) + "</p>");
        server.part(MailServerPart.class).deliver(u.email(), List.of(owner.email()), "Access request: " + n.name, html, List.of());
        return true;
    }

    // ---- cloud attachments ----

    private DiskStore.Attachment attachment(Call c, Account u) {
        DiskStore.Attachment a = store.attachments.get(c.param("identity"));
        if (a == null || a.owner != u) throw new Refused(FILE_NOT_EXIST, "The attachment does not exist");
        return a;
    }

    private DiskStore.Attachment newAttachment(Account u, String name, byte[] bytes, String type) {
        DiskStore.Attachment a = new DiskStore.Attachment();
        a.identity = UUID.randomUUID().toString().replace("-", "");
        a.owner = u;
        a.name = name;
        a.bytes = bytes;
        a.contentType = type;
        a.created = System.currentTimeMillis();
        a.expire = a.created + Json.num(store.seed, "attachmentExpireDays", 0) * 24L * 3600 * 1000;
        a.nosKey = "attachment/" + a.identity;
        a.sign = UUID.randomUUID().toString().replace("-", "");
        store.attachments.put(a.identity, a);
        return a;
    }

    private String attachmentUrl(Call c, DiskStore.Attachment a) {
        return base(c) + "/" + bucket + "/" + a.nosKey + "?sign=" + a.sign + "&name=" + encode(a.name);
    }

    private JsonObject attachmentInfo(Call c, DiskStore.Attachment a) {
        return Json.obj("downloadUrl", attachmentUrl(c, a), "expireTime", a.expire, "fileName", a.name, "fileSize", a.bytes.length,
                "identity", a.identity);
    }

    private JsonObject attachmentList(Call c, Account u) {
        List<DiskStore.Attachment> mine = new ArrayList<>();
        for (DiskStore.Attachment a : store.attachments.values()) if (a.owner == u) mine.add(0, a);
        JsonArray list = new JsonArray();
        for (DiskStore.Attachment a : slice(mine, page(c), pageSize(c))) {
            list.add(Json.obj("identity", a.identity, "fileName", a.name, "fileSize", a.bytes.length, "downloadUrl", attachmentUrl(c, a),
                    "expireTime", a.expire, "fileType", DiskStore.extension(a.name), "createTime", a.created,
                    "canRenew", false));
        }
        return Json.obj("totalCount", mine.size(), "cloudAttachments", list);
    }

    private JsonArray addAsCloudAttachments(Call c, Account u) {
        JsonArray out = new JsonArray();
        for (DiskStore.Node f : files(c)) {
            if (!DiskStore.canDownload(store.role(u, f))) throw new Refused(NO_PERMISSION, "No permission");
            out.add(attachmentInfo(c, newAttachment(u, f.name, f.bytes, f.contentType)));
        }
        return out;
    }

    /** Saves a cloud attachment into the personal space's root; answers the new file's id. */
    private String saveCloudAttachment(Call c, Account u) {
        DiskStore.Attachment a = store.attachments.get(c.param("identity"));
        if (a == null || a.expire <= System.currentTimeMillis()) throw new Refused(FILE_NOT_EXIST, "The attachment does not exist");
        return String.valueOf(saveToPersonal(u, a.name, a.bytes, a.contentType).id);
    }

    private DiskStore.Node saveToPersonal(Account u, String name, byte[] bytes, String type) {
        DiskStore.Space s = store.personal(u);
        if (store.used(s) + bytes.length > s.sizeLimit) throw new Refused(NO_SPACE, "Not enough space");
        DiskStore.Node root = store.nodes.get(s.rootId);
        String unique = name;
        for (int i = 1; hasChild(root, unique); i++) {
            int dot = name.lastIndexOf('.');
            unique = dot > 0 ? name.substring(0, dot) + " (" + i + ")" + name.substring(dot) : name + " (" + i + ")";
        }
        DiskStore.Node f = store.newNode(false, s.id, root.id, unique, u);
        store.setContent(f, bytes, type);
        root.updated = f.created;
        store.noteUse(u, f);
        return f;
    }

    private boolean hasChild(DiskStore.Node dir, String name) {
        for (DiskStore.Node k : store.children(dir.id)) if (k.name.equalsIgnoreCase(name)) return true;
        return false;
    }

    /** Saves a mail attachment to the personal space, through the mail server's attachment hook; answers a task id. */
    private String saveMailAttachment(Call c, Account u) {
        Call.Upload att = server.part(MailServerPart.class).attachment(u, c.param("mid"), c.param("part"));
        if (att == null) throw new Refused(FILE_NOT_EXIST, "The mail attachment does not exist");
        String name = c.param("fileName");
        if (name == null || name.isEmpty()) name = att.filename != null ? att.filename : att.name;
        saveToPersonal(u, name, att.bytes, att.contentType);
        return UUID.randomUUID().toString();
    }

    private JsonArray convertFromMail(Call c, Account u) {
        JsonArray out = new JsonArray();
        JsonElement list = c.body().get("attachments");
        if (list == null || !list.isJsonArray()) throw new Refused(BAD_REQUEST, "No attachments");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            DiskStore.ConvertTask t = new DiskStore.ConvertTask();
            t.taskId = UUID.randomUUID().toString();
            t.owner = u;
            Call.Upload att = server.part(MailServerPart.class).attachment(u, Json.str(o, "id"), Json.str(o, "partId"));
            if (att == null) {
                t.status = "failed";
                t.failureReason = "The mail attachment does not exist";
            } else {
                String name = Json.str(o, "attn");
                t.identity = newAttachment(u, name == null || name.isEmpty() ? att.filename : name, att.bytes, att.contentType).identity;
                t.status = "completed";
            }
            store.tasks.put(t.taskId, t);
            out.add(Json.obj("taskId", t.taskId, "attachment", Json.obj("attn", Json.str(o, "attn"), "attsize", Json.num(o, "attsize", 0),
                    "id", Json.str(o, "id"), "partId", Json.str(o, "partId"))));
        }
        return out;
    }
}
