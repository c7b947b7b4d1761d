/*
 * Mutable holder for a calendar reply's organizer, attendee, uid, sequence, timestamps, partStat
 * and Event; its nullable strings default to empty, not null.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class ReplyRequestModel(
    var organizer: String? = "",
    var attendee: String? = "",
    var uid: String? = "",
    var sequence: Int = 0,
    var recurrenceId: Long? = null,
    var lastModified: Long = 0,
    var partStat: String? = "",
    var propId: String? = "",
    var event: Event? = null
) : BaseModel
