/* Stand-in backend (README): the cloud disk's state: spaces, folders and files, shares, stars, recent use, uploads, cloud attachments. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class DiskStore {
    static final String PERSONAL = "PERSONAL";
    static final String QIYE = "QIYE";
    static final String SHARE = "PERSONAL_SHARE";

    /** Role ids of the app's RoleType. */
    static final long MANAGE = 100, NO_PERMISSION = 101, UPLOAD = 200, DOWNLOAD = 201, UPLOAD_DOWNLOAD = 202, VIEW = 203, EDIT = 204;

    static final class Space {
        long id;
        String bizCode;
        Account owner; // null for the company space
        long rootId;
        long sizeLimit;
    }

    /** A folder or a file. */
    static final class Node {
        long id;
        boolean dir;
        long spaceId;
        long parentId; // 0 for a space's root
        String name;
        Account creator;
        Account modifier;
        long created;
        long updated;
        byte[] bytes;
        String contentType;
        String md5;
        String nosKey;
        String identity;
        String sign;
        /** The link's share type (ShareLinkType name), SPACE_NO_PERMISSION while only collaborators may open it. */
        String shareType = "SPACE_NO_PERMISSION";
        final Map<Account, Collab> collaborators = new LinkedHashMap<>();
    }

    /** One collaborator of a shared folder or file; its record id names the share in both users' lists. */
    static final class Collab {
        long recordId;
        String operatorId;
        String operatorType;
        long role;
        long time;
        Account by;
    }

    static final class Recent {
        long id;
        long nodeId;
        long time;
    }

    /** An upload between its token and its finish: the chunks the NOS stand-in sent so far. */
    static final class Upload {
        long fileId;
        String kind; // PERSONAL, QIYE or ATTACHMENT
        long dirId;
        String name;
        long size;
        String md5;
        String nosKey;
        String token;
        String context;
        String contentType;
        Account owner;
        boolean complete;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    /** A cloud (big) attachment. */
    static final class Attachment {
        String identity;
        Account owner;
        String name;
        byte[] bytes;
        String contentType;
        long created;
        long expire;
        String nosKey;
        String sign;
    }

    /** A mail attachment turned into a cloud attachment. */
    static final class ConvertTask {
        String taskId;
        Account owner;
        String status;
        String failureReason;
        String identity;
    }

    static final class Apply {
        long id;
        Account applicant;
        Account approver;
        long nodeId;
        String role;
        String message;
        String status;
    }

    final JsonObject seed;
    final Map<Long, Space> spaces = new LinkedHashMap<>();
    final Map<Long, Node> nodes = new LinkedHashMap<>();
    final Map<Account, Map<Long, Long>> stars = new HashMap<>(); // node id → time
    final Map<Account, List<Recent>> recents = new HashMap<>();
    final Map<Account, Map<Long, Long>> recentDirs = new HashMap<>(); // dir id → time
    final Map<Long, Upload> uploads = new HashMap<>();
    final Map<String, Attachment> attachments = new LinkedHashMap<>();
    final Map<String, ConvertTask> tasks = new HashMap<>();
    final Map<Long, Apply> applies = new LinkedHashMap<>();
    Space company;
    private final Accounts accounts;

    DiskStore(JsonObject seed, Accounts accounts) {
        this.seed = seed;
        this.accounts = accounts;
        company = newSpace(QIYE, null, Json.num(seed, "companySizeLimit", 0), Json.str(seed, "companyRootName"));
        for (JsonElement e : seed.getAsJsonArray("company")) load(company, company.rootId, e.getAsJsonObject());
        JsonObject personal = seed.getAsJsonObject("personal");
        for (String email : personal.keySet()) {
            Space s = personal(accounts.byEmail(email));
            for (JsonElement e : personal.getAsJsonArray(email)) load(s, s.rootId, e.getAsJsonObject());
        }
    }

    private Space newSpace(String bizCode, Account owner, long sizeLimit, String rootName) {
        Space s = new Space();
        s.id = Json.id();
        s.bizCode = bizCode;
        s.owner = owner;
        s.sizeLimit = sizeLimit;
        Node root = newNode(true, s.id, 0, rootName, owner == null ? accounts.byEmail(Json.str(seed, "admin")) : owner);
        s.rootId = root.id;
        spaces.put(s.id, s);
        return s;
    }

    private void load(Space s, long parentId, JsonObject item) {
        Account creator = item.has("creator") ? accounts.byEmail(Json.str(item, "creator")) : s.owner;
        if (item.has("dir")) {
            Node d = newNode(true, s.id, parentId, Json.str(item, "dir"), creator);
            if (item.has("children")) for (JsonElement c : item.getAsJsonArray("children")) load(s, d.id, c.getAsJsonObject());
        } else {
            Node f = newNode(false, s.id, parentId, Json.str(item, "file"), creator);
            setContent(f, Json.str(item, "text").getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** The user's personal space, made on first use. */
    Space personal(Account user) {
        for (Space s : spaces.values()) if (s.owner == user) return s;
        return newSpace(PERSONAL, user, Json.num(seed, "personalSizeLimit", 0), Json.str(seed, "personalRootName"));
    }

    Node newNode(boolean dir, long spaceId, long parentId, String name, Account creator) {
        Node n = new Node();
        n.id = Json.id();
        n.dir = dir;
        n.spaceId = spaceId;
        n.parentId = parentId;
        n.name = name;
        n.creator = creator;
        n.modifier = creator;
        n.created = n.updated = System.currentTimeMillis();
        nodes.put(n.id, n);
        return n;
    }

    void setContent(Node f, byte[] bytes, String contentType) {
        f.bytes = bytes;
        f.contentType = contentType;
        f.md5 = md5(bytes);
        if (f.nosKey == null) f.nosKey = "disk/" + f.id + "/" + UUID.randomUUID().toString().replace("-", "");
        f.sign = UUID.randomUUID().toString().replace("-", "");
        f.identity = String.valueOf(f.id);
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- tree ----

    Space space(Node n) {
        return spaces.get(n.spaceId);
    }

    List<Node> children(long dirId) {
        List<Node> out = new ArrayList<>();
        for (Node n : nodes.values()) if (n.parentId == dirId) out.add(n);
        return out;
    }

    /** The node and its ancestors, from the root down. */
    List<Node> chain(Node n) {
        List<Node> out = new ArrayList<>();
        for (Node c = n; c != null; c = c.parentId == 0 ? null : nodes.get(c.parentId)) out.add(0, c);
        return out;
    }

    boolean isUnder(Node n, Node dir) {
        for (Node c : chain(n)) if (c == dir) return true;
        return false;
    }

    long size(Node n) {
        if (!n.dir) return n.bytes == null ? 0 : n.bytes.length;
        long total = 0;
        for (Node c : children(n.id)) total += size(c);
        return total;
    }

    long used(Space s) {
        return size(nodes.get(s.rootId));
    }

    void delete(Node n) {
        for (Node c : children(n.id)) delete(c);
        nodes.remove(n.id);
        for (Map<Long, Long> m : stars.values()) m.remove(n.id);
        for (List<Recent> l : recents.values()) l.removeIf(r -> r.nodeId == n.id);
        for (Map<Long, Long> m : recentDirs.values()) m.remove(n.id);
    }

    // ---- rights ----

    /** The user's role on the node (a RoleType id), or null for none. */
    Long role(Account user, Node n) {
        Space s = space(n);
        if (s.owner == user) return MANAGE;
        if (s.owner == null && user != null && user.domain().equalsIgnoreCase(accounts.seed.get("domain").getAsString())) {
            return Json.num(seed, "companyRole", VIEW);
        }
        Long best = null;
        for (Node c : chain(n)) {
            Collab k = c.collaborators.get(user);
            if (k != null && (best == null || rank(k.role) > rank(best))) best = k.role;
            long link = linkRole(c.shareType);
            if (link != NO_PERMISSION && (best == null || rank(link) > rank(best))) best = link;
        }
        return best;
    }

    /** The shared folder or file through which the user reaches this node, or null. */
    Node shareRoot(Account user, Node n) {
        for (Node c : chain(n)) if (c.collaborators.containsKey(user)) return c;
        return null;
    }

    static int rank(long role) {
        return role == MANAGE ? 6 : role == EDIT ? 5 : role == UPLOAD_DOWNLOAD ? 4 : role == DOWNLOAD ? 3 : role == UPLOAD ? 2 : role == VIEW ? 1 : 0;
    }

    static boolean canWrite(Long role) {
        return role != null && (role == MANAGE || role == EDIT);
    }

    static boolean canUpload(Long role) {
        return role != null && (role == MANAGE || role == EDIT || role == UPLOAD || role == UPLOAD_DOWNLOAD);
    }

    static boolean canDownload(Long role) {
        return role != null && (role == MANAGE || role == EDIT || role == DOWNLOAD || role == UPLOAD_DOWNLOAD);
    }

    /** ShareLinkType name → RoleType id. */
    static long linkRole(String shareType) {
        switch (String.valueOf(shareType)) {
            case "SPACE_USER_SHOW": return VIEW;
            case "SPACE_USER_EDIT": return EDIT;
            case "SPACE_ADMIN": return MANAGE;
            default: return NO_PERMISSION;
        }
    }

    /** OperatorRoleType name → RoleType id. */
    static long operatorRole(String userRole) {
        switch (String.valueOf(userRole)) {
            case "ROLE_ADMIN": case "OWNER": return MANAGE;
            case "ROLE_USER_UPLOAD": return UPLOAD;
            case "ROLE_USER_DOWNLOAD": return DOWNLOAD;
            case "ROLE_USER_UPDOWN": return UPLOAD_DOWNLOAD;
            case "ROLE_USER_EDIT": return EDIT;
            default: return VIEW;
        }
    }

    JsonObject roleJson(long roleId) {
        return Json.obj("roleId", roleId, "roleName", Json.str(seed.getAsJsonObject("roleNames"), String.valueOf(roleId)));
    }

    JsonArray roles(Long role) {
        JsonArray a = new JsonArray();
        if (role != null) a.add(roleJson(role));
        return a;
    }

    JsonObject authority(Long role) {
        JsonArray privileges = new JsonArray();
        if (role != null) {
            for (JsonElement p : seed.getAsJsonArray("privileges")) {
                JsonObject o = p.getAsJsonObject();
                for (JsonElement r : o.getAsJsonArray("roles")) {
                    if (r.getAsLong() == role) privileges.add(Json.obj("privilegeId", o.get("privilegeId"), "privilegeName", o.get("privilegeName")));
                }
            }
        }
        return Json.obj("privilegeInfos", privileges, "roleInfos", roles(role));
    }

    // ---- shapes ----

    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(millis));
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    static long uid(Account a) {
        return a == null ? 0 : Json.num(a.data, "id", 0);
    }

    static String email(Account a) {
        return a == null ? "" : a.email();
    }

    static String nick(Account a) {
        return a == null ? "" : a.name();
    }

    String path(Node n, boolean names) {
        StringBuilder sb = new StringBuilder();
        for (Node c : chain(n)) {
            if (sb.length() > 0) sb.append('/');
            sb.append(names ? c.name : String.valueOf(c.id));
        }
        return sb.toString();
    }

    boolean starred(Account user, Node n) {
        return stars.containsKey(user) && stars.get(user).containsKey(n.id);
    }

    JsonObject netDir(Account user, Node d, String bizCode) {
        Long role = role(user, d);
        Node parent = nodes.get(d.parentId);
        List<Node> kids = children(d.id);
        long files = kids.stream().filter(k -> !k.dir).count();
        Space s = space(d);
        return Json.obj("bizCode", bizCode, "authorityDetail", authority(role), "createTime", date(d.created),
                "createUserId", uid(d.creator), "createUserName", email(d.creator), "createUserNickName", nick(d.creator),
                "description", "", "extensionType", "", "fileCount", files, "hasExternalShared", false,
                "hasSubDir", kids.stream().anyMatch(k -> k.dir), "id", d.id, "level", chain(d).size() - 1,
                "modifyUserId", uid(d.modifier), "modifyUserName", email(d.modifier), "modifyUserNickName", nick(d.modifier),
                "name", d.name, "parentId", d.parentId, "parentName", parent == null ? "" : parent.name,
                "path", path(d, false), "pathName", path(d, true), "sizeLimit", s.sizeLimit, "spaceId", s.id,
                "totalSize", size(d), "updateTime", date(d.updated), "starred", starred(user, d));
    }

    JsonObject netFile(Account user, Node f, String bizCode) {
        Long role = role(user, f);
        Node parent = nodes.get(f.parentId);
        return Json.obj("bizCode", bizCode, "authorityDetail", authority(role), "createTime", date(f.created),
                "createUserId", uid(f.creator), "createUserName", email(f.creator), "createUserNickName", nick(f.creator),
                "description", "", "extensionType", extension(f.name), "fileType", "file",
                "hasExternalShared", false, "id", f.id, "identity", f.identity, "md5", f.md5,
                "modifyUserId", uid(f.modifier), "modifyUserName", email(f.modifier), "modifyUserNickName", nick(f.modifier),
                "name", f.name, "nosKey", f.nosKey, "parentId", f.parentId, "parentName", parent == null ? "" : parent.name,
                "path", path(f, false), "pathName", path(f, true), "size", size(f), "spaceId", f.spaceId,
                "updateTime", date(f.updated), "starred", starred(user, f));
    }

    JsonObject node(Account user, Node n, String bizCode) {
        return n.dir ? netDir(user, n, bizCode) : netFile(user, n, bizCode);
    }

    /** The bizCode a user sees a node under: their own space, the company's, or shared with them. */
    String bizCode(Account user, Node n) {
        Space s = space(n);
        return s.owner == null ? QIYE : s.owner == user ? PERSONAL : SHARE;
    }

    String resourceType(Node n) {
        return n.dir ? "DIRECTORY" : "FILE";
    }

    /** The fields that the recent, starred and shared records have in common. */
    JsonObject record(Account user, Node n) {
        return Json.obj("bizCode", bizCode(user, n), "createTime", date(n.created), "creatorId", uid(n.creator),
                "creatorName", nick(n.creator), "extensionType", n.dir ? "" : extension(n.name), "fileType", n.dir ? "dir" : "file",
                "hasExternalShared", false, "identity", n.dir ? "" : n.identity,
                "resourceId", n.id, "resourceName", n.name, "resourceParentId", n.parentId, "resourceSize", size(n),
                "resourceType", resourceType(n), "roles", roles(role(user, n)), "spaceId", n.spaceId,
                "updateTime", date(n.updated));
    }

    JsonObject volume(Space s) {
        return Json.obj("spaceId", s.id, "sizeLimit", s.sizeLimit, "totalSize", used(s));
    }

    /** Notes a use of a file (or of a folder) for the user's recent lists. */
    void noteUse(Account user, Node n) {
        long now = System.currentTimeMillis();
        if (n.dir) {
            recentDirs.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(n.id, now);
            return;
        }
        List<Recent> list = recents.computeIfAbsent(user, k -> new ArrayList<>());
        list.removeIf(r -> r.nodeId == n.id);
        Recent r = new Recent();
        r.id = Json.id();
        r.nodeId = n.id;
        r.time = now;
        list.add(0, r);
        Node parent = nodes.get(n.parentId);
        if (parent != null) recentDirs.computeIfAbsent(user, k -> new LinkedHashMap<>()).put(parent.id, now);
    }
}
