package com.netease.android.flamingo.calender.viewmodels

import com.netease.android.flamingo.calender.model.RangeEnum
import com.netease.android.flamingo.calender.model.SourceEnum
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.globalevent.NewOrModifyScheduleEvent
import com.netease.android.flamingo.common.model.OperateScheduleEnum

/**
 * postValue到liveData，驱动视图更新
 */
internal suspend fun CalendarNewViewModel.applyScheduleEvent(event: NewOrModifyScheduleEvent) {
    val email = AccountManager.email
    // 1.对event进行填充
    if (event.UID.isNotEmpty()) {
        // Copy ids from the cached item with the same UID into both the new and old fields, since
        // the matches below use the old ones. With no match the event is left unchanged.
        dataList.firstOrNull { it.item?.uid == event.UID }?.item?.apply item@{
            event.apply {
                scheduleId = this@item.scheduleId
                oldScheduleId = this@item.scheduleId
                recurrenceId = this@item.recurrenceId
                oldRecurrenceId = this@item.recurrenceId
                catalogId = this@item.catalogId
                oldCatalogId = this@item.catalogId
            }
        }
    }
    when (event.enum) {
        // 2.正常流程，参会状态变化/删除/新建/编辑
        OperateScheduleEnum.JOIN, OperateScheduleEnum.REFUSE, OperateScheduleEnum.PENDING -> {
            // 当前日程变化发生
            // 1.当前日程+db
            updateKVStatus(email)
            val partStat = event.enum.getPartStat()
            // The present range changes one occurrence, so recurrenceId must match too. RANGE_ALL
            // ignores it and updates every cached occurrence of the schedule.
            if (event.range == RangeEnum.RANGE_PRESENT.value) {
                dataList.firstOrNull {
                    it.item?.catalogId == event.oldCatalogId && it.item?.scheduleId == event.oldScheduleId && it.item?.recurrenceId == event.oldRecurrenceId
                }?.item?.apply {
                    // The left side is the item's field; the right side is the local value taken
                    // from the event's enum.
                    this.partStat = partStat
                }
            } else if (event.range == RangeEnum.RANGE_ALL.value) {
                dataList.forEach {
                    if (it.item?.catalogId == event.oldCatalogId && it.item?.scheduleId == event.oldScheduleId) {
                        it.item?.partStat = partStat
                    }
                }
            }
            // dataList有变化，映射下livedata
            CalendarManager.schedulesLiveData.postValue(
                DataResult(
                    StateEnum.POLLING,
                    dataList,
                    email = email,
                    sourceEnum = SourceEnum.DB
                )
            )
        }

        OperateScheduleEnum.DELETE -> {
            // 当前日程变化发生
            // 1.当前日程+db
            updateKVStatus(email)
            if (event.range == RangeEnum.RANGE_PRESENT.value) {
                dataList.firstOrNull {
                    it.item?.catalogId == event.oldCatalogId && it.item?.scheduleId == event.oldScheduleId && it.item?.recurrenceId == event.oldRecurrenceId
                }?.also {
                    dataList.remove(it)
                    // The list is posted only when deal returns non-null; otherwise the removal
                    // stays in dataList without a post.
                    dataList.deal(true)?.apply {
                        CalendarManager.schedulesLiveData.postValue(
                            DataResult(
                                StateEnum.POLLING,
                                dataList,
                                email = email,
                                sourceEnum = SourceEnum.DB
                            )
                        )
                    }
                }
            } else if (event.range == RangeEnum.RANGE_PRESENT_AND_FUTURE.value) {
                // A present-and-future deletion is not patched in dataList; a full poll reloads
                // the schedules instead.
                CalendarManager.polling()
                return
            } else if (event.range == RangeEnum.RANGE_ALL.value) {
                dataList.forEach {
                    if (it.item?.catalogId == event.oldCatalogId && it.item?.scheduleId == event.oldScheduleId) {
                        dataList.remove(it)
                    }
                }
                dataList.deal(true)?.let {
                    CalendarManager.schedulesLiveData.postValue(
                        DataResult(
                            StateEnum.POLLING,
                            dataList,
                            email = email,
                            sourceEnum = SourceEnum.DB
                        )
                    )
                }
            }
        }

        OperateScheduleEnum.NEW -> {
            // 1.区间+db
            increasePull(event)
            // A new schedule is pulled for its range rather than added to dataList, so nothing is
            // posted here.
            return
        }

        // Both recurrence ids being non-zero marks an occurrence of a recurring schedule, which is
        // re-polled. Other edits pull only their range.
        OperateScheduleEnum.UPDATE -> {
            // 循环规则中的日程更新
            if (event.recurrenceId != 0L && event.oldRecurrenceId != 0L) {
                // 1.当前日程+db
                updateKVStatus(email)
                CalendarManager.polling()
            } else {
                // 一般更新
                // 1.区间+db
                increasePull(event)
            }
        }

        else -> {
            // 1.当前日程+db
            updateKVStatus(email)
            // Any other operation updates the status and falls back to a full poll.
            CalendarManager.polling()
        }
    }
}
