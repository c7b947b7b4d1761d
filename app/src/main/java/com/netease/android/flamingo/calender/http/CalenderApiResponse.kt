/*
 * Generic reply envelope that adapts the calendar server's code, data and two localized error
 * texts to IApiResponse.
 */
package com.netease.android.flamingo.calender.http

import androidx.annotation.Keep
import com.netease.android.core.http.IApiResponse
import com.netease.android.core.util.language.LanguageUtils
import java.io.Serializable

@Keep
class CalenderApiResponse<out T>(
    val code: Int,
    val time: String?,
    val data: T,
    var err_msg: String?,
    var en_err_msg: String?
) : Serializable, IApiResponse<@UnsafeVariance T> {

    override fun code(): Int {
        return code
    }

    override fun stringCode(): String {
        return code.toString()
    }

    /**
     * Picks en_err_msg under an English locale and err_msg otherwise; either may be null.
     */
    override fun message(): String? {
        return if (LanguageUtils.isEnglishLocal()) en_err_msg else err_msg
    }

    override fun data(): T {
        return data
    }

    /**
     * Only code 200 counts as success, even when data is present.
     */
    override fun isSuccess(): Boolean {
        return code == 200
    }

}
