package com.netease.android.flamingo.calender.utils

import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.model.EmptyIndexModel
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.Times
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.model.ZoneInfo
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * Turns schedules into the day rows the calendar views show, in CalendarManager.TIME_ZONE, and
 * answers the time zone questions of the calendar pages.
 */
object ScheduleHandler {

    /**
     * The server's zone list (ZoneInfo.id is the server id, ZoneInfo.key the zone id such as
     * "Asia/Shanghai"). Loaded from CalendarKV on first use when nobody has set it yet.
     */
    @Volatile
    private var zoneList: List<ZoneInfo> = emptyList()

    fun setZoneList(list: List<ZoneInfo>) {
        zoneList = ArrayList(list)
    }

    private fun zones(): List<ZoneInfo> {
        if (zoneList.isEmpty()) {
            zoneList = ArrayList(CalendarKV.KV_CALENDAR_ZONE_LIST.get().array())
        }
        return zoneList
    }

    /**
     * Pads 0 to 9 to two digits; other values are returned as they are.
     */
    fun transform00(num: Int): String {
        return num.to0X()
    }

    /**
     * Weekday text of a Joda day of week (1 = Monday .. 7 = Sunday) in the app's language; any
     * other value gives an empty string.
     */
    fun getWeek(dayOfWeek: Int): String {
        if (dayOfWeek !in 1..7) {
            return ""
        }
        val date = LocalDate.now(CalendarManager.TIME_ZONE).withDayOfWeek(dayOfWeek)
        return TimeFormatter.simpleDateFormatWeek(date.toDateTimeAtStartOfDay(CalendarManager.TIME_ZONE).millis)
    }

    /**
     * The text the zone list gives for a zone id such as "Asia/Tokyo", or "" when the list has none.
     */
    fun zoneContent(zoneId: String): String {
        return zones().firstOrNull { it.key == zoneId }?.content ?: ""
    }

    /**
     * The zone of a system calendar event; an empty value means the calendar's own zone. An id
     * Joda does not know throws, and callers handle it.
     */
    fun systemTimeZone(zone: String): DateTimeZone {
        return if (zone.isEmpty()) CalendarManager.TIME_ZONE else DateTimeZone.forID(zone)
    }

    /**
     * The zone the fields of item.time are written in: the system zone for device events, else
     * the zone the start zone id names in the server's list, else GMT+8.
     */
    fun realZone(item: ScheduleListItem): DateTimeZone {
        if (item.isSystem) {
            return try {
                systemTimeZone(item.systemTimeZone)
            } catch (e: Exception) {
                CalendarManager.GMT8_TIME_ZONE
            }
        }
        val key = zones().firstOrNull { it.id == item.time.startZone.id }?.key
        return try {
            if (key.isNullOrEmpty()) CalendarManager.GMT8_TIME_ZONE else DateTimeZone.forID(key)
        } catch (e: Exception) {
            CalendarManager.GMT8_TIME_ZONE
        }
    }

    fun start2DateTime(start: VTime): DateTime {
        return start.toDateTime()
    }

    fun end2DateTime(end: VTime): DateTime {
        return end.toDateTime()
    }

    /**
     * Where the list needs an empty row for date (the date has no schedule): the index to insert
     * it at and the row. Null when the date is null or already has schedules.
     */
    fun fetchEmpty(data: List<ScheduleRealItem>?, date: LocalDate?): EmptyIndexModel? {
        if (date == null) {
            return null
        }
        val dayMillis = date.toDateTimeAtStartOfDay(CalendarManager.TIME_ZONE).millis
        val list = data ?: emptyList()
        if (list.any { !it.isEmptyData && it.startDayMillis == dayMillis }) {
            return null
        }
        var index = list.indexOfFirst { it.startDayMillis > dayMillis }
        if (index == -1) {
            index = list.size
        }
        val item = ScheduleListItem()
        item.time = Times(
            allDay = 0,
            end = VTime(date.dayOfMonth, 0, date.monthOfYear, 1, 0, date.year),
            start = VTime(date.dayOfMonth, 0, date.monthOfYear, 1, 0, date.year)
        )
        val model = ScheduleRealItem()
        model.item = item
        model.isEmptyData = true
        model.localDate = date
        model.startDayMillis = dayMillis
        model.startTimeMillis = dayMillis
        model.endTimeMillis = dayMillis
        model.startMonthMillis = date.withDayOfMonth(1).toDateTimeAtStartOfDay(CalendarManager.TIME_ZONE).millis
        model.isShowDayTime = true
        model.isShowMonthTime = false
        return EmptyIndexModel(index, model)
    }

    class Builder {
        private val list = ArrayList<ScheduleRealItem>()

        /**
         * Takes rows that are already split into days; reset drops what the builder held before.
         */
        fun setRealItemList(items: List<ScheduleRealItem>, reset: Boolean): Builder {
            if (reset) {
                list.clear()
            }
            list.addAll(items)
            return this
        }

