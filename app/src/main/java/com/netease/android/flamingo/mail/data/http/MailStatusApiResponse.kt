/*
 * Wraps a reply with a numeric code and a result payload behind IApiResponse. Success means the
 * code is exactly 200, and the message is always empty.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.core.http.IApiResponse

import java.io.Serializable

data class MailStatusApiResponse<T>(private val code: Int, private val result: T?) : Serializable,
    IApiResponse<T> {
    override fun stringCode(): String = code.toString()

    override fun code(): Int = code

    override fun data(): T? = result

    override fun isSuccess(): Boolean = 200 == code

    override fun message(): String = ""
}
