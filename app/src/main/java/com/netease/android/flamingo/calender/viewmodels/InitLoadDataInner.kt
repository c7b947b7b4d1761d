/*
 * Does a first load in two stages: cached schedules between top and bottom are posted at once,
 * then calendars and schedules are fetched and the list is refreshed. The shared list and
 * dataResult are changed in place, so the second post swaps the non-system items and keeps the
 * system ones. If the calendar or schedule request fails, the load stops and the cached post stays
 * shown.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager

import java.util.ArrayList

import kotlin.jvm.internal.Ref


internal class InitLoadDataInner(
    private val viewModel: CalendarViewModel,
    private val state: StateEnum,
    private val uid: String,
    private val top: Ref.LongRef,
    private val bottom: Ref.LongRef,
    private val list: ArrayList<ScheduleListItem>,
    private val dataResult: CalendarViewModel.DataResult,
    private val end: End,
    private val start: Start
) {

    suspend fun invoke() {
        CalendarManager.getTimeResultLiveData()
            .postValue(
                CalendarViewModel.TimeResult(
                    state,
                    uid
                )
            )

        //获取缓存
        viewModel.repository.selectFromDb(top.element, bottom.element, CalendarCacheCenter.getCheckedCids()).let {
            // The list is appended to, not cleared, so any items the caller already put in it stay
            // next to the cached rows.
            list.addAll(it)
            dataResult.setData(list)
            CalendarManager.getSchedulesLiveData().postValue(dataResult)
        }
        //先请求 calender
        val calenderRes = viewModel.repository.fetchCalenders(uid)
        if (calenderRes.status != Status.SUCCESS) {
            return
        }
        CalendarCacheCenter.updateKV(calenderRes.data)
        //再请求 获取到的有效的日程

        val cids: List<String> = CalendarCacheCenter.getCheckedCids()
        val body = ScheduleBody(cids, end, start)
        viewModel.repository.fetchSchedules(uid, body).let { res ->
            if (res.status != Status.SUCCESS)
                return

            //返回的数据没有填充进去，先删除日程，再填充进去。
            val removed = list.filter { item -> !item.isSystem() }
            list.removeAll(removed)

            if (res.data != null) {
                list.addAll(res.data!!)
            }
            //更新data
            dataResult.setData(list)
            CalendarManager.getSchedulesLiveData().postValue(dataResult)

            //更新本地缓存
            viewModel.deleteDb(state, cids)
            viewModel.insertDb(res.data)


        }
    }

}
