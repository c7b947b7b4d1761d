package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

/**
 * 个人邮件团队/部门群：查询我的团队群/部门群列表
 */
data class MailTeamListResponse(
    val ownTeams: List<MailTeamListResponseItem>, //我负责的群
    val joinTeams: List<MailTeamListResponseItem> //我加入的群
) : BaseModel
