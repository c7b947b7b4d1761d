/*
 * Pairs an account with its free/busy items. It answers whether a time range is busy and turns the
 * items into a BusyTripleModel that links back to this model.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.utils.toMillis

import org.joda.time.DateTime

@Keep
data class PersonalScheduleModel(
    val account: AccountInfo,
    val freeBusyItems: List<FreeBusyItem>
) : BaseModel {

    /**
     * Declared in the body, so isBusy and avatar are outside the generated equals, hashCode and
     * copy.
     */
    var isBusy: Boolean? = false
    var avatar: String? = ""

    // True when any busy item overlaps the range [start, end)
    fun obtainSingleBusyStatus(start: Long, end: Long): Boolean {
        // Ranges that only touch do not overlap: an item from 10 to 20 checked against 20 to 30
        // gives 20 > 20, which is false.
        return freeBusyItems.count {
            it.start.toMillis() < end && it.end.toMillis() > start
        } > 0
    }

    fun toBusyPairModel(dateTime: Long): BusyTripleModel {
        val email = account.extDesc ?: ""
        val carryObj = freeBusyItems.map {
            val scheduleBaseItem = ScheduleListItem(
                allDay = it.allDay,
                end = it.end,
                recurrenceId = it.recurrenceId.toLong(),
                start = it.start,
                summary = it.summary,
                uid = it.uid
            )
            ScheduleRealItem().apply {
                item = scheduleBaseItem
            }
        }
        return BusyTripleModel(Triple(DateTime(dateTime), email, carryObj))
            .apply {
                // Set after construction so the returned model can reach back to its source.
                personalScheduleModel = this@PersonalScheduleModel
            }
    }
}
