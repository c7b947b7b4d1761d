/*
 * Loads and changes calendar settings through CalendarRepository for the settings screen. Calendar
 * lists reach the UI through two LiveData fields, filled first from CalendarCacheCenter and then
 * from the network. The one-off requests return LiveData built by the base class's emit.
 * fetchSettingAndSave does not expose its result and instead copies the lunar flag into
 * CalendarManager.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.log.LinkTracker
import com.netease.android.core.util.checkNetAvailable
import com.netease.android.flamingo.calender.model.CalendarSetting
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.ThirdPartyCalendar
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import kotlinx.coroutines.launch

class CalendarSettingViewModel constructor(
    private val calendarRepository: CalendarRepository
) : BaseViewModel() {

    /**
     * Holds the account's own calendars: getCalenderList posts the cached list first, then the
     * fetched list, or null when the fetch fails.
     */
    val calenderListLiveData = MutableLiveData<List<CalenderListItem>>()
    /**
     * Holds third-party calendars, filled in the same cache-then-network order as
     * calenderListLiveData.
     */
    val thirdPartyCalendar = MutableLiveData<List<ThirdPartyCalendar>>()

    fun deleteThirdCalendar(syncAccountId: Long): LiveData<Resource<Any>> {
        return emit {
            calendarRepository.deleteThirdPartyCalender(syncAccountId)
        }
    }

    fun fetchSetting(): LiveData<Resource<CalendarSetting>> {
        return emit {
            calendarRepository.fetchSetting()
        }
    }

    /**
     * Nothing is returned, so a failed fetch or a missing showChineseCalendar leaves
     * CalendarManager's lunar setting as it was.
     */
    fun fetchSettingAndSave() {
        viewModelScope.launch {
            val resource = calendarRepository.fetchSetting()
            if (resource.isSuccess) {
                resource.data?.commonSetting?.showChineseCalendar?.let {
                    CalendarManager.setShowLunar(it)
                }
            }
        }
    }

    fun getCalenderList(uid: String) {
        viewModelScope.launch {
            val dataResult = CalendarCacheCenter.getKVCalendarModel()
            calenderListLiveData.postValue(dataResult)

            val thirdList = CalendarCacheCenter.getKVThirdCalendarModel()
            thirdPartyCalendar.postValue(thirdList)

            // When offline, the cached lists posted above stay as the last values and neither
            // fetch runs.
            if (!checkNetAvailable()) return@launch

            val resource = calendarRepository.fetchLxCalenders(uid)
            // A failed fetch posts null, so observers see the cached list replaced by null rather
            // than kept.
            if (resource.status == Status.SUCCESS) {
                calenderListLiveData.postValue(resource.data)
            } else calenderListLiveData.postValue(null)

            LinkTracker.track(
                "calendar_module_setting",
                "getCalenderList()--status:${resource.status} |code:${resource.code} " +
                        "| msg:${resource.message} | list: ${resource.data?.toString()}"
            )

            // This runs only after the first fetch returns, so within one call third-party results
            // are always posted after the own-calendar result.
            val resultThird = calendarRepository.fetchThirdPartyCalenders()
            if (resultThird.isSuccess) thirdPartyCalendar.postValue(resultThird.data)
            else thirdPartyCalendar.postValue(null)
        }
    }

    fun setShowLunar(show: Int): LiveData<Resource<Int>> {
        return emit {
            calendarRepository.setShowLunar(show)
        }
    }

}
