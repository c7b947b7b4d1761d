/*
 * Holds a schedule's start and end times, their zones and zone ids, an all-day flag and two
 * recurrence rule slots. Equality and hashing use only start, end, both zone ids and allDay. Two
 * instances that differ only in zone objects or in either recurrence rule therefore compare equal
 * and share a hash.
 */
package com.netease.android.flamingo.calender.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class TimeInfo(
    var startZone: ZoneInfo? = null,
    var endZone: ZoneInfo? = null,
    var startZoneId: String = "290",
    var endZoneId: String = "290",
    var start: VTime? = null,
    var end: VTime? = null,
    var allDay: Int = 0,
    var recur: RecurrenceRuleParam? = null,
    var recurrenceRule: RecurrenceRuleParam? = null
) : BaseModel {

    // Zones and recurrence rules are not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeInfo

        // start and end compare through VTime.equals, which checks all six components, so two null
        // times or two all-default times match.
        if (start != other.start) return false
        if (startZoneId != other.startZoneId) return false
        if (endZoneId != other.endZoneId) return false
        if (end != other.end) return false
        if (allDay != other.allDay) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the same five fields as equals with multiplier 31, keeping equal objects on equal
        // hashes; a null start or end adds 0.
        var result = start?.hashCode() ?: 0
        result = 31 * result + startZoneId.hashCode()
        result = 31 * result + endZoneId.hashCode()
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + allDay
        return result
    }

    /**
     * Prints all nine properties, including the ones equals ignores, so two equal instances can
     * print differently.
     */
    override fun toString(): String {
        return "TimeInfo(start=$start, startZone=$startZone, startZoneId=$startZoneId, endZoneId=$endZoneId, end=$end, endZone=$endZone, allDay=$allDay, recur=$recur, recurrenceRule=$recurrenceRule)"
    }

}
