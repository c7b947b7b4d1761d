/*
 * Holds a navigation path, a type and a time as strings, plus shared route paths and parameter
 * keys for calendar screens.
 */
package com.netease.android.flamingo.calender.event

class NotifyJumpListCalendarEvent {
    var path = ""
    var type = ""
    var time = ""

    companion object {
        const val PATH_HOME = "/calendar/home"
        const val PATH_DETAIL = "/calendar/detail"

        const val PARAM_TYPE = "type"
        const val PARAM_TIME = "time"

        const val PARAM_TYPE_WEEK = "week"
    }
}
