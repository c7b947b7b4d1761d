/*
 * Gives the calendar screens their data by wrapping two repositories: CalenderRepository for
 * creating, updating, deleting, listing and reading calendars, and CalendarRepository for
 * free/busy checks, meeting authority and schedule fetches. Most methods return a new LiveData
 * from the liveData builder, which emits one Resource from one repository call. Deletion instead
 * posts to the shared delLiveData. The detail-and-list and conflict checks post into a new
 * MutableLiveData from viewModelScope coroutines.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.model.CalendarDetailPostModel
import com.netease.android.flamingo.calender.model.CalendarDetailRequestModel
import com.netease.android.flamingo.calender.model.CalendarResultModel
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class CalendarDetailViewModel(
    private val calendarRepository: CalendarRepository = CalendarRepository()
) : BaseViewModel() {

    /**
     * Built here, so unlike calendarRepository it cannot be swapped in through the constructor.
     */
    private val calenderRepository = CalenderRepository()

    /**
     * Shared by every delCalender call. An observer sees only the latest result, not one per call.
     */
    val delLiveData = MutableLiveData<Resource<Any>>()

    fun createScheduler(
        userId: String,
        model: CreateCalendarModel
    ): LiveData<Resource<CalendarResultModel>> = liveData {
        emit(calenderRepository.createCalender(userId, model))
    }

    fun updateCalendar(
        userId: String,
        cycle: String,
        role: String,
        model: UpdateCalendarModel
    ): LiveData<Resource<Any>> = liveData {
        // The repository takes cycle and role before userId, so the arguments are reordered from
        // this method's parameters.
        emit(calenderRepository.updateCalender(cycle, role, userId, model))
    }

    fun delCalender(
        userId: String,
        cycle: String,
        role: String,
        model: CalendarDetailPostModel
    ) {
        // Runs in viewModelScope, so the delete stops if the ViewModel is cleared. postValue hands
        // the result to the main thread.
        viewModelScope.launch {
            val delRes =
                calenderRepository.delCalender(userId, cycle, role, model)
            delLiveData.postValue(delRes)
        }
    }

    fun getCalenderList(userId: String) = liveData {
        emit(calenderRepository.getCalenderList(userId))
    }

    fun getCalenderDetailAndList(
        uid: String,
        model: CalendarDetailPostModel
    ): LiveData<CalendarDetailRequestModel> =
        MutableLiveData<CalendarDetailRequestModel>().also {
            viewModelScope.launch {
                // Both requests start before either is awaited, so detail and list load at the
                // same time.
                val res = viewModelScope.async {
                    calenderRepository.getCalenderDetail(uid, model)
                }
                val resList = viewModelScope.async {
                    calenderRepository.getCalenderList(uid)
                }
                // Each await has its own 5000 ms limit, and the second limit starts only after the
                // first await returns. A timeout throws a cancellation inside launch, so the
                // coroutine ends and nothing is posted.
                val resultDetail = withTimeout(5000) { res.await() }
                val resultList = withTimeout(5000) { resList.await() }
                // If either call fails, observers get a default CalendarDetailRequestModel instead
                // of partial data.
                if (resultDetail.status == Status.ERROR || resultList.status == Status.ERROR) {
                    it.postValue(CalendarDetailRequestModel())
                } else {
                    // List entries hold catalogId as a string. Only entries that parse to the
                    // requested id match, so "123" matches 123 and a non-numeric id never matches.
                    val list = resultList.data.orEmpty().filter {
                        it.catalogId.toLongOrNull() == model.catalogId
                    }
                    // Uses the first matching list entry, or null if none match. Code and message
                    // come from the detail result only.
                    val resultModel = CalendarDetailRequestModel(
                        detailModel = resultDetail.data,
                        listItem = list.firstOrNull(),
                        resultDetail.code,
                        resultDetail.message
                    )
                    it.postValue(resultModel)
                }
            }

        }

    /**
     * Fire-and-forget: the create result is dropped and no caller is told of success or failure.
     */
    fun writePageCreateScheduler(userId: String, model: CreateCalendarModel) {
        viewModelScope.launch {
            calenderRepository.createCalender(userId, model)
        }
    }

    fun fetchBusySchedules(requestBody: FreeBusyRequestBody) = liveData {
        emit(calendarRepository.fetchBusySchedules(requestBody))
    }

    fun operateCalenderType(
        userId: String,
        model: CalendarDetailPostModel
    ) =
        liveData {
            emit(calenderRepository.operateCalenderType(userId, model))
        }

    fun hasMeetingAuthority() = liveData {
        emit(calendarRepository.hasMeetingAuthority())
    }

    // Finds the user's own calendar and reports whether it holds other non-recurring schedules in the given range.
    fun hasIcsScheduleConflict(
        userId: String,
        startTime: Long,
        endTime: Long,
        uid: String
    ): LiveData<Boolean> {
        // The millisecond times are converted by the helper before the coroutine starts.
        val help = CreateCalendarModelHelp()
        val callStartTime = help.getDateTime(startTime)
        val callEndTime = help.getDateTime(endTime)
        return MutableLiveData<Boolean>().also {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val res = calenderRepository.getCalenderList(userId)
                    // A success with null data or an empty list posts false.
                    if (res.status == Status.SUCCESS && res.data?.isNotEmpty() == true) {
                        val item =  res.data?.find { it.belonger.extDesc == userId }
                        // If no calendar belongs to userId, the block returns without posting, so
                        // the observer never receives a value.
                        item ?: return@withContext
                        val scheduleRes = calendarRepository.fetchSchedules(userId, ScheduleBody(listOf(item.catalogId),callEndTime,callStartTime))
                        if (scheduleRes.status == Status.SUCCESS && scheduleRes.data != null) {
                            // A recurrenceId of zero or below keeps only the non-recurring
                            // schedules.
                            val resScheduleList = scheduleRes.data!!.filter { schedule -> schedule.recurrenceId <= 0 };
                            // The schedule whose uid equals the given uid is excluded. If the only
                            // match is that schedule, false is posted.
                            val flag = resScheduleList.filter { schedule -> schedule.uid != uid }.isNotEmpty()
                            it.postValue(flag)
                        }else
                            it.postValue(false)
                    }else
                        it.postValue(false)
                }
            }
        }
    }
}
