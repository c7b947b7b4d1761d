/*
 * Plain BaseModel carrying a result plus a subset of MailApiResponse's extra fields, without its
 * status code or building, safe-lock and attachment flags; err_msg maps to errMsg.
 */
package com.netease.android.flamingo.mail.data.http

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel

data class MailResponseWrapper<T>(
    val result: T,
    var sentTInfo: String? = "",
    var tid: String? = "",
    val errorRcpts: JsonElement? = null,
    val mtaCode: Int? = null,
    val msg: String? = null,
    @SerializedName("err_msg")
    val errMsg: String? = null,
    var failCode: String? = "",
    val overflowReason: String? = null,
    val savedSent: SavedSent? = null
) : BaseModel
