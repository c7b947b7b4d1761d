package com.netease.android.flamingo.mail.message.detail.otherdetail.bean

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.MailDetailsModel

/**
 * available true：有效邮件
 */
data class TeamDetailModel(
    val available: Boolean,
    val email: MailDetailsModel,
) : BaseModel
