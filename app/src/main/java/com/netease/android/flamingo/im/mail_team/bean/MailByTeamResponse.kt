/*
 * Holds mails shared in a team and a total count, both nullable.
 */
package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

data class MailByTeamResponse(
    val total: Int?,
    val msgs: List<MailInTeam>?,
) : BaseModel
