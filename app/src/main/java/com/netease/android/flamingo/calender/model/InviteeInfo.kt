/*
 * Holds account details for an invitee; avatar and decorateUrl are body properties rather than
 * constructor parameters, and both start as empty strings.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
class InviteeInfo(
    val extNickname: String? = "",
    val extAccount: String? = "",
    val accountId: Long = 0L,
    val status: Int = 0,
    var extDesc: String? = ""
) : BaseModel {
    var avatar: String? = ""
    var decorateUrl: String? = ""
}
