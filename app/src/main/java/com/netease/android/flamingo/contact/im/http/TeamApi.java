/*
 * Declares Retrofit endpoints for administering group teams on the server, each returning a Call
 * that wraps an IMApiResponse. Every POST is form-encoded, and most send the team ID together with
 * the acting owner. The single GET passes its arguments as query parameters. Each path starts with
 * a slash, so Retrofit resolves it from the host root of the base URL supplied by IMHttpClient.
 */
package com.netease.android.flamingo.contact.im.http;

import com.netease.android.flamingo.contact.im.data.bean.TeamInfoBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * No request is sent until the returned Call is executed or enqueued, and each Call can run only
 * once; clone it to retry. Member lists travel as one pre-formatted string in the members field,
 * so callers must build that string themselves. Int flags such as mute, ope, leave and type are
 * sent as their decimal text. Retrofit rejects null keys or values in a FieldMap with
 * IllegalArgumentException.
 */
public interface TeamApi {
    // 创建群聊
    @FormUrlEncoded
    @POST("/api/biz/team/create")
    Call<IMApiResponse<CreateTeamResult>> createTeam(@Field("owner") String owner,
                                                     @Field("members") String members,
                                                     @FieldMap Map<String, Object> option);

    // 拉人入群
    @FormUrlEncoded
    @POST("/api/biz/team/add")
    Call<IMApiResponse<String>> addMember(@Field("team_id") String teamId, @Field("owner") String owner,
                                          @Field("members") String members);

    // 踢人
    @FormUrlEncoded
    @POST("/api/biz/team/kick")
    Call<IMApiResponse<String>> removeMember(@Field("team_id") String tid, @Field("owner") String owner,
                                             @Field("members") String members);

    // 移除管理员
    @FormUrlEncoded
    @POST("/api/biz/team/manager/remove")
    Call<IMApiResponse<String>> removeManagers(@Field("team_id") String tid, @Field("owner") String owner,
                                               @Field("members") String members);


    // 添加管理员
    @FormUrlEncoded
    @POST("/api/biz/team/manager/add")
    Call<IMApiResponse<String>> addManagers(@Field("team_id") String tid, @Field("owner") String owner,
                                            @Field("members") String members);

    // 修改群成员昵称
    @FormUrlEncoded
    @POST("/api/biz/team/member/nick")
    Call<IMApiResponse<String>> changeMemberNick(@Field("team_id") String tid, @Field("owner") String owner,
                                                 @Field("accid") String accid, @Field("nick") String nick);


    // 解散群
    @FormUrlEncoded
    @POST("/api/biz/team/remove")
    Call<IMApiResponse<String>> dismissTeam(@Field("team_id") String tid, @Field("owner") String owner);

    // 退群
    @FormUrlEncoded
    @POST("/api/biz/team/quit")
    Call<IMApiResponse<String>> quitTeam(@Field("team_id") String tid, @Field("acc_id") String accountId);

    // 修改群信息
    @FormUrlEncoded
    @POST("/api/biz/team/profile/update")
    Call<IMApiResponse<String>> updateTeamInfo(@Field("team_id") String teamId, @Field("owner") String owner,
                                               @FieldMap Map<String, String> values);

    // 转让群主
    @FormUrlEncoded
    @POST("/api/biz/team/owner/change")
    Call<IMApiResponse<String>> changeTeamOwner(@Field("team_id") String tid,
                                                @Field("owner") String owner,
                                                @Field("new_owner") String newOwner,
                                                @Field("leave") int leave);

    // 群禁言
    @FormUrlEncoded
    @POST("/api/biz/team/mute")
    Call<IMApiResponse<String>> muteTeam(@Field("team_id") String tid, @Field("owner") String owner,
                                         @Field("mute") int mute);

    // 单独禁言
    @FormUrlEncoded
    @POST("/api/biz/team/member/mute")
    Call<IMApiResponse<String>> muteMember(@Field("team_id") String tid,
                                           @Field("accid") String accid,
                                           @Field("mute") int mute);

    // 禁止发言
    @FormUrlEncoded
    @POST("/api/biz/team/attribute/mute")
    Call<IMApiResponse<String>> muteTeamMsg(@Field("team_id") String teamId,
                                            @Field("accid") String accid,
                                            @Field("ope") int ope);

    // 禁用会话
    @FormUrlEncoded
    @POST("/api/biz/client/mute")
    Call<IMApiResponse<String>> mute(@Field("session_id") String sessionId,
                                     @Field("owner") String owner,
                                     @Field("type") int type,
                                     @Field("ope") int ope);

    // 获取群信息
    @GET("/api/biz/team/profile/query")
    Call<IMApiResponse<TeamInfoBean>> getTeamInfo(@Query("team_id") String teamId, @Query("ope") int ope);

    /**
     * Payload type of createTeam. As a member of an interface it is implicitly public and static,
     * so it can be created without a TeamApi instance.
     */
    class CreateTeamResult {
        public String team_id;
        public String team_name;
    }
}
