package com.netease.android.flamingo.im.mail_team.bean

import com.netease.android.core.model.BaseModel

// 把邮件分享到群聊
data class ShareMailPostBody(
    val from: String,
    val tos: List<String>,
    val teamIds: List<String>,
    val emailTid: String,
    val emailMid: String
) : BaseModel
