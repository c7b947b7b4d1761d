package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

/**
 * msgCode is the only var here, so it can be reassigned after construction while code, msgCodeDesc
 * and devCode stay fixed.
 */
data class SendVerifyCodeModel(
    val code: Int,
    var msgCode: String,
    val msgCodeDesc: String,
    val devCode: String
) : BaseModel
