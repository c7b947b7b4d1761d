/*
 * Holds one reminder's action, repeat, duration, description, summary and related fields.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

/**
 * duration defaults to 0 and the string fields to empty strings.
 */
@Keep
data class Reminder(
    var action: String? = "",
    var repeat: String? = "",
    var duration: Long? = 0,
    var description: String? = "",
    var summary: String? = "",
    var related: String? = "",
) : BaseModel
