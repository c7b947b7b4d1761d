/*
 * Carries two nullable text fields for an organizer, each defaulting to an empty string.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class Organizer(
    var extDesc: String? = "",
    var extNickname: String? = ""
) : BaseModel
