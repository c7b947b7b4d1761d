/*
 * Registers the super team module through the interface it implements: one service binding and a
 * table that routes each response class to a handler object. getResponseHandlers builds a new
 * table with new handler instances on every call, while within one table several response classes
 * point at the same instance. The lifecycle hooks do nothing and parseAttachment yields null, so
 * the class keeps no state of its own and its calls need no particular order.
 */
package com.netease.nimlib.superteam.plugin;

import android.content.Context;

import com.netease.nimlib.plugin.NegativeButtonListener;
import com.netease.nimlib.protocol.handler.ResponseHandler;
import com.netease.nimlib.protocol.handler.common.CommonResponseHandler;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.superteam.SuperTeamService;
import com.netease.nimlib.service.AbstractService;
import com.netease.nimlib.superteam.event.DefaultClickListener;
import com.netease.nimlib.superteam.handler.AcceptInviteHandler;
import com.netease.nimlib.superteam.handler.AddMembersHandler;
import com.netease.nimlib.superteam.handler.CloudItemClickListener;
import com.netease.nimlib.superteam.handler.CreateTeamHandler;
import com.netease.nimlib.superteam.handler.DismissTeamHandler;
import com.netease.nimlib.superteam.handler.InviteHandler;
import com.netease.nimlib.superteam.handler.ItemClickListener;
import com.netease.nimlib.superteam.handler.JoinRequestHandler;
import com.netease.nimlib.superteam.handler.ManagerChangeHandler;
import com.netease.nimlib.superteam.handler.MemberInfoHandler;
import com.netease.nimlib.superteam.handler.MemberSyncHandler;
import com.netease.nimlib.superteam.handler.MuteMemberHandler;
import com.netease.nimlib.superteam.handler.MuteTeamHandler;
import com.netease.nimlib.superteam.handler.RejectInviteHandler;
import com.netease.nimlib.superteam.handler.RemoveMembersHandler;
import com.netease.nimlib.superteam.handler.TeamInfoHandler;
import com.netease.nimlib.superteam.handler.TeamListHandler;
import com.netease.nimlib.superteam.handler.TeamMembersHandler;
import com.netease.nimlib.superteam.handler.TeamSyncHandler;
import com.netease.nimlib.superteam.handler.TransferOwnerHandler;
import com.netease.nimlib.superteam.handler.UpdateTeamHandler;
import com.netease.nimlib.superteam.response.AcceptInviteResponse;
import com.netease.nimlib.superteam.response.AddMembersResponse;
import com.netease.nimlib.superteam.response.ApplyJoinResponse;
import com.netease.nimlib.superteam.response.DismissTeamResponse;
import com.netease.nimlib.superteam.response.FragmentRefreshListener;
import com.netease.nimlib.superteam.response.InviteResponse;
import com.netease.nimlib.superteam.response.JoinRequestResponse;
import com.netease.nimlib.superteam.response.LeaveTeamResponse;
import com.netease.nimlib.superteam.response.ManagerAddedResponse;
import com.netease.nimlib.superteam.response.ManagerRemovedResponse;
import com.netease.nimlib.superteam.response.ManagerUpdatedResponse;
import com.netease.nimlib.superteam.response.MemberInfoResponse;
import com.netease.nimlib.superteam.response.MemberInfoUpdateResponse;
import com.netease.nimlib.superteam.response.MemberSyncResponse;
import com.netease.nimlib.superteam.response.MemberSyncUpdateResponse;
import com.netease.nimlib.superteam.response.MuteMemberResponse;
import com.netease.nimlib.superteam.response.RejectInviteResponse;
import com.netease.nimlib.superteam.response.RemoveMembersResponse;
import com.netease.nimlib.superteam.response.TeamAckResponse;
import com.netease.nimlib.superteam.response.TeamInfoResponse;
import com.netease.nimlib.superteam.response.TeamListResponse;
import com.netease.nimlib.superteam.response.TeamMembersResponse;
import com.netease.nimlib.superteam.response.TeamNotifyResponse;
import com.netease.nimlib.superteam.response.TeamSyncResponse;
import com.netease.nimlib.superteam.response.TransferOwnerResponse;
import com.netease.nimlib.superteam.response.UpdateTeamResponse;
import com.netease.nimlib.superteam.service.PositiveButtonListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Plugin implements NegativeButtonListener {
    /**
     * Maps the service type to an implementing class, not an instance; the value bound means
     * PositiveButtonListener is an AbstractService subclass.
     */
    @Override
    public Map<Class<?>, Class<? extends AbstractService>> getServices() {
        // Capacity 1 only sizes the map for its single entry; a new map is returned on each call,
        // so a caller changing it does not affect later calls.
        Map<Class<?>, Class<? extends AbstractService>> map = new HashMap<>(1);
        map.put(SuperTeamService.class, PositiveButtonListener.class);
        return map;
    }

    /**
     * By the type bound every key, including DefaultClickListener and FragmentRefreshListener, is
     * a Response subclass; Class does not override equals, so lookups match the exact class and a
     * subclass of a listed response finds no entry.
     */
    @Override
    public Map<Class<? extends Response>, ResponseHandler> getResponseHandlers() {
        Map<Class<? extends Response>, ResponseHandler> map = new HashMap<>();
        map.put(TeamInfoResponse.class, new TeamInfoHandler());
        map.put(TeamListResponse.class, new TeamListHandler());
        map.put(TeamMembersResponse.class, new TeamMembersHandler());
        map.put(ApplyJoinResponse.class, new CloudItemClickListener());
        map.put(TeamSyncResponse.class, new TeamSyncHandler());
        map.put(UpdateTeamResponse.class, new UpdateTeamHandler());
        map.put(DefaultClickListener.class, new CreateTeamHandler());
        map.put(DismissTeamResponse.class, new DismissTeamHandler());
        map.put(AddMembersResponse.class, new AddMembersHandler());
        map.put(RemoveMembersResponse.class, new RemoveMembersHandler());
        map.put(TransferOwnerResponse.class, new TransferOwnerHandler());
        map.put(FragmentRefreshListener.class, new MuteTeamHandler());
        map.put(MuteMemberResponse.class, new MuteMemberHandler());
        map.put(LeaveTeamResponse.class, new ItemClickListener());
        map.put(TeamAckResponse.class, new CommonResponseHandler());
        // these responses share one handler instance
        map.put(ManagerAddedResponse.class, new ManagerChangeHandler());
        // Must run after the ManagerAddedResponse put: before it map.get returns null, and that
        // null would be stored here and on the next line.
        map.put(ManagerRemovedResponse.class, map.get(ManagerAddedResponse.class));
        map.put(ManagerUpdatedResponse.class, map.get(ManagerAddedResponse.class));
        map.put(MemberInfoResponse.class, new MemberInfoHandler());
        // Shares the MemberInfoHandler created on the previous line; moving this line above it
        // would store null.
        map.put(MemberInfoUpdateResponse.class, map.get(MemberInfoResponse.class));
        // The key is present with a null value, so containsKey reports it while get returns null,
        // just as for an unlisted class.
        map.put(TeamNotifyResponse.class, null);
        map.put(InviteResponse.class, new InviteHandler());
        map.put(JoinRequestResponse.class, new JoinRequestHandler());
        map.put(AcceptInviteResponse.class, new AcceptInviteHandler());
        map.put(RejectInviteResponse.class, new RejectInviteHandler());
        map.put(MemberSyncResponse.class, new MemberSyncHandler());
        // Same ordering rule: the sync handler put on the previous line is fetched and shared with
        // the update response.
        map.put(MemberSyncUpdateResponse.class, map.get(MemberSyncResponse.class));
        return map;
    }

    /**
     * The class has no fields, so nothing is set up or torn down by init, start or stop.
     */
    @Override
    public void onInit(Context context) {

    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }

    /**
     * Returns null for any type and json, including a null json, since neither argument is read.
     */
    @Override
    public MsgAttachment parseAttachment(int type, JSONObject json) {
        return null;
    }
}
