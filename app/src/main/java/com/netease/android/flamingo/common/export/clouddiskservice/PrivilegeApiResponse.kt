/*
 * Holds a service reply's data, code, message and success flag in a serializable wrapper that
 * answers the IApiResponse accessors.
 */
package com.netease.android.flamingo.common.export.clouddiskservice

import com.netease.android.core.http.IApiResponse

import java.io.Serializable

data class PrivilegeApiResponse<T>(

    val data: T,

    val code: Int = 0,

    val message: String? = null,

    val success: Boolean = false
) : Serializable, IApiResponse<T> {
    override fun code(): Int? {
        return code
    }

    override fun data(): T? {
        return data
    }

    /**
     * Without an explicit value, success defaults to false.
     */
    override fun isSuccess(): Boolean {
        return success
    }

    override fun message(): String? {
        return message
    }

}
