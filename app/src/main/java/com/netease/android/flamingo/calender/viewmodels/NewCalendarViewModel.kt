/*
 * Exposes the repository's calendar create, delete, unsubscribe, update and share-update calls as
 * LiveData, so a view can observe each result.
 */
package com.netease.android.flamingo.calender.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.netease.android.core.base.viewmodel.BaseViewModel
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.calender.model.AddCalendarResponse
import com.netease.android.flamingo.calender.model.BatchShareItem
import com.netease.android.flamingo.calender.model.CatalogParam
import com.netease.android.flamingo.calender.repositor.CalendarRepository

class NewCalendarViewModel constructor(
    private val calendarRepository: CalendarRepository
) : BaseViewModel() {

    /**
     * Each call builds a new LiveData. The repository request starts once that LiveData has an
     * active observer, and its single Resource is then emitted.
     */
    fun addCalendar(catalogParam: CatalogParam): LiveData<Resource<AddCalendarResponse>> = liveData {
        emit(calendarRepository.addCalendar(catalogParam))
    }

    fun deleteCalendar(catalogId: String): LiveData<Resource<Int>> = liveData {
        emit(calendarRepository.deleteCalendar(catalogId))
    }

    fun unSubscribe(catalogId: String): LiveData<Resource<Int>> = liveData {
        emit(calendarRepository.unSubscribeCatalog(catalogId))
    }

    fun updateCalendar(catalogParam: CatalogParam): LiveData<Resource<Any>> = liveData {
        emit(calendarRepository.updateCalendar(catalogParam))
    }

    /**
     * Sends the whole BatchShareItem in one request, and the result is typed only as Any.
     */
    fun updateShares(model: BatchShareItem): LiveData<Resource<Any>> = liveData {
        emit(calendarRepository.updateShares(model))
    }


}
