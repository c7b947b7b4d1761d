/*
 * Contract for a server reply: success flag, codes, message and optional payload.
 */
package com.netease.android.core.http

import java.io.Serializable

interface IApiResponse<T> : Serializable {
    fun isSuccess(): Boolean
    fun stringCode(): String = ""
    fun code(): Int?
    fun message(): String?
    fun data(): T?
}
