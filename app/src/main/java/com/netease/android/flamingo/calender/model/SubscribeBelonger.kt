/*
 * Describes a subscription owner by account id, description and nickname; @Keep preserves field
 * names.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class SubscribeBelonger(
    val accountId: Long,
    val extDesc: String,
    val extNickname: String
) : BaseModel
