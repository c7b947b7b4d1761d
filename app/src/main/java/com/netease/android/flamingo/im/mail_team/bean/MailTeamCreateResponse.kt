package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

/**
 * 个人邮件团队/部门群：新建直属群
 */
data class MailTeamCreateResponse(
    val msgId: String,
    val teamId: String,
    val teamName: String
) : BaseModel
