/*
 * Builds the display text and the per-account busy lists for one calendar day. getSummary turns a
 * schedule item into a label. It adds the owner's nickname when the item belongs to someone else,
 * and it hides the title of another person's non-public item unless privilege is 3 or 4.
 * toScheduleList puts the personal schedule models in mailList order and runs each account's
 * free/busy items through ScheduleHandler with that day's bounds. It returns three lists with one
 * entry per matched account: all events, all-day events and timed events.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.BusyTripleModel
import com.netease.android.flamingo.calender.model.CalenderClazzEnum
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.ui.views.three.ContentEnum
import com.netease.android.flamingo.common.account.AccountManager
import org.joda.time.DateTime

object BusyHelper {
    fun getSummary(
        contentEnum: ContentEnum?,
        item: ScheduleListItem,
    ): String {
        // An empty summary is replaced by the "no summary" string resource before any prefix or
        // location is added.
        var summary = item.summary.ifEmpty {
            getString(R.string.core__s_no_summary)
        }

        // The prefix is non-empty only when the owner has a nickname and the owner's extDesc
        // differs from the logged-in email, and that is what marks the item as someone else's.
        val prefix = if (item.belonger.extNickname.isNotEmpty() && AccountManager.getEmail() != item.belonger.extDesc) {
            "${item.belonger.extNickname}，"
        } else {
            ""
        }
        if (prefix.isNotEmpty()) {
            // 他人的日程：公开日程或权限为 3、4 时显示标题，否则显示忙碌
            summary = if (item.clazz == CalenderClazzEnum.PUBLIC.value) {
                String.format("%s%s", prefix, summary)
            } else {
                // In the else branch the busy template takes only the prefix, so the real title is
                // dropped entirely.
                when (item.privilege) {
                    3, 4 -> "$prefix$summary"
                    else -> String.format(getString(R.string.calendar__s_busys), prefix)
                }
            }
        }

        // The location follows a full-width comma, even after busy text: summary "Standup" with
        // location "Room 1" gives "Standup，Room 1".
        if (item.location.isNotEmpty()) {
            return StringBuilder(summary).append('，').append(item.location).toString()
        }

        return summary
    }

    fun toScheduleList(
        modelList: List<PersonalScheduleModel>,
        mailList: ArrayList<String>,
        startTime: Long,
    ): Triple<List<BusyTripleModel>, List<BusyTripleModel>, List<BusyTripleModel>> {

        // Interprets the incoming millis in CalendarManager.TIME_ZONE, so the day bounds below are
        // that zone's midnight and end of day.
        val nowTime = DateTime(CalendarManager.TIME_ZONE).withMillis(startTime)

        // Shadows the parameter: from here on startTime means 00:00:00.000 of that day, and
        // endTime is 23:59:59.000, both converted with toVTime.
        val startTime =
            nowTime.withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).toVTime()
        val endTime =
            nowTime.withHourOfDay(23).withMinuteOfHour(59).withSecondOfMinute(59).withMillisOfSecond(0).toVTime()
        // Holds the part of each model's account extDesc before "@", or null when extDesc is null,
        // at the same index as modelList.
        val acountArray = arrayListOf<String?>().apply {
            modelList.forEach { model ->
                add(model.account.extDesc?.split("@")?.get(0))
            }
        }.toMutableList()

        // 按 mailList 的顺序排列日程模型
        val acuountlist = arrayListOf<PersonalScheduleModel>().apply {
            // Only local parts are compared, and indexOf takes the first model that matches. Mails
            // with no match are skipped, and a mail repeated in mailList adds the same model
            // twice.
            mailList.map { it.split("@")[0] }.forEach { name ->
                val index = acountArray.indexOf(name)
                if (index != -1) {
                    add(modelList[index])
                }
            }
        }

        // Each inner list matches acuountlist by index, and the loop below relies on that.
        val scheduleListList: List<List<ScheduleListItem>> = acuountlist.map {
            it.run {
                freeBusyItems.map {
                    it.toScheduleItem()
                }
            }
        }

        val tripleList = arrayListOf<BusyTripleModel>()
        val allDayModelList = arrayListOf<BusyTripleModel>()
        val timeTripleList = arrayListOf<BusyTripleModel>()
        scheduleListList.forEachIndexed { index, item ->

            val model = acuountlist.get(index)
            // An account with no extDesc is labelled with an empty string.
            val account = acuountlist.get(index).account.extDesc ?: ""

            // Passes the day's start and end to ScheduleHandler with this account's items, then
            // sorts them before the split into all-day and timed items.
            val scheduleRealItems = ScheduleHandler.Builder()
                .toDayRealData(item, startTime, endTime)
                .sort()
                .toList()

            // 全部事件
            BusyTripleModel(Triple(nowTime, account, scheduleRealItems)).let {
                it.personalScheduleModel = model
                tripleList.add(it)
            }

            // 全天事件，按天数降序
            BusyTripleModel(
                Triple(nowTime, account,
                    scheduleRealItems.filter { it.threeEventRect.threeTypeIsAllDay }
                        .sortedWith(object : Comparator<ScheduleRealItem> {
                            // Sorts in descending order of noofday, so a 3-day event comes before
                            // a 1-day event. sortedWith is stable, so ties keep their sorted
                            // order.
                            override fun compare(e1: ScheduleRealItem, e2: ScheduleRealItem): Int {
                                if (e1.threeEventRect.noofday > e2.threeEventRect.noofday)
                                    return -1
                                if (e1.threeEventRect.noofday < e2.threeEventRect.noofday)
                                    return 1
                                return 0
                            }
                        })
                )
            ).let {
                it.personalScheduleModel = model
                allDayModelList.add(it)
            }

            // 普通事件
            BusyTripleModel(Triple(nowTime, account,
                scheduleRealItems.filter { !it.threeEventRect.threeTypeIsAllDay }.toMutableList()))
                .let {
                    it.personalScheduleModel = model
                    timeTripleList.add(it)
                }
        }

        // The lists are parallel: index i in each one refers to the same account, in mailList
        // order.
        return Triple(tripleList, allDayModelList, timeTripleList)
    }

}
