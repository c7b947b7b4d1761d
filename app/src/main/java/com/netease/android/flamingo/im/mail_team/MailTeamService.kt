/*
 * Bridges the ITeamService interface to this module's mail-team code: each method delegates to
 * startToCreateTeam, ForwardActivity or MailTeamRepository, and the class keeps no state, so calls
 * need no particular order.
 */
package com.netease.android.flamingo.im.mail_team

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.common.export.im.ITeamService
import com.netease.android.flamingo.im.mail_team.bean.MailTeamListResponse
import com.netease.android.flamingo.im.ui.activity.ForwardActivity
import com.netease.android.flamingo.im.utils.IMAccountManager

@Route(path = "/im/team/mail")
class MailTeamService : ITeamService {

    override fun init(context: Context?) {

    }

    override fun createMailTeam(
        context: Context,
        mid: String,
        tid: String,
        name: String,
        sender: String,
        receivers: List<String>,
        ccs: List<String>
    ) {
        startToCreateTeam(context, mid, tid, name, sender, receivers, ccs)
    }

    override fun shareMailToTeam(context: Context, mid: String, tid: String) {
        ForwardActivity.sendTeamMail(context, mid, tid)
    }

    override suspend fun getMailInTeam(mid: String, teamId: String): Resource<JsonObject> {
        return MailTeamRepository.getMailDetailInTeam(mid, teamId)
    }

    override suspend fun isExistRelatedTeams(mid: String, tid: String): Resource<Boolean> {
        // A missing IM id is passed on as an empty string, not null.
        val accid = IMAccountManager.yunxinId.orEmpty()
        val mailTeams = MailTeamRepository.getMailTeamList(
            yunxinId = accid, mailTid = tid, mailMid = mid
        )
        // True when either the own or the joined team list has an entry; null data or data of
        // another type gives false, still returned as success rather than an error.
        return Resource.success((mailTeams.data as? MailTeamListResponse)?.ownTeams.orEmpty()
            .isNotEmpty() || (mailTeams.data as? MailTeamListResponse)?.joinTeams.orEmpty()
            .isNotEmpty())
    }
}
