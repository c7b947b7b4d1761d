/*
 * Adapts the account service's reply to IApiResponse, exposing its numeric code, payload and two
 * optional message fields through accessor methods.
 */
package com.netease.android.flamingo.common.account

import com.netease.android.core.http.IApiResponse
import java.io.Serializable

data class AccountApiResponse<T>(
    private val code: Int,
    val data: T,
    private val msgCode: String?,
    private val msgCodeDesc: String?
) : IApiResponse<T>, Serializable {

    override fun code(): Int {
        return this.code
    }

    override fun stringCode(): String {
        return code.toString()
    }

    override fun isSuccess(): Boolean {
        // Only the exact code 200 counts as success, so 201 or 0 are failures.
        return code == 200
    }

    override fun message(): String? {
        // Always null, so callers read messageCode() or messageCodeDesc() for error text.
        return null
    }

    fun messageCode(): String? {
        return msgCode
    }

    fun messageCodeDesc(): String? {
        return msgCodeDesc
    }

    override fun data(): T? {
        return this.data
    }
}
