// Stand-in for the IM SDK's team service: keeps the teams the app joins and their members in memory; a team the chat
// service made is read from the service's team profile, and a join of one reaches the service. Team observers hear of
// the teams changed here.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthServiceStandIn;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceStandIn;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TeamServiceStandIn implements TeamService, TeamServiceObserver {
    private static final TeamServiceStandIn INSTANCE = new TeamServiceStandIn();

    private final Map<String, LocalTeam> teams = new LinkedHashMap<>();
    /** Accounts that have read each team message, by message uuid. */
    private final Map<String, Set<String>> readers = new HashMap<>();
    /** Teams the chat service holds, known from the profile it refused to an account not in them. */
    private final Set<String> serviceTeams = new HashSet<>();
    private final List<Observer<List<Team>>> updateObservers = new CopyOnWriteArrayList<>();

    public static TeamServiceStandIn get() {
        return INSTANCE;
    }

    private static String me() {
        return AuthServiceStandIn.get().getAccount();
    }

    @Override
    public synchronized List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        for (LocalTeam team : teams.values()) {
            if (team.isMyTeam()) {
                list.add(team);
            }
        }
        return list;
    }

    /**
     * Calls the chat service (the server of the sirius.server.host setting) as the logged-in chat account; null when it
     * can't be reached or refuses.
     */
    private static JSONObject service(String method, String path, String form) {
        try {
            String host = System.getProperty("sirius.server.host", "http://127.0.0.1:8080").trim().replaceAll("/+$", "");
            HttpURLConnection c = (HttpURLConnection) new URL(host + path).openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(5000);
            c.setRequestMethod(method);
            c.setRequestProperty("X-IM-Account", String.valueOf(me()));
            c.setRequestProperty("X-IM-Token", String.valueOf(AuthServiceStandIn.get().getToken()));
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return in == null ? null : new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a team the chat service made (created, members added or removed, owner changed) from the service's team
     * profile. A team new here comes with a notification message, so its session is listed.
     */
    private void pull(String teamId) {
        LocalTeam team = teams.get(teamId);
        if (me() == null || teamId == null || (team != null && !team.fromService)) {
            return;
        }
        JSONObject answer = service("GET", "/api/biz/team/profile/query?team_id=" + encode(teamId) + "&ope=1", null);
        JSONObject info = answer == null ? null : answer.optJSONObject("data");
        if (answer != null && answer.optInt("code") == 30202) {
            serviceTeams.add(teamId);
            if (team != null) {
                team.members.remove(me());
            }
        }
        if (info == null || !answer.optBoolean("success")) {
            return;
        }
        boolean isNew = team == null;
        if (isNew) {
            team = new LocalTeam(teamId, info.optString("owner"));
            team.fromService = true;
            teams.put(teamId, team);
        }
        team.creator = info.optString("owner");
        team.name = info.optString("tname", teamId);
        team.announcement = info.optString("announcement");
        team.introduce = info.optString("intro");
        team.extServer = info.optString("ext_server", "{}");
        Set<String> admins = new HashSet<>();
        for (int i = 0; info.optJSONArray("admins") != null && i < info.optJSONArray("admins").length(); i++) {
            admins.add(info.optJSONArray("admins").optString(i));
        }
        JSONArray members = info.optJSONArray("members");
        Map<String, LocalMember> now = new LinkedHashMap<>();
        for (int i = 0; members != null && i < members.length(); i++) {
            String account = members.optString(i);
            LocalMember old = team.members.get(account);
            TeamMemberType type = account.equals(team.creator) ? TeamMemberType.Owner
                    : admins.contains(account) ? TeamMemberType.Manager : TeamMemberType.Normal;
            now.put(account, old != null && old.type == type ? old : new LocalMember(teamId, account, type));
        }
        team.members.clear();
        team.members.putAll(now);
        if (isNew && team.members.containsKey(me())) {
            Map<TeamFieldEnum, Object> fields = new HashMap<>();
            fields.put(TeamFieldEnum.Name, team.name);
            MsgServiceStandIn.get().saveMessageToLocalEx(MessageBuilder.createNotificationMessage(teamId, team.creator,
                    new UpdateTeamAttachment(fields)), false, System.currentTimeMillis());
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The accounts of the team's members kept here (the message service stand-in delivers a team message to them). */
    public synchronized List<String> memberAccounts(String teamId) {
        LocalTeam team = teams.get(teamId);
        return team == null ? Collections.<String>emptyList() : new ArrayList<>(team.members.keySet());
    }

    @Override
    public synchronized InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        pull(teamId);
        LocalTeam team = teams.get(teamId);
        if (team == null) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        return LocalFuture.success(new ArrayList<TeamMember>(team.members.values()));
    }

    @Override
    public synchronized InvocationFuture<Team> searchTeam(String teamId) {
        pull(teamId);
        LocalTeam team = teams.get(teamId);
        return team == null ? LocalFuture.<Team>failed(ResponseCode.RES_ENONEXIST) : LocalFuture.<Team>success(team);
    }

    @Override
    public synchronized InvocationFuture<List<Team>> searchTeam(List<String> teamIds) {
        List<Team> list = new ArrayList<>();
        for (String id : teamIds) {
            LocalTeam team = teams.get(id);
            if (team != null) {
                list.add(team);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public synchronized InvocationFuture<List<Team>> searchTeamsByKeyword(String keyword) {
        List<Team> list = new ArrayList<>();
        for (LocalTeam team : teams.values()) {
            if (team.isMyTeam() && team.name != null && keyword != null && team.name.contains(keyword)) {
                list.add(team);
            }
        }
        return LocalFuture.success(list);
    }

    @Override
    public synchronized InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value) {
        LocalTeam team = teams.get(teamId);
        if (team == null) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        String text = value == null ? null : value.toString();
        String serviceField = field == TeamFieldEnum.Name ? "tname" : field == TeamFieldEnum.Announcement ? "announcement"
                : field == TeamFieldEnum.Introduce ? "intro" : null;
        if (team.fromService && serviceField != null) {
            JSONObject answer = service("POST", "/api/biz/team/profile/update",
                    "team_id=" + encode(teamId) + "&owner=" + encode(me()) + "&" + serviceField + "=" + encode(String.valueOf(text)));
            if (answer == null || !answer.optBoolean("success")) {
                return LocalFuture.failed(answer == null ? ResponseCode.RES_EXCEPTION : answer.optInt("code"));
            }
        }
        // Only Name, Announcement and Introduce reach the chat service, and only for a team from
        // it; other fields change memory alone, where the SDK sends each update to its server.
        switch (field) {
            case Name:
                team.name = text;
                break;
            case ICON:
                team.icon = text;
                break;
            case Introduce:
                team.introduce = text;
                break;
            case Announcement:
                team.announcement = text;
                break;
            case Ext_Server_Only:
                team.extServer = text;
                break;
        }
        if (team.fromService && serviceField != null) {
            // the change reaches the session as a team notification
            Map<TeamFieldEnum, Object> fields = new HashMap<>();
            fields.put(field, text);
            MsgServiceStandIn.get().saveMessageToLocalEx(MessageBuilder.createNotificationMessage(teamId, me(),
                    new UpdateTeamAttachment(fields)), false, System.currentTimeMillis());
        }
        Observers.notify(updateObservers, Collections.<Team>singletonList(team));
        return LocalFuture.success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        LocalTeam team = teams.get(teamId);
        if (team == null) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        // The setting is kept only in memory and reaches no server, unlike the SDK.
        team.notifyType = notifyType;
        return LocalFuture.success(null);
    }

    /**
     * Joining a team of the chat service adds the account there (a public team takes anyone) and reads the team back;
     * joining a team not seen before makes its record here, with the joining account as its first member.
     */
    @Override
    public synchronized InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        String me = me();
        if (teamId == null || teamId.isEmpty() || me == null) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        LocalTeam team = teams.get(teamId);
        if (serviceTeams.contains(teamId) || (team != null && team.fromService)) {
            JSONObject answer = service("POST", "/api/biz/team/add", "team_id=" + encode(teamId) + "&members=" + encode(me));
            if (answer == null || !answer.optBoolean("success")) {
                return LocalFuture.failed(answer == null ? ResponseCode.RES_EXCEPTION : answer.optInt("code"));
            }
            serviceTeams.remove(teamId);
            pull(teamId);
            team = teams.get(teamId);
            if (team == null) {
                return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
            }
            Observers.notify(updateObservers, Collections.<Team>singletonList(team));
            return LocalFuture.<Team>success(team);
        }
        // A team id never seen makes a team on the spot, with the joining account as Owner because
        // the member map is empty; the SDK refuses a join to a team that does not exist.
        if (team == null) {
            team = new LocalTeam(teamId, me);
            teams.put(teamId, team);
        }
        if (!team.members.containsKey(me)) {
            team.members.put(me, new LocalMember(teamId, me,
                    team.members.isEmpty() ? TeamMemberType.Owner : TeamMemberType.Normal));
        }
        return LocalFuture.<Team>success(team);
    }

    @Override
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        Observers.register(updateObservers, observer, register);
    }

    @Override
    public void refreshTeamMessageReceipt(List<IMMessage> messages) {
        List<TeamMessageReceipt> receipts = new ArrayList<>();
        synchronized (this) {
            for (IMMessage m : messages) {
                TeamMsgAckInfo info = ackInfo(m);
                receipts.add(new TeamMessageReceipt(m.getUuid(), info.getAckCount(), info.getUnAckCount()));
            }
        }
        MsgServiceStandIn.get().notifyTeamMessageReceipts(receipts);
    }

    @Override
    public synchronized InvocationFuture<TeamMsgAckInfo> fetchTeamMessageReceiptDetail(IMMessage message) {
        return LocalFuture.success(ackInfo(message));
    }

    private TeamMsgAckInfo ackInfo(IMMessage message) {
        Set<String> read = readers.get(message.getUuid());
        List<String> ack = new ArrayList<>();
        List<String> unAck = new ArrayList<>();
        LocalTeam team = teams.get(message.getSessionId());
        if (team != null) {
            for (String account : team.members.keySet()) {
                // The sender is skipped: in a team of three where one other member has read, this
                // gives one ack and one unack.
                if (account.equals(message.getFromAccount())) {
                    continue;
                }
                (read != null && read.contains(account) ? ack : unAck).add(account);
            }
        }
        return new TeamMsgAckInfo(message.getSessionId(), message.getUuid(), ack, unAck);
    }

    @Override
    public void sendTeamMessageReceipt(IMMessage message) {
        String me = me();
        if (me == null) {
            return;
        }
        TeamMsgAckInfo info;
        synchronized (this) {
            Set<String> read = readers.get(message.getUuid());
            if (read == null) {
                read = new HashSet<>();
                readers.put(message.getUuid(), read);
            }
            // A repeated receipt from the same account returns here, so listeners hear of each
            // reader once.
            if (!read.add(me)) {
                return;
            }
            info = ackInfo(message);
        }
        MsgServiceStandIn.get().notifyTeamMessageReceipts(Collections.singletonList(
                new TeamMessageReceipt(message.getUuid(), info.getAckCount(), info.getUnAckCount(), me)));
    }

    static class LocalTeam implements Team {
        final String id;
        String creator;
        /** Made by the chat service: its record there is the one that counts. */
        boolean fromService;
        final long createTime = System.currentTimeMillis();
        final Map<String, LocalMember> members = new LinkedHashMap<>();
        String name;
        String icon;
        String announcement;
        String introduce;
        String extension;
        String extServer;
        TeamMessageNotifyTypeEnum notifyType = TeamMessageNotifyTypeEnum.All;

        LocalTeam(String id, String creator) {
            this.id = id;
            this.creator = creator;
            this.name = id;
        }

        @Override public String getId() { return id; }
        @Override public String getName() { return name; }
        @Override public String getIcon() { return icon; }
        /**
         * Every team reports the advanced type, where the SDK reports each team's own type.
         */
        @Override public TeamTypeEnum getType() { return TeamTypeEnum.Advanced; }
        @Override public String getAnnouncement() { return announcement; }
        @Override public String getIntroduce() { return introduce; }
        @Override public String getCreator() { return creator; }
        @Override public int getMemberCount() { return members.size(); }
        /**
         * This is when the record was made in memory, not the team's creation time on the server
         * that the SDK reports.
         */
        @Override public long getCreateTime() { return createTime; }
        @Override public boolean isMyTeam() { String me = me(); return me != null && members.containsKey(me); }
        @Override public String getExtension() { return extension; }
        @Override public String getExtServer() { return extServer; }
        @Override public TeamMessageNotifyTypeEnum getMessageNotifyType() { return notifyType; }
    }

    static class LocalMember implements TeamMember {
        final String tid;
        final String account;
        final TeamMemberType type;
        final long joinTime = System.currentTimeMillis();

        LocalMember(String tid, String account, TeamMemberType type) {
            this.tid = tid;
            this.account = account;
            this.type = type;
        }

        @Override public String getTid() { return tid; }
        @Override public String getAccount() { return account; }
        @Override public TeamMemberType getType() { return type; }
        /**
         * Nicknames are not kept, so this is always null, where the SDK gives a member's team
         * nickname.
         */
        @Override public String getTeamNick() { return null; }
        /**
         * This is when the record was made: pull replaces a member whose type changed, so a member
         * made Manager gets a new join time, unlike the server join time the SDK reports.
         */
        @Override public long getJoinTime() { return joinTime; }
    }
}
