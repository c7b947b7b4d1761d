/*
 * Wraps a calendar server reply in IApiResponse, where success depends on a string code rather
 * than a numeric one.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep
import com.netease.android.core.http.IApiResponse
import com.netease.android.core.http.Status
import java.io.Serializable

@Keep
class CalenderApiResponse<T>(
    val status: Status,
    val result: T,
    val data: T,
    val code: String?,
    val msg: String?
) : IApiResponse<T>, Serializable {

    /**
     * Always returns null, so callers must use isSuccess instead.
     */
    override fun code(): Int? {
        return null
    }

    /**
     * Success needs the exact string "200", and a null code fails.
     */
    override fun isSuccess(): Boolean {
        return code == "200"
    }

    override fun data(): T = data

    override fun message(): String? = msg

}
