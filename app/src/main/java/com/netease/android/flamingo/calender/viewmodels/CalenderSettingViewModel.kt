/*
 * Fetches a user's calendar list through the repository and publishes it as LiveData for a
 * settings screen.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.MutableLiveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.repositor.CalenderRepository

class CalenderSettingViewModel(private val calenderRepository: CalenderRepository) : BaseViewModel() {

    /**
     * Created empty, so it has no value until the first getCalenderList call posts one.
     */
    val calenderListLiveData = MutableLiveData<List<CalenderListItem>>()

    fun getCalenderList(uid: String) {
        launch {
            val data = calenderRepository.getCalenderList(uid)
            // Publishes only the response's data field, and postValue may be called from any
            // thread.
            calenderListLiveData.postValue(data.data)
        }
    }

}
