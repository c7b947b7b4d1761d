package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

/**
 * 个人邮件团队/部门群：删除已分享的个人邮件
 */
data class MailTeamDeleteMailPostBody(
    val msgId: String
) : BaseModel
