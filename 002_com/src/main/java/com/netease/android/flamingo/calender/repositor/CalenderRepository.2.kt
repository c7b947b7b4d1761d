package com.netease.android.flamingo.calender.repositor

import android.app.Application
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.calender.model.CalenderListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalenderRepository(application: Application) {

    suspend fun getCalenderList(providerId: String): Resource<List<CalenderListItem>> {
        return withContext(Dispatchers.IO) {
            // toInt() throws NumberFormatException for a non-numeric or out-of-range providerId,
            // before any request is made.
            return@withContext CalenderServiceApi.getCalenderList(providerId.toInt())
        }
    }

}
