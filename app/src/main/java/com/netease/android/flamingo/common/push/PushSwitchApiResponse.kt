/*
 * Adapts a push-switch server reply to IApiResponse so shared HTTP code can read it.
 */
package com.netease.android.flamingo.common.push

import com.netease.android.core.http.IApiResponse

import java.io.Serializable

data class PushSwitchApiResponse<T>(
    val success: Boolean?,
    val code: Int?,
    val data: T?,
    val message: String?
) : IApiResponse<T>, Serializable {
    /**
     * Only the code is checked and the success field is ignored: code 0 passes, and a null or any
     * other code fails.
     */
    override fun isSuccess(): Boolean {
        return code == 0
    }

    override fun code(): Int? {
        return code
    }

    override fun data(): T? {
        return data
    }

    override fun message(): String? {
        return message
    }
}
