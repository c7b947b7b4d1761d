package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

/**
 * 共享邮件领取接口回包信息
 * */
data class WxSharedMailDetail(
    val available: Boolean?,

    val email: MailDetailsModel?
) : BaseModel
