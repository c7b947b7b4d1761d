package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

/**
 * 个人邮件团队/部门群：新建直属群
 */
data class MailTeamCreatePostBody(
    val emailMid: String,
    val emailTid: String,
    val members: List<String>,
    val name: String?,
    val owner: String
) : BaseModel
