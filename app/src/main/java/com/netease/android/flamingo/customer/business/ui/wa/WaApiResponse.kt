/*
 * A generic response envelope that exposes its fields through IApiResponse.
 */
package com.netease.android.flamingo.customer.business.ui.wa

import com.netease.android.core.http.IApiResponse

open class WaApiResponse<T>(
    val code: Int,
    val success: Boolean,
    val data: T,
    val message: String?
) : IApiResponse<T> {
    override fun code(): Int {
        return code
    }

    override fun data(): T {
        return data
    }

    /**
     * Decided by code alone: code 0 gives true, and any other code gives false.
     */
    override fun isSuccess(): Boolean {
        return code == 0
    }

    override fun message(): String? {
        return message
    }
}
