/*
 * Holds the meeting room screen's data: filter parameters load on demand as live data, room list
 * searches post a DataResult to meetingListLiveData, and room details go to meetingDetailLiveData.
 * Only successful searches are kept in lastSuccessRequest.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.model.MeetingDetailModel
import com.netease.android.flamingo.calender.model.MeetingFilterParamsModel
import com.netease.android.flamingo.calender.model.MeetingListRequestBody
import com.netease.android.flamingo.calender.model.AllMeetingsModel
import com.netease.android.flamingo.calender.ui.create.meetingroom.StateAction
import com.netease.android.flamingo.calender.repositor.CalendarRepository

import kotlinx.coroutines.launch

class ChooseMeetingRoomViewModel(
    private val calendarRepository: CalendarRepository,
) : BaseViewModel() {

    /**
     * Pairs a list result with the StateAction of the request that produced it, so observers can
     * tell which request the data answers.
     */
    data class DataResult(
        val reqState: StateAction?,
        val data: AllMeetingsModel?,
        val status: Status?
    )

    var lastSuccessRequest: MeetingListRequestBody? = null
    val meetingListLiveData = MutableLiveData<DataResult>()
    val meetingDetailLiveData = MutableLiveData<Resource<MeetingDetailModel>>()


    /**
     * Each call builds a new live data that runs the repository fetch once it is observed and
     * emits that single Resource.
     */
    fun getMeetingFilterParams(): LiveData<Resource<MeetingFilterParamsModel>> = liveData {
        emit(calendarRepository.getMeetingFilterParams())
    }

    fun getMeetingRoomList(request: MeetingListRequestBody) {
        viewModelScope.launch {
            val result = calendarRepository.getMeetingRoomList(request)
            if (result.status == Status.SUCCESS) {
                //只储存成功的搜索条件
                lastSuccessRequest = request
                meetingListLiveData.postValue(
                    DataResult(
                        request.state,
                        result.data,
                        result.status
                    )
                )
            } else {
                // Any status other than SUCCESS is reported as ERROR with null data, keeping the
                // request's state so the UI can still match it.
                meetingListLiveData.postValue(
                    DataResult(
                        request.state,
                        null,
                        Status.ERROR
                    )
                )
            }
        }
    }

    fun getMeetingDetail(room_id: String, date: String) {
        viewModelScope.launch {
            val result = calendarRepository.getMeetingDetail(room_id, date)
            // Posts the Resource unchanged, whatever its status.
            meetingDetailLiveData.postValue(result)
        }
    }
}
