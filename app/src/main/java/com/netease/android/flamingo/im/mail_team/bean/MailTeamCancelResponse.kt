/*
 * Wraps the nullable result flag of a mail-team cancel response.
 */
package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

data class MailTeamCancelResponse(
    val result: Boolean?,
) : BaseModel
