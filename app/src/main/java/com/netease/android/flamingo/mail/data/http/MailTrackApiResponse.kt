/*
 * Wraps trace replies whose status code arrives as a string. Success means the code is exactly
 * "200".
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.core.http.IApiResponse

import java.io.Serializable

data class MailTrackApiResponse<T>(private val code: String, private val data: T?) : Serializable,
    IApiResponse<T> {
    override fun stringCode(): String = code

    /**
     * There is no numeric code here, so callers must read stringCode instead.
     */
    override fun code(): Int? = null

    override fun data(): T? = data

    override fun isSuccess(): Boolean = "200" == code

    override fun message(): String = ""
}
