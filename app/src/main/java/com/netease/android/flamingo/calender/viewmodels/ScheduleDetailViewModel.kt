/*
 * Loads, edits and checks calendar schedules through CalendarRepository and hands each result to
 * the screen as LiveData. Most methods wrap one repository call in a liveData builder, which runs
 * the call and emits its Resource once an observer is active. Two methods chain several calls:
 * getScheduleDetailAndList and hasIcsScheduleConflict launch in viewModelScope and post into a
 * MutableLiveData they create. fetchContactBusyStatus does the same from inside a launch on its
 * new MutableLiveData. No state is shared between calls, and each method except
 * writePageCreateScheduler returns a fresh LiveData, so observers must watch the instance they get
 * back.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonElement
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.MeetingAvailableBody
import com.netease.android.flamingo.calender.model.MeetingAvailableModel
import com.netease.android.flamingo.calender.model.NewScheduleModel
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleDetailPostModel
import com.netease.android.flamingo.calender.model.ScheduleDetailRequestModel
import com.netease.android.flamingo.calender.model.ScheduleResultModel
import com.netease.android.flamingo.calender.model.UpdateScheduleModel
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.toDateTime
import com.netease.android.flamingo.calender.utils.toMillis
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.common.export.calendar.model.ConflictModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository defaults to a new CalendarRepository, and callers may pass another instance.
 */
class ScheduleDetailViewModel(private val calendarRepository: CalendarRepository = CalendarRepository()) : BaseViewModel() {

    /**
     * Fetches a schedule's detail, then resolves the calendar it belongs to: first from the local
     * cache, then from the server. It posts an empty ScheduleDetailRequestModel if the detail
     * fetch returns ERROR or no calendar matches. Any other status goes on to the lookup, and the
     * posted model then carries the detail data with its code and message.
     */
    fun getScheduleDetailAndList(
        uid: String,
        model: ScheduleDetailPostModel
    ): LiveData<ScheduleDetailRequestModel> {
        val result = MutableLiveData<ScheduleDetailRequestModel>()
        viewModelScope.launch {
            val detailRes = calendarRepository.getCalenderDetail(uid, model)
            when (detailRes.status) {
                Status.ERROR -> {
                    result.postValue(ScheduleDetailRequestModel())
                    LinkTracker.track(
                        "calendar_module_detail",
                        "getCalenderDetailAndList()--detailModel.status:${detailRes.status}" +
                                "--param:${model}--msg:{detailModel:${detailRes.message}"
                    )
                }
                else -> {
                    // This flag picks both the cache and the server endpoint, so a third-party
                    // catalogId is only ever searched among third-party calendars, and an own one
                    // only among own calendars.
                    val isThirdCalendar = CalendarCacheCenter.isThirdCalendar(model.catalogId)
                    val cachedCalendars: List<CalenderListItem> = if (isThirdCalendar) {
                        // Third-party calendars are grouped, so their catalogList entries are
                        // flattened into one list before the search.
                        CalendarCacheCenter.getKVThirdCalendarModel().flatMap { it.catalogList }
                    } else CalendarCacheCenter.getKVCalendarModel()
                    var existCalendar: CalenderListItem? = cachedCalendars.firstOrNull {
                        // Ids are compared as strings, so a catalogId of 123 in the post model
                        // matches the cached entry "123".
                        it.catalogId == model.catalogId.toString()
                    }
                    // Not in the local cache: look the calendar up on the server
                    if (existCalendar == null) {
                        if (!isThirdCalendar) {
                            // A failed fetch leaves data null, so existCalendar stays null and the
                            // empty model is posted below.
                            val calendars = calendarRepository.fetchLxCalenders(uid).data
                            if (calendars != null) {
                                existCalendar = calendars.firstOrNull {
                                    it.catalogId == model.catalogId.toString()
                                }
                            }
                        } else {
                            val calendars = calendarRepository.fetchThirdPartyCalenders().data
                            if (calendars != null) {
                                existCalendar = calendars.flatMap { it.catalogList }.firstOrNull {
                                    it.catalogId == model.catalogId.toString()
                                }
                            }
                        }
                    }
                    // This posts the same empty model as a failed detail fetch, so observers
                    // cannot tell the two cases apart.
                    if (existCalendar == null) {
                        result.postValue(ScheduleDetailRequestModel())
                        return@launch
                    }
                    result.postValue(
                        ScheduleDetailRequestModel(
                            detailRes.data,
                            existCalendar,
                            detailRes.code,
                            detailRes.message
                        )
                    )
                }
            }
        }
        return result
    }

    fun update(
        userId: String,
        cycle: String,
        role: String,
        model: UpdateScheduleModel
    ): LiveData<Resource<JsonElement>> = liveData {
        // The repository takes cycle and role before userId, while this method takes userId first,
        // so keep this mapping when changing either signature.
        emit(
            calendarRepository.update(
                cycle,
                role,
                userId,
                model
            )
        )
    }

    fun delScheduler(
        userId: String,
        cycle: String,
        role: String,
        model: ScheduleDetailPostModel
    ): LiveData<Resource<Any?>> = liveData {
        // Unlike update, the repository receives userId first here.
        emit(
            calendarRepository.delScheduler(
                userId,
                cycle,
                role,
                model
            )
        )
    }

