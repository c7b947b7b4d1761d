/*
 * One team entry, listed in both ownTeams and joinTeams of MailTeamListResponse.
 */
package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

/**
 * teamId and teamName are nullable, so callers must handle missing values; icon is declared
 * non-null.
 */
data class MailTeamListResponseItem(
    val teamId: String?,
    val teamName: String?,
    val icon: String
) : BaseModel
