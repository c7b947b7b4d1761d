/*
 * Loads a user's subscription list and sends subscribe or unsubscribe requests through
 * CalendarRepository, each in its own viewModelScope coroutine, publishing results via LiveData.
 * The list result is posted unchanged. Subscribe and unsubscribe results are wrapped with the
 * other user's id and the action taken, so one observer of subStatusLiveData can tell which user
 * and which action a result belongs to. Both actions post false to canClick before their request
 * starts.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.calender.model.SubscribeListItem
import com.netease.android.flamingo.calender.model.SubscribeListRequestBody
import com.netease.android.flamingo.calender.model.SubscribeRequestBody
import com.netease.android.flamingo.calender.model.SubscribeStateEnum
import com.netease.android.flamingo.calender.model.UnSubscribeRequestBody
import com.netease.android.flamingo.calender.repositor.CalendarRepository

import kotlinx.coroutines.launch

class SubscribeListViewModel(private val calendarRepository: CalendarRepository) : BaseViewModel() {

    val subscribeListLiveData = MutableLiveData<Resource<List<SubscribeListItem>>>()

    val subStatusLiveData = MutableLiveData<SubscribeStatusResult>()

    val canClick = MutableLiveData<Boolean>()

    fun getSubscribeList(myUid: String, body: SubscribeListRequestBody) {

        viewModelScope.launch {
            val result = calendarRepository.getSubscribeList(myUid, body)
            // postValue can merge updates: if two results are posted before the main thread
            // delivers them, observers see only the last.
            subscribeListLiveData.postValue(result)
        }
    }

    fun subscribe(
        uid: String,
        otherUserId: String,
        body: SubscribeRequestBody
    ) {
        viewModelScope.launch {
            canClick.postValue(false)
            val result = calendarRepository.subscribe(uid, body)
            subStatusLiveData.postValue(
                SubscribeStatusResult(
                    result,
                    otherUserId,
                    SubscribeStateEnum.SUBSCRIBE
                )
            )
        }
    }

    fun unSubscribe(
        uid: String,
        otherUserId: String,
        body: UnSubscribeRequestBody
    ) {
        viewModelScope.launch {
            canClick.postValue(false)
            val result = calendarRepository.unSubscribe(uid, body)
            subStatusLiveData.postValue(
                SubscribeStatusResult(
                    result,
                    otherUserId,
                    SubscribeStateEnum.UNSUBSCRIBE
                )
            )
        }
    }

    /**
     * otherUserId comes from the caller, not the request body, because Resource<Int> alone cannot
     * say which user a result concerns.
     */
    data class SubscribeStatusResult(
        val resource: Resource<Int>,
        val otherUserId: String,
        val status: SubscribeStateEnum
    )
}
