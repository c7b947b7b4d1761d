/*
 * Holds a users list and start and end VTime bounds, each nullable; toString prints users first,
 * then start and end, with nulls shown as null.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

@Keep
class FreeBusyRequestBody {
    var end: VTime? = null
    var start: VTime? = null
    var users: List<String>? = null
    override fun toString(): String {
        return StringBuilder().apply {
            append("FreeBusyRequestBody").append("(users=").append(users).append(",startTime=").append(start)
                .append(",endTime=").append(end).append(')')
        }.toString()
    }
}
