/*
 * Declares what a calendar screen's view model does: it loads device calendars, events and other
 * calendars, loads schedules for a VTime range at start and on scroll, polls, and reacts to
 * schedule edits, checked-calendar changes and colour changes. Only fetchPhoneCalendars hands back
 * data, as LiveData; every other member returns Unit.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import com.netease.android.flamingo.calender.model.ColorModel
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.model.SystemCalendar
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.model.CalendarCheckStateModel

interface ICalendarViewModel {

    fun fetchPhoneCalendars(): LiveData<java.util.ArrayList<SystemCalendar>>

    fun initLoad()

    fun scrollLoad(state: StateEnum, start: VTime, end: VTime)
    
    fun fetchPhoneEvent(calendarBody: ScheduleBody, isFromLocalChange: Boolean)

    fun polling(uid: String, alreadyCids: List<String>, phoneCIds: List<String>)

    fun updateRefresh(model: NewOrModifyScheduleEvent)

    /**
     * Gets the changed check states with a uid, plus the same VTime range and StateEnum that
     * scrollLoad takes.
     */
    fun cidChange(changeArrays: java.util.ArrayList<CalendarCheckStateModel>, uid: String, start: VTime, end: VTime, state: StateEnum)

    fun colorChange(changeArrays: java.util.ArrayList<ColorModel>)

    fun clearData()

    fun fetchLxCalendars(uid: String)
}