    fun writePageCreateScheduler(
        userId: String,
        model: NewScheduleModel,
    ) {
        // The returned Resource is dropped, so the caller learns nothing of the outcome. The call
        // is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            calendarRepository.createScheduler(
                userId,
                model
            )
        }
    }

    fun createScheduler(
        userId: String,
        model: NewScheduleModel,
    ): LiveData<Resource<ScheduleResultModel>> = liveData {
        emit(
            calendarRepository.createScheduler(
                userId,
                model
            )
        )
    }

    fun operateCalenderType(
        userId: String,
        model: ScheduleDetailPostModel
    ) = liveData {
        // The LiveData type is inferred from the repository's return type.
        emit(calendarRepository.operateCalenderType(userId, model))
    }

    fun fetchBusySchedules(requestBody: FreeBusyRequestBody): LiveData<Resource<List<PersonalScheduleModel>>> =
        liveData {
            emit(calendarRepository.fetchBusySchedules(requestBody))
        }

    /**
     * Looks for the user's own schedules that overlap startTime to endTime, leaving out the
     * schedule with the given uid. It posts null when the calendars cannot be fetched, none belong
     * to the user, or the schedule fetch fails or returns nothing. Otherwise it posts a list,
     * which may be empty when nothing overlaps.
     */
    fun hasIcsScheduleConflict(
        userId: String,
        startTime: Long,
        endTime: Long,
        uid: String
    ): LiveData<List<ConflictModel>?> {
        // The request needs the window in VTime form, but the overlap test below uses the raw
        // millisecond values.
        val start = startTime.toVTime()
        val end = endTime.toVTime()
        val result = MutableLiveData<List<ConflictModel>?>()
        viewModelScope.launch {
            // The network calls and filtering run on the IO dispatcher, which is why results are
            // sent with postValue rather than setValue.
            withContext(Dispatchers.IO) {
                val calendarRes = calendarRepository.fetchLxCalenders(userId)

                if (calendarRes.status != Status.SUCCESS || calendarRes.data.isNullOrEmpty()) {
                    result.postValue(null)
                    return@withContext
                }

                // A calendar counts as the user's own when its belonger.extDesc equals userId.
                val myCalenderIds = calendarRes.data?.filter {
                    it.belonger.extDesc == userId
                }?.map { it.catalogId }

                if (myCalenderIds.isNullOrEmpty()) {
                    result.postValue(null)
                    return@withContext
                }

                // ScheduleBody receives the end time before the start time.
                val myCalendarRes = calendarRepository.fetchSchedules(
                    userId, ScheduleBody(myCalenderIds, end, start)
                )

                val conflicts =
                    if (myCalendarRes.status == Status.SUCCESS && !myCalendarRes.data.isNullOrEmpty()) {
                        myCalendarRes.data?.filter {
                            // The overlap test is strict: an event from 10:00 to 11:00 checked
                            // against 11:00 to 12:00 fails end > startTime, so touching events do
                            // not conflict. Entries with partStat 3 or transp 1 are skipped.
                            it.uid != uid && it.start.toMillis() < endTime && it.end.toMillis() > startTime && it.partStat != 3 && it.transp != 1
                        }?.map {
                            // Start and end are turned back into milliseconds, and allDay is true
                            // only when the flag equals 1.
                            ConflictModel(
                                it.summary,
                                it.start.toDateTime().millis,
                                it.end.toDateTime().millis,
                                it.allDay == 1
                            )
                        }
                    } else null
                result.postValue(conflicts)
            }
        }
        return result
    }

    fun hasMeetingAuthority(): LiveData<Resource<Boolean>> = liveData {
        emit(calendarRepository.hasMeetingAuthority())
    }

    fun getMeetingRoomStatus(body: MeetingAvailableBody): LiveData<Resource<MeetingAvailableModel>> =
        liveData {
            emit(calendarRepository.getMeetingRoomStatus(body))
        }

    /**
     * Posts true if any returned entry for an account listed in body.users reports busy within
     * body's start and end. It posts false when no such entry does or the data is empty, and null
     * when the request does not succeed.
     */
    fun fetchContactBusyStatus(body: FreeBusyRequestBody): LiveData<Boolean?> {
        return MutableLiveData<Boolean?>().apply {
            launch {
                withContext(Dispatchers.IO) {
                    val response = calendarRepository.fetchBusySchedules(body)
                    val isBusy = when (response.status) {
                        Status.SUCCESS -> {
                            if (response.data.isNullOrEmpty()) {
                                false
                            } else {
                                var hasBusySchedule = false
                                // The loop does not stop at the first busy entry. Entries whose
                                // account is not in users are ignored, and so are all entries when
                                // users is null, because contains then yields null rather than
                                // true.
                                response.data?.forEach { freeBusyInfo ->
                                    if (body.users?.contains(freeBusyInfo.account.extDesc) == true) {
                                        if (freeBusyInfo.obtainSingleBusyStatus(
                                                body.start.toMillis(),
                                                body.end.toMillis()
                                            ) == true
                                        ) {
                                            hasBusySchedule = true
                                        }
                                    }
                                }
                                hasBusySchedule
                            }
                        }
                        else -> null
                    }

                    // postValue is needed because this runs on an IO thread.
                    postValue(isBusy)
                }
            }
        }
    }

}
