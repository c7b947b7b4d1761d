/*
 * Data class for the shared account: its id and status plus optional external account, description
 * and nickname.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class Shared(
    val accountId: Long,
    val extAccount: String?,
    val extDesc: String?,
    val extNickname: String?,
    val status: Int
) : BaseModel
