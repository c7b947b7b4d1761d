/*
 * Serves a calendar detail screen by passing its actions to CalenderRepository. Most calls hand
 * the repository's Resource result to the base class's emit. Deletion instead writes into the
 * shared delLiveData. The detail view merges two concurrent requests into a single nullable value.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.model.CalendarDetailPostModel
import com.netease.android.flamingo.calender.model.CalendarDetailRequestModel
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout

class CalenderDetailViewModel(private val calenderRepository: CalenderRepository) : BaseViewModel() {

    /**
     * Each delCalender call writes its Resource here, so one observer receives every deletion
     * result in turn.
     */
    val delLiveData = MutableLiveData<Resource<Any>>()

    /**
     * Returns a fresh LiveData that receives one value: the merged detail, or null on an ERROR
     * status from either request, a timeout or any exception.
     */
    fun getCalenderDetailAndList(
        uid: String,
        calendarDetailPostModel: CalendarDetailPostModel
    ): LiveData<CalendarDetailRequestModel?> {
        val liveData = MutableLiveData<CalendarDetailRequestModel?>()
        launch {
            try {
                // 并发请求，设置超时
                val calendarDetailDeferred = viewModelScope.async {
                    calenderRepository.getCalenderDetail(uid, calendarDetailPostModel)
                }
                val calendarListDeferred = viewModelScope.async {
                    calenderRepository.getCalenderList(uid)
                }
                // The two timeouts run one after the other. If the detail takes 4 s, the list
                // still gets 5 more seconds from then. A timeout throws and lands in the catch
                // below, which posts null.
                val calendarDetail = withTimeout(5000) {
                    calendarDetailDeferred.await()
                }
                val calendarListData = withTimeout(5000) {
                    calendarListDeferred.await()
                }
                if (calendarDetail.status != Status.ERROR && calendarListData.status != Status.ERROR) {
                    // A catalogId string that does not parse as Long gives null and matches
                    // nothing. If no entry matches, calendarList[0] throws and null is posted.
                    val calendarList = (calendarListData.data ?: emptyList()).filter {
                        calendarDetailPostModel.catalogId == it.catalogId.toLongOrNull()
                    }
                    val calendarDetailModel = CalendarDetailRequestModel(
                        calendarDetail.data, calendarList[0], calendarDetail.code,
                        calendarDetail.message
                    )
                    liveData.postValue(calendarDetailModel)
                } else {
                    liveData.postValue(null)
                }
            } catch (e: Exception) {
                liveData.postValue(null)
            }
        }

        return liveData
    }

    fun getCalenderList(userId: String) = emit {
        calenderRepository.getCalenderList(userId)
    }

    fun createCalender(userId: String, createCalendarModel: CreateCalendarModel) = emit {
        calenderRepository.createCalender(userId, createCalendarModel)
    }

    fun updateCalendar(
        userId: String,
        cycle: String,
        role: String,
        updateCalendarModel: UpdateCalendarModel
    ) = emit {
        // The repository takes cycle and role before userId, unlike this method's parameter order.
        calenderRepository.updateCalender(cycle, role, userId, updateCalendarModel)
    }

    /**
     * Runs block in viewModelScope and posts its Resource to liveData.
     */
    private fun <T> launchWithStatus(liveData: MutableLiveData<Resource<T>>, block: suspend () -> Resource<T>) {
        // Assigns through value rather than postValue, unlike getCalenderDetailAndList.
        launch { liveData.value = block() }
    }

    fun delCalender(
        userId: String,
        cycle: String,
        role: String,
        calendarDetailPostModel: CalendarDetailPostModel
    ) {
        launchWithStatus(delLiveData) {
            calenderRepository.delCalender(userId, cycle, role, calendarDetailPostModel)
        }
    }

    fun operateCalenderType(userId: String, activeCalender: CalendarDetailPostModel) = emit {
        calenderRepository.operateCalenderType(userId, activeCalender)
    }

    fun hasMeetingAuthority() = emit {
        calenderRepository.hasMeetingAuthority()
    }

    /**
     * The created result is dropped and any exception is swallowed, so callers get no feedback.
     */
    fun writePageCreateCalendar(userId: String, createCalendarModel: CreateCalendarModel) {
        launch {
            try {
                calenderRepository.createCalender(userId, createCalendarModel)
            } catch (_: Exception) { }
        }
    }

}
