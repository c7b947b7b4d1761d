package com.netease.android.flamingo.mail.medal

import com.netease.android.core.model.BaseModel

/**
 * 表彰人，被表彰人，授予者通用数据格式
 */
data class CommendUserInfo(
    var name: String,
    val email: String,
    val accountId: String
) : BaseModel
