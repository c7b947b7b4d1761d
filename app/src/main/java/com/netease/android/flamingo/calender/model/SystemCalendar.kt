/*
 * Describes a device calendar by its id, owning account name and type, display name and color,
 * every field defaulting to an empty string.
 */
package com.netease.android.flamingo.calender.model

import com.netease.android.core.model.BaseModel

data class SystemCalendar(
    var calendarId: String = "",
    var accountName: String = "",
    var accountType: String = "",
    var calendarDisplayName: String = "",
    var calendarColor: String = "",
) : BaseModel {
    /**
     * The output is labelled SystemCalendarModel, not SystemCalendar, but it prints the same five
     * fields.
     */
    override fun toString(): String {
        return "SystemCalendarModel(calendarId='$calendarId', accountName='$accountName', accountType='$accountType', " +
                "calendarDisplayName='$calendarDisplayName'," +
                " calendarColor='$calendarColor')"
    }
}
