/*
 * Holds an integer code and two nullable message strings as a BaseModel.
 */
package com.netease.android.flamingo.common.account.model.data

import com.netease.android.core.model.BaseModel

data class SendVerifyCodeData(
    val code: Int,
    val msgCode: String?,
    val msgCodeDesc: String?
): BaseModel
