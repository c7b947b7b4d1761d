/*
 * Success comes from the explicit success flag, not from the code. A reply can therefore carry any
 * code and still succeed or fail by that flag, while message returns the non-null server text as
 * it is.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.core.http.IApiResponse

import java.io.Serializable

data class SignatureApiResponse<T>(private val code: Int,
                                   private val data: T?,
                                   private val message: String,
                                   private val success: Boolean
) : Serializable, IApiResponse<T> {
    override fun stringCode(): String  = code.toString()

     override fun code(): Int = code

     override fun data(): T? = data

     override fun isSuccess(): Boolean = success

     override  fun message(): String = message
}
