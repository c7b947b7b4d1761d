/*
 * Turns a nullable list of schedule items into display items for the span from body.start to
 * body.end, working on Dispatchers.Default. A null receiver yields null. When isSort is true, the
 * items are sorted and passed through dealUi before being listed.
 */
package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.ScheduleBody
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.utils.ScheduleHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun List<ScheduleListItem>?.deal(
    body: ScheduleBody,
    isSort: Boolean
): List<ScheduleRealItem>? = this?.run {
    withContext(Dispatchers.Default) {
        val builder = ScheduleHandler.Builder()
        builder.toDayRealData(
            this@run,
            body.start,
            body.end
        ).run {
            if (isSort)
                sort().dealUi().toList()
            else toList()
        }
    }
}
