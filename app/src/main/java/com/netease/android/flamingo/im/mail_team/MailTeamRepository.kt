/*
 * A singleton repository sends mail-team requests through MailTeamHttpClient.suspendTeamApi:
 * sharing a mail to teams, cancelling a share, creating a mail team, and reading a team's mails or
 * a mail's teams. Every request is wrapped in remoteCallResource from BaseRepository, so callers
 * get a Resource instead of handling the raw response. The share and create calls first read
 * IMAccountManager.yunxinId and return an error Resource without any request when it is null or
 * empty. createMailTeam returns LiveData from the liveData builder, while the other methods are
 * suspend functions that must be called from a coroutine.
 */
package com.netease.android.flamingo.im.mail_team

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.netease.android.core.http.BaseRepository
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.im.mail_team.bean.MailByTeamResponse
import com.netease.android.flamingo.im.mail_team.bean.MailTeamCancelResponse
import com.netease.android.flamingo.im.mail_team.bean.MailTeamCreatePostBody
import com.netease.android.flamingo.im.mail_team.bean.MailTeamDeleteMailPostBody
import com.netease.android.flamingo.im.mail_team.bean.MailTeamListResponse
import com.netease.android.flamingo.im.mail_team.bean.ShareMailPostBody
import com.netease.android.flamingo.im.utils.IMAccountManager

object MailTeamRepository : BaseRepository() {

    suspend fun shareMailToTeam(
        tos: List<String>,
        teamIds: List<String>,
        emailTid: String,
        emailId: String
    ): Resource<Any> {
        val yunxinId = IMAccountManager.yunxinId
        // An absent account id ends the call here, so no share request is sent without a sender
        // id.
        if (yunxinId.isNullOrEmpty()) {
            return Resource.error("11", "1")
        }
        return remoteCallResource {
            // ShareMailPostBody takes its arguments by position, so they must keep the
            // constructor's order.
            MailTeamHttpClient.suspendTeamApi.shareMailToTeams(
                ShareMailPostBody(
                    yunxinId,
                    tos,
                    teamIds,
                    emailTid,
                    emailId
                )
            )
        }
    }

    /**
     * Unlike sharing, no account check.
     */
    suspend fun cancelMailShare(msgId: String): Resource<MailTeamCancelResponse> {
        return remoteCallResource {
            MailTeamHttpClient.suspendTeamApi.cancelMailShare(
                MailTeamDeleteMailPostBody(msgId)
            )
        }
    }

    /**
     * The builder block runs when the LiveData gains an active observer and emits a single
     * Resource, either the account error or the request result.
     */
    fun createMailTeam(mid: String, tid: String, name: String?,memberList:List<String>): LiveData<Resource<JsonElement>> = liveData {
        val yunxinId = IMAccountManager.yunxinId
        if (yunxinId.isNullOrEmpty()) {
            // return@liveData ends the block right after the error is emitted, so the request
            // below never runs for that LiveData.
            return@liveData emit(Resource.error(""))
        }
        emit(
            remoteCallResource {
                MailTeamHttpClient.suspendTeamApi.createMailTeam(
                    MailTeamCreatePostBody(
                        mid,
                        tid,
                        memberList,
                        name,
                        yunxinId
                    )
                )
            }
        )
    }

    /**
     * The detail comes back as an untyped JsonObject, so callers read the fields themselves.
     */
    suspend fun getMailDetailInTeam(mid: String, teamId: String): Resource<JsonObject> {
        return remoteCallResource {
            MailTeamHttpClient.suspendTeamApi.getTeamMailDetail(mid, teamId)
        }
    }

    /**
     * 获取群关联邮件列表
     */
    suspend fun getMailListByTeamId(teamId: String): Resource<MailByTeamResponse> {
        return remoteCallResource {
            MailTeamHttpClient.suspendTeamApi.getMailListByTeamId(teamId)
        }
    }

    /**
     * 获取邮件群聊列表
     */
    suspend fun getMailTeamList(
        yunxinId: String,
        mailTid: String,
        mailMid: String
    ): Resource<MailTeamListResponse> {
        // The caller supplies yunxinId here instead of it being read from IMAccountManager.
        return remoteCallResource {
            MailTeamHttpClient.suspendTeamApi.getMailTeamList(yunxinId, mailTid, mailMid)
        }
    }

}
