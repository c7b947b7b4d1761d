/*
 * Turns a free/busy slot into a ScheduleListItem. toScheduleItem copies summary, allDay, color,
 * uid and times unchanged, parses the string ids into Longs, sets catalogId to -1, and wraps the
 * zone ids and times in a new Times object.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class FreeBusyItem(
    var summary: String,
    var start: VTime,
    var end: VTime,
    var allDay: Int,
    var recurrenceId: String,
    var scheduleId: String,
    var instanceId: String,
    var color: String,
    var uid: String,
    var startZoneId: String = "290",
    var endZoneId: String = "290",
): BaseModel {
    fun toScheduleItem(): ScheduleListItem {
        val item = ScheduleListItem()
        item.summary = summary
        item.allDay = allDay
        // Any id that fails to parse, such as empty or non-numeric text, becomes -1 instead of
        // throwing.
        var rId = -1L
        try {
            rId  = java.lang.Long.parseLong(recurrenceId)
        } catch (ignore: Exception) {
        }
        item.recurrenceId = rId

        var sId = -1L
        try {
            // The two id strings are joined before parsing, so "12" and "3" give 123; a joined
            // value beyond Long range also falls back to -1.
            sId = java.lang.Long.parseLong(scheduleId + instanceId)
        } catch (ignore: Exception) {
        }
        item.scheduleId = sId

        var iId = -1L
        try {
            iId = java.lang.Long.parseLong(instanceId)
        } catch (ignore: Exception) {
        }
        item.instanceId = iId
        item.catalogId = -1L
        item.color = this.color
        item.uid = this.uid
        item.start = this.start
        item.end = this.end

        item.time = Times().also {
            it.startZone = startZones(startZoneId)
            it.endZone = endZones(endZoneId)
            it.start = this.start
            it.end = this.end
            it.allDay = this.allDay
        }
        return item
    }
}
