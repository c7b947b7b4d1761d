/*
 * Swaps the isSystem entries in dataList for fresh fetchPhoneDb results, then posts dataList to
 * CalendarManager.systemSchedulesLiveData; nothing changes when catalogIds is empty or the fetch
 * returns null.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toMillis

import java.util.ArrayList

suspend fun CalendarNewViewModel.fetchPhoneEventInner(body: ScheduleBody, isSortList: Boolean) {
    if (body.catalogIds.isNotEmpty()) {
        val phoneDbResources = repository.fetchPhoneDb(
            body.start.toMillis(), body.end.toMillis(), body.catalogIds
        ) ?: return
        // Matches are collected first and removed afterwards, because removing inside forEach over
        // dataList would throw ConcurrentModificationException.
        val systemItemList = ArrayList<ScheduleRealItem>()
        dataList.forEach {
            if (it.item?.isSystem == true) {
                systemItemList.add(it)
            }
        }
        dataList.removeAll(systemItemList)
        dataList.addAll(phoneDbResources)
        // The post happens only when deal returns non-null.
        dataList.deal(isSortList)?.let { CalendarManager.systemSchedulesLiveData.postValue(dataList) }
    }
}
