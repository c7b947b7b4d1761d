package com.netease.android.flamingo.contact.im.http

import com.netease.android.core.http.ApiResponse
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.contact.im.data.bean.TeamInfoBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SuspendTeamApi {
    /**
     * 创建群聊
     *
     * @param owner     拥有者accid
     * @param members   创建群聊成员
     * @param paramMap  其他参数
     */
    @FormUrlEncoded
    @POST("api/biz/team/create")
    suspend fun createTeam(
        @Field("owner") owner: String,
        @Field("members") members: String,
        @FieldMap paramMap: Map<String, @JvmSuppressWildcards Any> = emptyMap()
    ): ApiResponse<CreateTeamResult>

    /**
     * Property names match the response JSON keys, so they stay in snake_case.
     */
    data class CreateTeamResult(
        var team_name: String,
        var team_id: String,//ID
    ) : BaseModel

    /**
     * 增加群成员
     *
     * @param owner 群主/管理员
     * @param members 需要添加的群成员Id
     */
    @FormUrlEncoded
    @POST("api/biz/team/add")
    suspend fun addMembers(
        @Field("team_id") team_id: String,
        @Field("owner") owner: String,
        @Field("members") members: String
    ): ApiResponse<List<String?>?>

    /**
     * 主动退群
     *
     * @param owner 退群用户的accId
     */
    @FormUrlEncoded
    @POST("api/biz/team/quit")
    suspend fun quitTeam(
        @Field("team_id") team_id: String,
        @Field("acc_id") owner: String
    ): ApiResponse<String?>

    /**
     * 踢人出群
     * @param owner 群主
     * @param members 待踢出群的成员Id
     */
    @FormUrlEncoded
    @POST("api/biz/team/kick")
    suspend fun removeMember(
        @Field("team_id") team_id: String,
        @Field("owner") owner: String,
        @Field("members") members: String
    ): ApiResponse<String?>

    /**
     * 解散群
     *
     * @param owner 群主Id
     */
    @FormUrlEncoded
    @POST("api/biz/team/remove")
    suspend fun dismissTeam(
        @Field("team_id") team_id: String,
        @Field("owner") owner: String
    ): ApiResponse<String?>

    /**
     * 转让群主
     *
     * @param owner 群主Id
     * @param new_owner 新群主Id
     * @param leave 群主转让后是否离开群
     */
    @FormUrlEncoded
    @POST("api/biz/team/owner/change")
    suspend fun transferTeam(
        @Field("team_id") team_id: String,
        @Field("owner") owner: String,
        @Field("new_owner") new_owner: String,
        @Field("leave") leave: Int
    ): ApiResponse<String?>

    /**
     * 添加管理员
     * @param team_id 群Id
     * @param owner 群主Id
     * @param members 添加为管理员的群成员Id
     */
    @FormUrlEncoded
    @POST("api/biz/team/manager/add")
    suspend fun addManagers(
        @Field("team_id") team_id: String,
        @Field("owner") owner: String,
        @Field("members") members: String
    ): ApiResponse<String?>

    /**
     * 移除管理员
     * @param team_id 群Id
     * @param owner 群主Id
     * @param members 移除的管理员Id
     */
    @FormUrlEncoded
    @POST("api/biz/team/manager/remove")
    suspend fun removeManagers(
        @Field("team_id") team_id: String,
        @Field("owner") owner: String,
        @Field("members") members: String
    ): ApiResponse<String?>

    /**
     * 搜索公共群
     *
     * @return model
     */
    @GET("api/biz/team/public/search")
    suspend fun searchPublicTeam(@Query("tid") team_id: String): ApiResponse<TeamInfoBean?>

    /**
     * 设置允许普通群成员通过搜索申请加入群
     *
     * @param mute true:允许, false:不允许
     * @return model
     */
    @FormUrlEncoded
    @POST("api/biz/team/public/setting")
    suspend fun setPermitJoinTeamBySearch(
        @Field("tid") team_id: String,
        @Field("public_team") mute: Boolean
    ): ApiResponse<SetPublicTeamResult?>

    data class SetPublicTeamResult(
        var public_team: Boolean
    ) : BaseModel

    /**
     * 会话静音
     *
     * @param owner     当前用户AccId
     * @param ope       静音操作
     */
    @FormUrlEncoded
    @POST("api/biz/client/mute")
    suspend fun mute(
        @Field("session_id") session_id: String,
        @Field("owner") owner: String,
        @Field("type") type: Int,
        @Field("ope") ope: Int
    ): ApiResponse<String?>
}
