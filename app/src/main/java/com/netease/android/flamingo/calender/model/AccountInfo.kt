/*
 * Holds an account's id, external details and status; the string fields accept null but default to
 * empty.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class AccountInfo(
    val accountId: Long = 0L,
    val extAccount: String ?= "",
    val extDesc: String ?= "",
    var extNickname: String ?= "",
    val status: Int = 0
) : BaseModel {
}
