package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

/**
 * 邮件跟踪模型
 */
data class MailTraceModel(
    val track: Boolean = false
) : BaseModel
