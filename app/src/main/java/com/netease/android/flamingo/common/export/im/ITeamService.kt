/*
 * Declares an ARouter provider contract for IM teams linked to a mail: look up a team by mail and
 * team ID, check whether related teams exist, and start team creation or sharing from a Context.
 * The suspend methods return Resource-wrapped results, while the Context-taking methods return
 * nothing.
 */
package com.netease.android.flamingo.common.export.im

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.google.gson.JsonObject
import com.netease.android.core.http.Resource

interface ITeamService : IProvider {

    /**
     *  根据邮件id、teamId查询team信息
     */
    suspend fun getMailInTeam(mid: String, teamId: String): Resource<JsonObject>

    /**
     *  创建邮箱类型团队
     *  name -> 邮箱主题、sender -> 发件人、receivers -> 收件人、ccs -> 抄送
     */
    fun createMailTeam(
        context: Context,
        mid: String,
        tid: String,
        name: String,
        sender: String,
        receivers: List<String>,
        ccs: List<String>,
    )

    /**
     *  判断是否已经存在和这封邮件相关的team
     */
    suspend fun isExistRelatedTeams(mid: String, tid: String): Resource<Boolean>


    /**
     * 分享邮件到团队
     */
    fun shareMailToTeam(
        context: Context,
        mid: String,
        tid: String,
    )

}
