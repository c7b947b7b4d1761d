/*
 * Holds one decoded server reply behind IApiResponse, returning code both as an Int and as its
 * decimal string.
 */
package com.netease.android.core.http

import java.io.Serializable

data class ApiResponse<T>(
    private val message: String?,
    private val code: Int,
    private val data: T,
    private val success: Boolean
) : Serializable, IApiResponse<T> {
    override fun isSuccess() = success

    override fun message() = message

    override fun data(): T = data

    override fun stringCode(): String = code.toString()

    override fun code(): Int? = code
}
