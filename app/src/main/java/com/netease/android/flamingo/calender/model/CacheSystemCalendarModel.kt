/*
 * Keeps a list of SystemCalendar entries. set clears the list and refills it, while array returns
 * that same live list, not a copy.
 */
package com.netease.android.flamingo.calender.model

class CacheSystemCalendarModel {
    private val calendarModel = arrayListOf<SystemCalendar>()

    fun set(array: ArrayList<SystemCalendar>) {
        calendarModel.clear()
        calendarModel.addAll(array)
    }

    fun array(): ArrayList<SystemCalendar> {
        return calendarModel
    }
}