        /**
         * Splits each schedule into one row per day it covers within [start, end], in
         * CalendarManager.TIME_ZONE. The first and last day keep their times; the days between,
         * and a first day that starts at midnight, are all day. An end at exactly midnight adds no
         * row for that day.
         */
        fun toDayRealData(items: List<ScheduleListItem>?, start: VTime, end: VTime): Builder {
            val zone = CalendarManager.TIME_ZONE
            val rangeStart = start.toDateTime(zone).millis
            val rangeEnd = end.toDateTime(zone).millis
            items?.forEach { item ->
                val allDay = item.time.allDay == 1
                val eventStart: DateTime
                val eventEnd: DateTime
                if (allDay) {
                    // All-day dates are the same in every zone.
                    eventStart = item.time.start.toDateTime(zone)
                    eventEnd = item.time.end.toDateTime(zone)
                } else {
                    val itemZone = realZone(item)
                    eventStart = item.time.start.toDateTime(itemZone).withZone(zone)
                    eventEnd = item.time.end.toDateTime(itemZone).withZone(zone)
                }
                // The event's days, counted from its start day to the day of its last moment.
                val firstDay = eventStart.toLocalDate()
                val lastDay = if (eventEnd.millis > eventStart.millis && eventEnd.millisOfDay == 0) {
                    eventEnd.minusDays(1).toLocalDate()
                } else {
                    eventEnd.toLocalDate()
                }
                val noOfDay = Days.daysBetween(firstDay, lastDay).days + 1
                var day = firstDay
                while (!day.isAfter(lastDay)) {
                    val dayStart = day.toDateTimeAtStartOfDay(zone)
                    val dayEnd = day.plusDays(1).toDateTimeAtStartOfDay(zone)
                    val pieceStart = if (eventStart.isAfter(dayStart)) eventStart else dayStart
                    val pieceEnd = if (eventEnd.isBefore(dayEnd)) eventEnd else dayEnd
                    if (pieceEnd.millis >= rangeStart && pieceStart.millis <= rangeEnd) {
                        val pieceAllDay = allDay || (pieceStart == dayStart && pieceEnd == dayEnd)
                        val piece = if (noOfDay == 1 && !allDay && pieceStart == eventStart) {
                            copyOf(item, Times(item.time.allDay, eventEnd.toVTime(), item.time.endZone,
                                eventStart.toVTime(), item.time.startZone))
                        } else {
                            val pieceEndTime = if (pieceEnd == dayEnd) {
                                dayStart.withTime(23, 59, 59, 0)
                            } else pieceEnd
                            copyOf(item, Times(if (pieceAllDay) 1 else 0, pieceEndTime.toVTime(),
                                item.time.endZone, pieceStart.toVTime(), item.time.startZone))
                        }
                        val real = ScheduleRealItem()
                        real.item = piece
                        real.startTimeMillis = pieceStart.millis
                        real.endTimeMillis = pieceEnd.millis
                        real.durationMillis = pieceEnd.millis - pieceStart.millis
                        real.startDayMillis = dayStart.millis
                        real.startMonthMillis = day.withDayOfMonth(1).toDateTimeAtStartOfDay(zone).millis
                        real.localDate = day
                        real.threeEventRect.actualStart = eventStart.millis
                        real.threeEventRect.actualEnd = eventEnd.millis
                        real.threeEventRect.hasMoreDay = noOfDay > 1
                        real.threeEventRect.noofday = noOfDay
                        real.threeEventRect.threeTypeIsAllDay = allDay || noOfDay > 1
                        list.add(real)
                    }
                    day = day.plusDays(1)
                }
            }
            return this
        }

        fun sort(): Builder {
            list.sortWith(ScheduleHandlerBuilderCompare())
            return this
        }

        /**
         * Marks the first row of each day and of each month, which show the day and month
         * headers. Works on a list sorted by day.
         */
        fun dealUi(): Builder {
            for (i in list.indices) {
                val current = list[i]
                if (i == 0) {
                    current.isShowDayTime = true
                    current.isShowMonthTime = true
                } else {
                    val previous = list[i - 1]
                    current.isShowDayTime = current.startDayMillis != previous.startDayMillis
                    current.isShowMonthTime = current.startMonthMillis != previous.startMonthMillis
                }
            }
            return this
        }

        fun toList(): List<ScheduleRealItem> {
            return ArrayList(list)
        }

        /**
         * copy() resets the body properties of ScheduleListItem, so they are carried over here.
         */
        private fun copyOf(item: ScheduleListItem, time: Times): ScheduleListItem {
            val copy = item.copy(time = time)
            copy.isSystem = item.isSystem
            copy.isThird = item.isThird
            copy.systemTimeZone = item.systemTimeZone
            copy.systemRRule = item.systemRRule
            copy.systemDuration = item.systemDuration
            copy.systemOwnerAccount = item.systemOwnerAccount
            copy.systemEventId = item.systemEventId
            copy.systemCalendarId = item.systemCalendarId
            copy.systemCalendarName = item.systemCalendarName
            copy.systemAttendeesArray = item.systemAttendeesArray
            copy.systemRRuleText = item.systemRRuleText
            copy.attachments = item.attachments
            return copy
        }
    }
}
