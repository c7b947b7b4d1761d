/*
 * Retrofit interface for team server endpoints, where each method maps to one HTTP call and
 * returns an RxJava 1 Observable of IMApiResponse. The request is sent when the Observable is
 * subscribed, not when the method is called. Every POST method is @FormUrlEncoded, so each @Field
 * argument becomes one form field named by its annotation, and Retrofit omits a field whose value
 * is null. Member lists travel as a single String, so callers decide how several accounts are
 * joined.
 */
package com.netease.android.flamingo.im.http;

import com.netease.android.flamingo.im.data.bean.TeamInfoBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface TeamApi {

  /**
   * 获取群信息
   */
  @GET("/api/biz/team/profile/query")
  Observable<IMApiResponse<TeamInfoBean>> getTeamInfo(@Query("team_id") String tid, @Query("ope") int ope);

  /**
   * 创建群聊
   */
  @FormUrlEncoded
  @POST("/api/biz/team/create")
  Observable<IMApiResponse<CreateTeamResult>> createTeam(@Field("owner") String owner,
                                                         @Field("members") String members,
                                                         @FieldMap Map<String, Object> params);

  /**
   * As an interface member this class is implicitly public and static; it is the data type of
   * createTeam's response.
   */
  class CreateTeamResult {
    public String team_id;
    public String team_name;
  }


  /**
   * 添加管理员
   */
  @FormUrlEncoded
  @POST("/api/biz/team/manager/add")
  Observable<IMApiResponse<String>> addManagers(@Field("team_id") String tid,
                                                @Field("owner") String owner,
                                                @Field("members") String members);

  /**
   * 移除管理员
   */
  @FormUrlEncoded
  @POST("/api/biz/team/manager/remove")
  Observable<IMApiResponse<String>> removeManagers(@Field("team_id") String tid,
                                                   @Field("owner") String owner,
                                                   @Field("members") String members);

  /**
   * 添加群成员
   */
  @FormUrlEncoded
  @POST("/api/biz/team/add")
  Observable<IMApiResponse<String>> addMember(@Field("team_id") String tid,
                                              @Field("owner") String owner,
                                              @Field("members") String members);

  /**
   * 移除群成员
   */
  @FormUrlEncoded
  @POST("/api/biz/team/kick")
  Observable<IMApiResponse<String>> removeMember(@Field("team_id") String tid,
                                                 @Field("owner") String owner,
                                                 @Field("members") String members);

  /**
   * 修改群成员昵称
   */
  @FormUrlEncoded
  @POST("/api/biz/team/member/nick")
  Observable<IMApiResponse<String>> changeMemberNick(@Field("team_id") String tid,
                                                     @Field("owner") String owner,
                                                     @Field("accid") String accid,
                                                     @Field("nick") String nick);

  /**
   * 开启/关闭群消息免打扰
   */
  @FormUrlEncoded
  @POST("/api/biz/team/mute")
  Observable<IMApiResponse<String>> muteTeam(@Field("team_id") String tid,
                                             @Field("owner") String owner,
                                             @Field("mute") int mute);

  /**
   * 开启/关闭群成员个人消息免打扰
   */
  @FormUrlEncoded
  @POST("/api/biz/team/member/mute")
  Observable<IMApiResponse<String>> muteMember(@Field("team_id") String tid,
                                               @Field("accid") String accid,
                                               @Field("mute") int mute);

  /**
   * 解散群聊
   */
  @FormUrlEncoded
  @POST("/api/biz/team/remove")
  Observable<IMApiResponse<String>> dismissTeam(@Field("team_id") String tid,
                                                @Field("owner") String owner);

  /**
   * 转让群主
   */
  @FormUrlEncoded
  @POST("/api/biz/team/owner/change")
  Observable<IMApiResponse<String>> changeTeamOwner(@Field("team_id") String tid,
                                                    @Field("owner") String owner,
                                                    @Field("new_owner") String newOwner,
                                                    @Field("leave") int leave);

  /**
   * 修改群资料
   */
  @FormUrlEncoded
  @POST("/api/biz/team/profile/update")
  Observable<IMApiResponse<String>> updateTeamInfo(@Field("team_id") String tid,
                                                   @Field("owner") String owner,
                                                   @FieldMap Map<String, String> info);


  /**
   * 发送通知
   */
  @FormUrlEncoded
  @POST("/api/biz/msg/send/push")
  Observable<IMApiResponse<String>> sendPush(@Field("from_client_type") String fromClientType,
                                             @Field("conv_type") String convType,
                                             @Field("from") String fromAccid,
                                             @Field("to") String toAccid,
                                             @Field("tid") String tid,
                                             @Field("body") String body);


  /**
   * Per-session setting keyed by session_id rather than team_id; type and ope are sent as given.
   */
  @FormUrlEncoded
  @POST("/api/biz/client/mute")
  Observable<IMApiResponse<String>> mute(@Field("session_id") String session_id,
                                         @Field("owner") String owner,
                                         @Field("type") int type,
                                         @Field("ope") int ope);


  /**
   * 禁言群
   */
  @FormUrlEncoded
  @POST("/api/biz/team/attribute/mute")
  Observable<IMApiResponse<String>> muteTeamMsg(@Field("team_id") String tid,
                                                @Field("accid") String accid,
                                                @Field("ope") int ope);


  /**
   * 退出群聊
   */
  @FormUrlEncoded
  @POST("/api/biz/team/quit")
  Observable<IMApiResponse<String>> quitTeam(@Field("team_id") String tid,
                                             @Field("acc_id") String aid);
}
