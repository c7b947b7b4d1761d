/*
 * Generic reply with a numeric code, a payload and three text fields. Success means the code is 0.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.core.http.IApiResponse

import java.io.Serializable

data class OthersApiResponse<T> constructor(
    val code: Int,
    val data: T?,
    val msg: String?,
    val message: String?,
    val desc: String?
) : Serializable, IApiResponse<T> {
    override fun stringCode(): String = code.toString()

    override fun code(): Int = code

    override fun data(): T? = data

    override fun isSuccess(): Boolean = code == 0

    /**
     * Only msg feeds the message, and a null msg gives an empty string.
     */
    override fun message(): String = msg ?: ""
}
