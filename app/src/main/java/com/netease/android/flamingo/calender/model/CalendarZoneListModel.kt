/*
 * Keeps a replaceable ZoneInfo list; set swaps in new contents, and array returns the internal
 * list itself.
 */
package com.netease.android.flamingo.calender.model

class CalendarZoneListModel {
    private val calendarModel = arrayListOf<ZoneInfo>()

    fun set(array: ArrayList<ZoneInfo>){
        calendarModel.clear()
        calendarModel.addAll(array)
    }

    fun array(): ArrayList<ZoneInfo>{
        return calendarModel
    }
}
