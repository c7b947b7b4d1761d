/*
 * Holds one calendar event as a mutable data model: start and end times with their zone ids,
 * organizer, invitees, reminder alarms, recurrence and optional meeting info. Text and list fields
 * default to empty values, while organizer, recurrenceId, recur and meetingInfo default to null.
 */
package com.netease.android.flamingo.mail.calendar

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class Event(
    var allDay: Int = 0,
    var createdTime: Long = 0,
    var description: String? = "",
    var endTime: Long = 0,
    var endZoneId: String? = "",
    var invitees: MutableList<Invitee>? = mutableListOf(),
    var lastModified: Long = 0,
    var location: String? = "",
    var organizer: Organizer? = null,
    var sequence: Int = 0,
    var startTime: Long = 0,
    var startZoneId: String? = "",
    var recurrenceId: Long? = null,
    var status: String? = "",
    var partStat: String? = "",
    var summary: String? = "",
    var totalZoneId: String? = "",
    var transp: String? = "",
    var uid: String? = "",
    var recurInfo: String? = "",
    var alarms: MutableList<Reminder>? = mutableListOf(),
    var recur: Recur? = null,
    var meetingInfo: MeetingInfo? = null
) : BaseModel {

    // Prints the meeting's name rather than the whole meeting info
    override fun toString(): String =
        "Event(allDay=$allDay, createdTime=$createdTime, description=$description, endTime=$endTime, " +
            "endZoneId=$endZoneId, invitees=$invitees, lastModified=$lastModified, location=$location, " +
            "organizer=$organizer, sequence=$sequence, startTime=$startTime, startZoneId=$startZoneId, " +
            "recurrenceId=$recurrenceId, status=$status, partStat=$partStat, summary=$summary, " +
            "totalZoneId=$totalZoneId, transp=$transp, uid=$uid, recurInfo=$recurInfo, alarms=$alarms, " +
            "recur=$recur, meetingName=${meetingInfo?.addr_name})"
}
