/*
 * Wraps a cloud-disk server reply so shared HTTP code can read its code, payload, message and
 * success flag through IApiResponse; the integer code is also exposed as a string.
 */
package com.netease.android.flamingo.clouddisk.network

import com.netease.android.core.http.IApiResponse
import com.netease.android.core.model.BaseModel

data class BaseCloudResponse<T>(
    val data: T,
    var code: Int = 0,
    var message: String? = null,
    var success: Boolean = false
) : BaseModel, IApiResponse<T> {

    override fun code(): Int? = code

    override fun stringCode(): String = code.toString()

    override fun data(): T = data

    override fun isSuccess(): Boolean = success

    override fun message(): String? = message
}
