// Stand-in for the IM SDK's TeamService: team lookup, membership, settings and read receipts.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;

/**
 * Declares only part of the SDK's TeamService, which has further methods such as createTeam and
 * quitTeam.
 */
public interface TeamService {
    List<Team> queryTeamListBlock();

    InvocationFuture<List<TeamMember>> queryMemberList(String teamId);

    InvocationFuture<Team> searchTeam(String teamId);

    InvocationFuture<List<Team>> searchTeam(List<String> teamIds);

    InvocationFuture<List<Team>> searchTeamsByKeyword(String keyword);

    InvocationFuture<Void> updateTeam(String teamId, TeamFieldEnum field, Serializable value);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);

    InvocationFuture<Team> applyJoinTeam(String teamId, String postscript);

    void refreshTeamMessageReceipt(List<IMMessage> messages);

    InvocationFuture<TeamMsgAckInfo> fetchTeamMessageReceiptDetail(IMMessage message);

    void sendTeamMessageReceipt(IMMessage message);
}
