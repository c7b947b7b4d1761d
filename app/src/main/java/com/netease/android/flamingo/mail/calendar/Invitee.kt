/*
 * Holds one event invitee's email, nickname, participation status, role and cuType, each
 * defaulting to an empty string.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class Invitee(
    var email: String? = "",
    var nickname: String? = "",
    var partStat: String? = "",
    var role: String? = "",
    var cuType: String? = ""
) : BaseModel
