/*
 * Loads schedules for one request, merges them with device system events in the requested range,
 * and posts the merged list to CalendarManager's LiveData before rewriting the local cache. A
 * TimeResult is posted first, whatever the outcome.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarCacheCenter
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.ScheduleHandler


internal class FetchSchedulesInner(
    private val viewModel: CalendarViewModel,
    private val uid: String,
    private val reqBody: ScheduleBody,
    private val reqState: StateEnum,
    private val cids: List<String>
) {

    suspend fun invoke() {
        val res = viewModel.repository.fetchSchedules(uid, reqBody)
        CalendarManager.getTimeResultLiveData()
            .postValue(
                CalendarViewModel.TimeResult(
                    reqState,
                    uid
                )
            )
        val start = reqBody.start
        val end = reqBody.end
        val ids =
            CalendarCacheCenter.getSystemCheckedIdsFilterEmpty()
        //请求的时间范围，单位 ms
        val beginTime: Long = ScheduleHandler.start2DateTime(start).millis
        val endTime: Long = ScheduleHandler.end2DateTime(end).millis

        // On a failed request, commonSelect gets the same state, ids and range, and nothing is
        // merged, posted or cached here.
        if (res.status != Status.SUCCESS) {//获取不成功的也更新掉
            viewModel.commonSelect(
                reqState,
                cids,
                start,
                end,
                uid
            )
            return
        }


        // Remote items come first and system events follow, so a null result still yields a list
        // to post.
        val rtn = java.util.ArrayList<ScheduleListItem>()
        if (res.data != null) {
            rtn.addAll(res.data!!)
        }
        //查询本地的数据
        val systemData = viewModel.repository.fetchSystemEvent(beginTime, endTime, ids)
        systemData?.let {
            rtn.addAll(it)
        }

        val dataResult = CalendarViewModel.DataResult(
            reqState,
            rtn,
            start,
            end,
            uid
        )
        CalendarManager.getSchedulesLiveData().postValue(
            dataResult
        )
        //更新本地缓存
        viewModel.deleteDb(reqState, cids)
        viewModel.insertDb(res.data)

    }

}
