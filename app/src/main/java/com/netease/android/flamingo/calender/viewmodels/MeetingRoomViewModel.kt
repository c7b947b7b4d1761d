/*
 * Backs the calendar's meeting-room screens by calling CalendarRepository and handing results to
 * observers through LiveData. The paged search for available rooms keeps the last request object
 * and changes its page field in place. refreshAvailableRooms stores the request and resets it to
 * page 1, loadMore advances the page before fetching, and a failed load-more steps the page back.
 * Each page's result is posted as a PageResponse paired with an until-date. One-shot queries
 * return new liveData builders, while the meeting list and meeting detail go to shared
 * MutableLiveData fields.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.calender.model.AllMeetingsModel
import com.netease.android.flamingo.calender.model.AvailableMeetingsModel
import com.netease.android.flamingo.calender.model.MeetingDetailModel
import com.netease.android.flamingo.calender.model.MeetingFilterParamsModel
import com.netease.android.flamingo.calender.model.MeetingListItem
import com.netease.android.flamingo.calender.model.MeetingListRequestBody
import com.netease.android.flamingo.calender.model.RoomAvailablePostModel
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.ui.create.meetingroom.StateAction
import com.netease.android.flamingo.calender.viewmodels.page.PageResponse
import kotlinx.coroutines.launch

class MeetingRoomViewModel(private val calendarRepository: CalendarRepository) : BaseViewModel() {

    val meetingListLiveData: MutableLiveData<DataResult> = MutableLiveData()

    /**
     * Echoes the requesting StateAction alongside the outcome; data is null whenever status is
     * ERROR.
     */
    data class DataResult(val reqState: StateAction, val data: AvailableMeetingsModel?,val status: Status)

    /**
     * Holds the caller's own object, so page changes here also change the model passed to
     * refreshAvailableRooms.
     */
    private var lastRequest: RoomAvailablePostModel? = null

    private fun decreasePage() {
        lastRequest?.let {
            it.page--
        }

    }

    private fun incrementPage() {
        lastRequest?.let {
            it.page++
        }
    }

    private fun resetPage() {
        lastRequest?.let {
            it.page = 1
        }
    }

    /**
     * Does nothing until refreshAvailableRooms has stored a request.
     */
    fun loadMore() {
        lastRequest?.let {
            incrementPage()
            fetchAvailableMeetingRoom(it)
        }
    }

    fun refreshAvailableRooms(roomAvailablePostModel: RoomAvailablePostModel) {
        lastRequest = roomAvailablePostModel
        // The reset runs after the assignment so that the new model is the one set to page 1.
        resetPage()
        fetchAvailableMeetingRoom(roomAvailablePostModel)
    }

    /**
     * untilDate falls back to an empty string whenever the response carries none.
     */
    data class AvailableMeetingModel(val pageResponse: PageResponse<MeetingListItem>, val untilDate: String = ""):BaseModel

    val availableMeetingsLiveData: MutableLiveData<AvailableMeetingModel> = MutableLiveData()
    

    private fun fetchAvailableMeetingRoom(roomAvailablePostModel: RoomAvailablePostModel){
        launch {

            val result = calendarRepository.getAvailableRoomList(roomAvailablePostModel)
            if (result.isSuccess) {
                val data: List<MeetingListItem> = result.data?.roomInfoList ?: listOf()
                // The branch is chosen by the stored page when the response arrives, so page 1
                // counts as a refresh and any later page as a load-more.
                if (isRefreshRequest()) {
                    val pageResponse = when {
                        // A page of exactly 50 items suggests more may follow: 50 items gives
                        // refreshSuccess, 30 gives refreshNotFull and 0 gives refreshEmpty.
                        data.isFull() -> PageResponse.refreshSuccess(data)

                        data.isEmpty() -> PageResponse.refreshEmpty()

                        else -> PageResponse.refreshNotFull(data)
                    }
                    val untilData = result.data?.untilDate ?: ""
                    availableMeetingsLiveData.postValue(AvailableMeetingModel(pageResponse, untilData))
                } else {
                    val pageResponse = when {
                        data.isFull() -> PageResponse.loadMoreSuccess(data)

                        // An empty later page is reported through loadMoreError, and the page
                        // counter stays advanced.
                        data.isEmpty() -> PageResponse.loadMoreError()

                        else -> PageResponse.loadMoreNotFull(data)
                    }
                    val untilData = result.data?.untilDate ?: ""
                    availableMeetingsLiveData.postValue(AvailableMeetingModel(pageResponse,untilData))
                }
            } else {
                val pageResponse: PageResponse<MeetingListItem> =
                    if (isRefreshRequest()) {
                        PageResponse.refreshError()
                    } else {
                        // Stepping back lets the next loadMore ask for the same page again: if
                        // page 3 fails, the counter returns to 2 and the next call requests 3.
                        decreasePage()
                        PageResponse.loadMoreError()
                    }
                val untilData = result.data?.untilDate ?: ""
                availableMeetingsLiveData.postValue(AvailableMeetingModel(pageResponse, untilData))
            }
        }
    }

    /**
     * With no stored request, the call is treated as page 1.
     */
    private fun isRefreshRequest() = (lastRequest?.page ?: 1) == 1

    /**
     * Compares against the fixed page size of 50, so a shorter list marks the last page.
     */
    private fun List<Any>.isFull() = size == perPageSize

    /**
     * Emits true only when the call succeeds and roomInfoList is non-null and non-empty; it leaves
     * lastRequest and the paging state untouched.
     */
    fun checkAvailableMeetingRoom(roomAvailablePostModel: RoomAvailablePostModel): LiveData<Boolean> {
        return liveData {
            val result = calendarRepository.getAvailableRoomList(roomAvailablePostModel)
            if (result.isSuccess) {
                if (!result.data?.roomInfoList.isNullOrEmpty()) {
                    emit(true)
                } else {
                    emit(false)
                }
            } else {
                emit(false)
            }
        }
    }

    fun fetchCalenderUntilDate(roomAvailablePostModel: RoomAvailablePostModel): LiveData<Resource<AvailableMeetingsModel>> {
        return liveData {
            emit(calendarRepository.getLoopCalenderUntilDate(roomAvailablePostModel))
        }
    }

    val meetingDetailLiveData: MutableLiveData<Resource<MeetingDetailModel>> = MutableLiveData()

    /**
     * Posts whatever Resource the repository returns, whether it succeeded or failed.
     */
    fun getMeetingDetail(room_id: String, date: String) {
        viewModelScope.launch {
            meetingDetailLiveData.postValue(calendarRepository.getMeetingDetail(room_id, date))

        }
    }

    fun getMeetingFilterParams(): LiveData<Resource<MeetingFilterParamsModel>> {
        return liveData {
            emit(calendarRepository.getMeetingFilterParams())
        }
    }

    /**
     * On SUCCESS, the items are wrapped with an empty until-date, and a missing list becomes an
     * empty one. Any other status posts null data marked ERROR.
     */
    fun getMeetingRoomList(request: MeetingListRequestBody) {
        viewModelScope.launch {
            val result = calendarRepository.getMeetingRoomList(request)
            if (result.status == Status.SUCCESS) {
                meetingListLiveData.postValue(DataResult(request.state,
                    AvailableMeetingsModel(result.data?.itemList?: arrayListOf(),""),
                    result.status))
            } else {
                meetingListLiveData.postValue(DataResult(request.state, null,Status.ERROR))
            }
        }
    }

    companion object {
        private const val perPageSize = 50
    }

}
