/*
 * Holds and edits the state of one schedule being created or modified: an UpdateScheduleModel
 * whose param carries time, reminders, recurrence rule, invitees, calendar and meeting data.
 * Callers seed it with processingDataForNew for a new schedule or record for an existing one. The
 * update* methods then change param, and setValueOfNewMap re-snapshots single fields so they can
 * be compared with originalMap. Recurrence rules go both ways: parseInitRecurUnitId turns a stored
 * rule into a CalenderRuleEnum id plus deadline model, and updateRecurRule builds a rule from a
 * chosen id. Invitee free/busy data is converted to CalendarManager.TIME_ZONE and tested for
 * overlap with the lTime–rTime window.
 */
package com.netease.android.flamingo.calender.utils

import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CustomRuleDealLineModel
import com.netease.android.flamingo.calender.event.RuleFrom
import com.netease.android.flamingo.calender.model.CalenderRuleEnum
import com.netease.android.flamingo.calender.model.CalenderTimeEnum
import com.netease.android.flamingo.calender.model.FreeBusyItem
import com.netease.android.flamingo.calender.model.MeetingInfo
import com.netease.android.flamingo.calender.model.NewScheduleModel
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam
import com.netease.android.flamingo.calender.model.Reminder
import com.netease.android.flamingo.calender.model.Time
import com.netease.android.flamingo.calender.model.TimeInfo
import com.netease.android.flamingo.calender.model.UpdateScheduleModel
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.model.MailAddress
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.MutableDateTime

class SchedulerDataProcessing {

    companion object {

        /**
         * The V_* keys index both originalMap and newModelMap. Each entry holds one field as a
         * string, so two entries that differ mean that field changed since record ran.
         */
        const val V_TIME = "time"

        const val V_ALLDAY = "allday"

        const val V_INVITED = "invitedPeople"

        const val V_RRULE = "rrule"

        const val V_LOCATION = "location"

        const val V_MEETING = "meeting"

        const val V_REMIND = "remind"

        const val V_BELONG = "belongCalendar"

        const val V_VISIBLE = "visible"

        const val V_BUSY = "busy"

        const val V_DESC = "desc"

        const val V_SUMMARY = "summary" //标题

        const val V_MEETING_CONFLICT = "meeting_conflict" //会议室冲突

        /**
         * Returns (day of month, how many times this weekday has occurred so far in the month, ISO
         * weekday where Monday is 1 and Sunday is 7). For a timestamp that falls on Wednesday the
         * 15th, the days 1–7, 8–14 and 15–21 hold the first, second and third Wednesday, so the
         * result is (15, 3, 3).
         */
        fun getMonthIntro(timeStamp: Long): Triple<Int, Int, Int> {
            // now() only supplies a mutable instance in the default zone. Setting millis replaces
            // the instant and keeps that zone.
            var time = MutableDateTime.now()
            time.millis = timeStamp//用毫秒初始化

            //天 当前月的日
            var dayOfMonth = time.dayOfMonth
            var weekDay = time.dayOfWeek // 周几 1-7

            // GregorianCalendar also uses the default time zone, so DAY_OF_WEEK_IN_MONTH describes
            // the same local day as the Joda fields above.
            var calendar: Calendar = GregorianCalendar()
            calendar.timeInMillis = timeStamp
            var weekNumOfMonth =
                    calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH) // 该星期几在当月是第几次出现

            return Triple(dayOfMonth, weekNumOfMonth, weekDay)
        }
    }

    //新建日程
    var model = UpdateScheduleModel()

    //会议室约束规则
    private var roomLimit: RoomRuleLimit? = null

    //周期事务截止条件
    /**
     * The rule's count and until always mirror the deadline model; setting null clears both.
     */
    var ruleDeadLineModel: CustomRuleDealLineModel? = null
        set(m) {
            field = m
            // Both writes go through safe calls, so when the model has no time or no recurrence
            // rule the deadline is kept only in the field. Set the rule before assigning a
            // deadline model if the two must match.
            model.param.time?.recurrenceRule?.count = m?.count
            model.param.time?.recurrenceRule?.until = m?.time
        }

    /**
     * lTime and rTime are the window used by queryConflict's default and by inOneDay. They start
     * as now and one hour later in CalendarManager.TIME_ZONE, and nothing in this class copies
     * model.param.time into them.
     */
    var lTime: DateTime = DateTime.now(CalendarManager.TIME_ZONE)

    var rTime: DateTime = DateTime.now(CalendarManager.TIME_ZONE).plusHours(1)

    //原始参与者列表
    private val originalInviteeList = ArrayList<String>()

    //重复规则  匹配CalenderRuleEnum中id
    var recurUnitId = CalenderRuleEnum.NO.id

    //自定义规则
    var customRuleParams: RecurrenceRuleParam? = null
        /**
         * Only parseInitRecurUnitId and updateRecurRule assign this. It may be the very object
         * stored in the model's rule, so changing its fields changes the rule.
         */
        private set

    //修改状态时 会议模式
    private var isModifyAndMeeting = false

    /**
     * record and setValueOfNewMap store this as "" when false and "true" when true, so the two
     * maps differ only when the flag flips.
     */
    var meetingConflict = false //会议室冲突

    // true:有会议权限；false:没有权限
    private var hasMeetingAuthority: Boolean = true


    /**
     * record fills this once. The copy in newModelMap starts identical and is later refreshed key
     * by key.
     */
    val originalMap: HashMap<String, String> = HashMap()  //记录原始信息

    private val newModelMap: HashMap<String, String> = HashMap()


    /**
     * Counts how many invitees have at least one busy item overlapping the window, with each
     * invitee counted at most once because of the break. The test start < e && end > s treats
     * touching intervals as free: a busy slot 10:00–11:00 does not conflict with 11:00–12:00.
     */
    fun queryConflict(
            invitedPersonalData: List<PersonalScheduleModel>, //邀请人日程
            sMill: Long = 0,
            eMill: Long = 0
    ): Int {
        var sTimeInMills = sMill
        var eTimeInMills = eMill
        // If either bound is 0, both bounds are replaced by lTime and rTime, so a caller cannot
        // override just one of them.
        if (sTimeInMills == 0L || eTimeInMills == 0L) {
            sTimeInMills = lTime.millis
            eTimeInMills = rTime.millis
        }
        var conflict = 0
        for (data in invitedPersonalData) {
            if (data.freeBusyItems.isEmpty()) {
                continue
            }

            for (busyItem in data.freeBusyItems) {
                // Each busy item is compared through its own toMillis. getRealInvitedBusyInfoData
                // converts the items to the app time zone beforehand.
                if (busyItem.start.toMillis() < eTimeInMills && busyItem.end.toMillis() > sTimeInMills) {
                    conflict++
                    break
                }
            }
        }
        return conflict
    }


    //参与者只有自己时清空参与者
    fun dealInvitedOnlyMe() {
        // Exact string comparison with the account email. The lists are cleared only when that
        // address is the single required entry.
        val invited = this.model.param.required
        if (invited != null && invited.size == 1 && invited[0] == AccountManager.getEmail()) {
            this.model.param.required = ArrayList()
            this.model.param.mailList = ArrayList()
        }
    }

    fun hasInvitedBusyInfoUI(): Boolean {
        // True only when mailList has a valid address and the event is not all-day with lTime and
        // rTime on the same date.
        return validAddress.isNotEmpty() && inOneDay()
    }

    fun hasInvitedPeople(): Boolean {
        // Both a null list and an empty list give false.
        return model.param.required?.isNullOrEmpty()?.not() ?: false
    }

    /**
     * Builds a new list on every read. A null mailList gives an empty result, and entries failing
     * isValid are skipped.
     */
    val validAddress: ArrayList<String> get() {
        var invitedList = ArrayList<String>()
        val bookList = model.param.mailList ?: arrayListOf()
        bookList.filter { it.isValid() }.run {
            invitedList.addAll(map { it.address })
        }
        return invitedList
    }

    /**
     * processingDataForNew sets inviteeType to 1, so a newly created schedule is never reported as
     * invited here.
     */
    val isInvitedSchedule get() = model.param.inviteeType == 2

    fun hasRecurrenceRule() =  model.param.time?.recurrenceRule != null

    val timeInfo get() = model.param.time

    val meetingInfo get() = model.param.meetingInfo

    val ruleDealLineModel get() = ruleDeadLineModel

    /**
     * Written by clickRoomBtnUpdateUntil and cleared by updateRecurRule when repetition is turned
     * off.
     */
    var forceLimitMeetRule: RoomRuleLimit?
        get() = roomLimit
        set(m) {
            roomLimit = m
        }

    /**
     * Read-only view of the same map that setValueOfNewMap writes into.
     */
    val newMap get() = newModelMap


    /**
     * Only time, all-day, location, meeting and rule count as key changes; summary, reminders,
     * description, calendar, visibility and busy state do not. Time, meeting and rule are stored
     * as hashCode strings, so a change is seen only when the hashCode differs. Keys absent from
     * both maps compare as equal nulls.
     */
    private fun keyInfoHasChange() = (originalMap[V_TIME] != newModelMap[V_TIME] || originalMap[V_ALLDAY] != newModelMap[V_ALLDAY] ||
            originalMap[V_LOCATION] != newModelMap[V_LOCATION] ||
            originalMap[V_MEETING] != newModelMap[V_MEETING] ||
            originalMap[V_RRULE] != newModelMap[V_RRULE])


    /**
     * A meeting marked deleted is kept in the model but does not count as a recurring room
     * booking.
     */
    val isRecurRoom get() = meetingInfo != null && !meetingIsDeleteMark() && hasRecurrenceRule()


    //根据提醒列表生成格式id
    val formatIdByReminders: String get() {
        val reminders = model.param.reminders
        if (reminders.isNullOrEmpty()) {
            return "0"
        }

        var weeksArray = StringBuilder()
        // allDay is re-read for each reminder. The same id number means different reminders in the
        // two modes (1–4 for all-day, 1–6 otherwise), so ids must be decoded under the allDay
        // value they were encoded with.
        reminders.forEach {
            //适配全天
            if (model.param.time?.allDay == 1) {
                // All-day reminders are recognised only with the DAY unit, with interval 0 at hour
                // 8 or 9, or interval 1 or 2 at hour 9.
                when (it.timeUnit) {
                    CalenderTimeEnum.DAY.value -> {
                        when {
                            it.interval == 0 -> {               //当天提醒
                                when (it.time?.hr) {
                                    8 -> {//早上8点
                                        weeksArray.append("1,")
                                    }
                                    9 -> {//早上9点
                                        weeksArray.append("2,")
                                    }
                                }
                            }
                            it.interval == 1 -> {   //前一天
                                when (it.time?.hr) {
                                    9 -> {//早上九点
                                        weeksArray.append("3,")
                                    }
                                }
                            }
                            it.interval == 2 -> {   //前两天
                                when (it.time?.hr) {
                                    9 -> {//早上九点
                                        weeksArray.append("4,")
                                    }
                                }
                            }
                        }
                    }
                }
                //非全天
            } else {
                // Non-all-day reminders recognised: 5, 10 or 30 minutes, 1 or 2 hours, and 1 day.
                when (it.timeUnit) {
                    CalenderTimeEnum.MINUTE.value -> {
                        when {
                            it.interval == 5 -> {   //5分钟
                                weeksArray.append("1,")
                            }
                            it.interval == 10 -> {   //10分钟
                                weeksArray.append("2,")
                            }
                            it.interval == 30 -> {   //30分钟
                                weeksArray.append("3,")
                            }
                        }
                    }

                    CalenderTimeEnum.HOUR.value -> {
                        when {
                            it.interval == 1 -> {   //1小时
                                weeksArray.append("4,")
                            }
                            it.interval == 2 -> {   //2小时
                                weeksArray.append("5,")
                            }
                        }
                    }

                    CalenderTimeEnum.DAY.value -> {
                        when {
                            it.interval == 1 -> {   //一天
                                weeksArray.append("6,")
                            }
                        }
                    }
                }
            }
        }
        return weeksArray.toString()
    }

    /**
     * The own address is excluded. originalInviteeList is filled only by record with MODIFY, so
     * before that every current invitee counts as added.
     */
    private fun invitedHasIncrease(): Boolean {
        var hasIncrease = false
        val invited = model.param.required?.filter { it != AccountManager.getEmail() }
        invited?.forEach { if (!originalInviteeList.contains(it)) return true; }
        return hasIncrease
    }

    /**
     * A null required list is treated as empty, so every original invitee then counts as removed.
     */
    private fun invitedHasReduce(): Boolean {
        val invited = (model.param.required ?: mutableListOf()).filter { it != AccountManager.getEmail() }
        originalInviteeList.forEach { if (!invited.contains(it)) return true; }
        return false
    }

    /**
     * True when at least one current invitee (other than the account itself) was already invited
     * before editing.
     */
    private fun hasRemindOriginalInviter(): Boolean {
        var hasRemind = false
        val invited = model.param.required?.filter { it != AccountManager.getEmail() }
        invited?.forEach { if (originalInviteeList.contains(it)) return true; }
        return hasRemind
    }

    /**
     * Builds the question shown before saving, as phrases joined by full-width commas. For MODIFY,
     * suppose one invitee was added, one removed and one kept, and the time changed. The result is
     * then the increase phrase, the delete phrase and the "original and" phrase. For any other
     * action, the create tip appears when anyone besides the account is invited. An empty result
     * means no prompt.
     */
    fun emailNotifyInfoOfInvitee(actionEnum: ActionEnum): String {
        val invited = model.param.required?.filter { it != AccountManager.getEmail() }
        val isIncrease = invitedHasIncrease()
        val isReduce = invitedHasReduce()
        val isRemind = hasRemindOriginalInviter()
        val hasChanged = isIncrease || isReduce
        val hasProgram = keyInfoHasChange()
        // Kept invitees get a notice only when a key field (time, all-day, location, meeting or
        // rule) changed.
        val canRemindOrigin = isRemind && hasProgram

        var notifyInfoBuffer = StringBuffer()

        when (actionEnum) {
            ActionEnum.MODIFY -> {
                if (hasChanged) {
                    if (isIncrease) {
                        notifyInfoBuffer.append(getString(R.string.calendar__s_increase_sent_notify))
                        notifyInfoBuffer.append("，")
                    }
                    if (isReduce) {
                        if (canRemindOrigin) {
                            notifyInfoBuffer.append(getString(R.string.calendar__s_delete_sent_notify))
                            notifyInfoBuffer.append("，")
                        } else {
                            // When kept invitees are not notified, the removal phrase takes its
                            // "_and" form if an addition phrase came before it.
                            if (isIncrease) {
                                notifyInfoBuffer.append(getString(R.string.calendar__s_delete_sent_notify_and))
                                notifyInfoBuffer.append("，")
                            } else {
                                notifyInfoBuffer.append(getString(R.string.calendar__s_delete_sent_notify))
                                notifyInfoBuffer.append("，")
                            }
                        }
                    }
                    if (canRemindOrigin) {
                        if (isIncrease || isReduce) {
                            notifyInfoBuffer.append(getString(R.string.calendar__s_original_send_notify_and))
                            notifyInfoBuffer.append("，")
                        } else {
                            notifyInfoBuffer.append(getString(R.string.calendar__s_original_send_notify))
                            notifyInfoBuffer.append("，")
                        }
                    }
                } else if (canRemindOrigin) {
                    notifyInfoBuffer.append(getString(R.string.calendar__s_original_send_notify))
                    notifyInfoBuffer.append("，")
                }
            }
            else -> {
                if (!invited.isNullOrEmpty()) {
                    notifyInfoBuffer.append(getString(R.string.calendar__create_email_tips))
                    notifyInfoBuffer.append("，")
                }
            }
        }
        // Removes the last full-width comma and adds a full-width question mark, for example
        // "A，B，" becomes "A，B？".
        var str: String = "${notifyInfoBuffer}"
        var re = ""

        if (str.isNotEmpty()) {
            re = "${str.removeSuffix("，")}？"
        }
        return re

    }

    fun isDefaultCalendar(calendarId: String?): Boolean {
        // An empty id counts as default. A null id falls through and matches only a cached
        // calendar whose catalogId is null.
        if (calendarId != null && calendarId.isEmpty()) {
            return true
        }

        // True when the id belongs to a cached calendar owned by the current account
        // (belonger.extDesc equals its email) with status 0.
        CalendarCacheCenter.getKVCalendarModel().forEach {
            if (it.belonger.extDesc == AccountManager.getEmail() && it.status == 0) {
                if (calendarId == it.catalogId) return true
            }
        }
        return false
    }

    /**
     * Replaces any reminders with a single one (action 2, interval 5, timeUnit 1) and the matching
     * five-minute description.
     */
    private fun processReminder() {
        ArrayList<Reminder>().apply {
            add(Reminder().apply {
                action = 2
                interval = 5
                timeUnit = 1
            })
        }.run { model.param.reminders = this }
        model.param.remindersDesc = getString(R.string.calendar__s_remind_five_minite)
    }

    /**
     * Rounds the start to a half hour and makes the event one hour long. BOOK_ADDRESS_PATTEN_NEW
     * rounds down: 10:17 becomes 10:00 and 10:45 becomes 10:30. Other actions round up: 10:17
     * becomes 10:30, 10:45 and 10:30 become 11:00, and 10:00 becomes 10:30. Only minutes and
     * seconds are reset, not milliseconds. A null time uses DateTime.now() in the default zone.
     */
    private fun processTime(t: DateTime?, action: ActionEnum) {
        val time0 = t ?: DateTime.now()
        var remider_time: DateTime = time0
        if (action == ActionEnum.BOOK_ADDRESS_PATTEN_NEW) {
            //在此基础上添加整半点的处理
            if (time0.minuteOfHour < 30) {
                remider_time = time0
                        .withMinuteOfHour(0)
                        .withSecondOfMinute(0);
            } else if (time0.minuteOfHour < 60) {
                remider_time = time0
                        .withMinuteOfHour(30)
                        .withSecondOfMinute(0);
            }
        } else {

            if (time0.minuteOfHour < 30) {
                remider_time = time0.withMinuteOfHour(30).withSecondOfMinute(0)
            } else if (time0.minuteOfHour < 60) {
                remider_time = time0.withMinuteOfHour(0).withSecondOfMinute(0).plusHours(1)
            }
        }

        // Start and end share the zone from ZoneInfoUtils, both as an object and as an id.
        val zoneInfo = ZoneInfoUtils.zoneInfo()

        val newTimeInfo = TimeInfo().apply {
            allDay = 0
            startZone = zoneInfo
            endZone = zoneInfo
            startZoneId = zoneInfo.id
            endZoneId = zoneInfo.id
            start = remider_time.toVTime()
            end = remider_time.plusHours(1).toVTime()
        }

        // Replaces the whole TimeInfo, which drops any recurrence rule the model had.
        model.param.time = newTimeInfo

    }

    /**
     * Order matters: the time is set first, then reminders, then the calendar. The action decides
     * whether invitees already in mailList are kept or cleared.
     */
    fun processingDataForNew(dateTime: DateTime?, action: ActionEnum) {

        processTime(dateTime, action)
        processReminder()

        // The loop does not stop at a match, so the last owned calendar with status 0 in cache
        // order wins. If none match, the calendar fields keep their previous values.
        val calendars = CalendarCacheCenter.getKVCalendarModel()
        for (c in calendars) {
            if (c.belonger.extDesc == AccountManager.getEmail() && c.status == 0) {
                model.param.catalogId = c.catalogId
                model.param.color = c.color
                model.param.catalogName = c.name
            }
        }

        // clazz, transp and senderMail are reset to fixed defaults; updateVisible and updateBusy
        // change the first two later.
        model.param.clazz = 0
        model.param.transp = 0

        model.param.senderMail = 2
        // For these three actions, required is rebuilt from mailList, which the caller must fill
        // before this call. A null mailList gives an empty list.
        if ((action == ActionEnum.EMAIL_AT_ME_NEW) || (action == ActionEnum.BOOK_ADDRESS_TOP_NEW) || (action == ActionEnum.BOOK_ADDRESS_PATTEN_NEW)) {
            var invited = ArrayList<String>()
            model.param.mailList?.forEach {
                invited.add(it.address)
            }
            model.param.required = invited
        } else {
            model.param.required = ArrayList()
            model.param.mailList = ArrayList()
        }
        // Marks the schedule as non-invited, see isInvitedSchedule.
        model.param.inviteeType = 1
    }

    /**
     * For all-day schedules, sets the start hour to 8 and the end hour to 9 in place. Minutes and
     * dates are left as they were, and nothing happens otherwise.
     */
    fun processingDataForModify() {
        if (this.isAllDay) {
            val timeInfo = this.timeInfo
            timeInfo?.apply {
                start?.hr = 8;
                end?.hr = 9
            }
        }
    }

    /**
     * Toggles between 0 and 1. Any value other than 0 becomes 0, and nothing changes when there is
     * no TimeInfo.
     */
    fun updateAllDay() {
        if (model.param.time != null && model.param.time?.allDay == 0) {
            this.model.param.time?.allDay = 1
        } else {
            this.model.param.time?.allDay = 0
        }
    }

    fun updateBelongCalendar(calendarId: String?, calendarName: String? = "") {
        // With no id, the last owned calendar with status 0 is picked, the same way
        // processingDataForNew does.
        if (calendarId == null) {
            val calendars = CalendarCacheCenter.getKVCalendarModel()
            for (c in calendars) {
                if (c.belonger.extDesc == AccountManager.getEmail() && c.status == 0) {
                    model.param.catalogId = c.catalogId
                    model.param.color = c.color
                    model.param.catalogName = c.name
                }
            }
        } else {
            // The name is taken from the caller, not from the cache. The default "" clears it.
            this.model.param.catalogId = calendarId
            this.model.param.catalogName = calendarName
            // Color comes from the last cache entry with this id. With no match, the previous
            // color stays.
            val calendars = CalendarCacheCenter.getKVCalendarModel()
            for (c in calendars) {
                if (calendarId == c.catalogId) {
                    this.model.param.color = c.color
                }
            }
        }
    }

    /**
     * toInt throws NumberFormatException for non-numeric input; transp below behaves the same.
     */
    fun updateVisible(clazzId: String) {
        this.model.param.clazz = clazzId.toInt()
    }

    fun updateBusy(transp: String) {
        this.model.param.transp = transp.toInt()
    }

    fun updateLocation(location: String) {
        this.model.param.location = location
    }

    fun updateDesc(desc: String?) {
        this.model.param.description = desc
    }

    fun updateMeetingInfo(meetingInfo: MeetingInfo?) {
        this.model.param.meetingInfo = meetingInfo
    }

    fun updateInvitedList(contactList: List<MailAddress>?) {
        var addressList = ArrayList<String>()
        var mailAddressList = ArrayList<MailAddress>()
        if (contactList != null) addressList.addAll(contactList.map { it.address })
        if (contactList != null) mailAddressList.addAll(contactList)
        // Both lists are replaced. A null input empties both, and required keeps mailList's order.
        model.param.required = addressList
        model.param.mailList = mailAddressList
    }

    fun updateRemindRule(remindFormatId: String? = "0", desc: String? = "") {
        // Null or empty turns reminders off with the "no reminder" text. The default "0" does not
        // take this branch, and since "0" matches no case it yields an empty reminder list
        // instead.
        if (remindFormatId.isNullOrEmpty()) {
            this.model.param.reminders = null
            this.model.param.remindersDesc = getString(R.string.calendar__s_un_remind)

        } else {
            var weeksArray = ArrayList<Reminder>()
            // Pieces are trimmed and parsed on their own. Blank or unknown pieces are skipped, so
            // "1,4," without all-day gives reminders of 5 minutes and 1 hour.
            var ids = remindFormatId.split(",")
            // Decoding depends on the current allDay, so set all-day before applying reminder ids.
            if (model.param.time?.allDay == 1) {
                ids.forEach { it ->
                    val id = it.trim().toIntOrNull()
                    when (id) {
                        1 -> {   //当天提醒,早上8点
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 0
                                timeUnit = CalenderTimeEnum.DAY.value
                                time = Time().apply {
                                    hr = 8
                                }
                            })
                        }
                        2 -> {   //当天提醒,早上9点
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 0
                                timeUnit = CalenderTimeEnum.DAY.value
                                time = Time().apply {
                                    hr = 9
                                }
                            })
                        }
                        3 -> {   //: 前一天
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 1
                                timeUnit = CalenderTimeEnum.DAY.value
                                var time1 = Time().apply {
                                    hr = 9
                                }
                                time1.hr = 9
                                time = time1
                            })

                        }
                        4 -> {   //前两天
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 2
                                timeUnit = CalenderTimeEnum.DAY.value
                                time = Time().apply {
                                    hr = 9
                                }
                            })
                        }
                    }
                }
            } else {
//1 5 分钟前, 2 十分钟前, 3  30分钟前，4 一小时前, 5 两小时前 6, 一天前
                ids.forEach { it ->
                    val id = it.trim().toIntOrNull()
                    // Same numbering that formatIdByReminders produces for non-all-day reminders.
                    when (id) {
                        1 -> {   //5分钟
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 5
                                timeUnit = CalenderTimeEnum.MINUTE.value
                            })
                        }
                        2 -> {   //10分钟
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 10
                                timeUnit = CalenderTimeEnum.MINUTE.value
                            })
                        }
                        3 -> {   //: 30分钟
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 30
                                timeUnit = CalenderTimeEnum.MINUTE.value
                            })

                        }
                        4 -> {   //1小时
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 1
                                timeUnit = CalenderTimeEnum.HOUR.value
                            })
                        }
                        5 -> {   //2小时
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 2
                                timeUnit = CalenderTimeEnum.HOUR.value
                            })
                        }
                        6 -> {   //1天
                            weeksArray.add(Reminder().apply {
                                action = 2
                                interval = 1
                                timeUnit = CalenderTimeEnum.DAY.value
                            })
                        }
                    }
                }
            }

            // The list can be empty when no id was recognised.
            this.model.param.reminders = weeksArray

            // The default "" is not null, so it replaces the description with an empty string.
            if (desc != null) {
                this.model.param.remindersDesc = desc
            }
        }
    }

    /**
     * Does nothing when there is no TimeInfo. Zone ids change only for a non-empty zoneId, and the
     * startZone/endZone objects and lTime/rTime are left unchanged.
     */
    fun updateTimeInfo(allDay: Int, lDateTime: DateTime, rDateTime: DateTime, zoneId: String? = "") {
        if (model.param.time != null) {
            model.param.time?.allDay = allDay
            model.param.time?.start = lDateTime.toVTime()
            model.param.time?.end = rDateTime.toVTime()
            if (zoneId != null && zoneId.isNotEmpty()) {
                model.param.time?.startZoneId = zoneId
                model.param.time?.endZoneId = zoneId
            }
        }
    }

    /**
     * A missing TimeInfo counts as not all-day.
     */
    val isAllDay: Boolean get() {
        if (timeInfo != null && timeInfo?.allDay == 1) {
            return true
        }
        return false
    }

    /**
     * Read-only view of the same flag that modifyAndMeeting reads and writes.
     */
    val isModifyAndHasMeeting: Boolean
        get() = isModifyAndMeeting

    var modifyAndMeeting: Boolean
        get() = isModifyAndMeeting
        set(v) {
            isModifyAndMeeting = v
        }

    // byMonthDay追加-1，bySetPos设为1
    fun updateRuleOnTimeOut() {
        // List.plus returns a new list with -1 added at the end, so [31] becomes [31, -1]. A null
        // byMonthDay stays null.
        model.param.time?.recurrenceRule?.run {
            byMonthDay = byMonthDay?.plus(-1)
        }

        // bySetPos is always replaced by [1], but only when a rule exists.
        ArrayList<Int>().apply {
            add(1)
        }.run { model.param.time?.recurrenceRule?.bySetPos = this }
    }

    //根据当前时间信息解析重复规则和截止条件
    fun parseInitRecurUnitId() {
        // Steps run in order: the id is derived first, then a custom rule is shared by reference
        // with customRuleParams, then setDeadLineRule writes count and until back into the same
        // rule through the ruleDeadLineModel setter.
        val recurrenceRule = timeInfo?.recurrenceRule
        recurUnitId = parseRecurId(recurrenceRule)
        if (recurUnitId == CalenderRuleEnum.CUSTOM.id) {
            customRuleParams = recurrenceRule
        }
        setDeadLineRule(recurrenceRule)
    }

    /**
     * Maps a rule to a preset id, falling back to CUSTOM. ruleFromRegular looks at the model's
     * current rule, not at the argument. Examples for a non-regular rule: WEEKLY/DAILY with byDay
     * {"0":[1,2,3,4,5]} and interval 1 gives WORK_DAY, byDay [1..7] gives DAY, and DAILY with
     * interval 2 matches nothing and gives CUSTOM.
     */
    fun parseRecurId(recurrenceRule: RecurrenceRuleParam?): Int {
        if (recurrenceRule == null) {
            return CalenderRuleEnum.NO.id
        }
        return if (recurrenceRule.freq == "DAILY" && recurrenceRule.userFreq == "DAILY" && recurrenceRule.interval == 1) { //每天
            CalenderRuleEnum.DAY.id
        } else if ((recurrenceRule.freq == "WEEKLY" && recurrenceRule.userFreq == "WEEKLY") || (recurrenceRule.freq == "WEEKLY" && recurrenceRule.userFreq == "DAILY")) { //周
            // A regular weekly rule maps only to WORK_DAY or WEEK, never to CUSTOM.
            if (ruleFromRegular()) {
                if (isWorkDayRule(recurrenceRule) && recurrenceRule.interval == 1) CalenderRuleEnum.WORK_DAY.id else CalenderRuleEnum.WEEK.id
            } else if (isWorkDayRule(recurrenceRule) && recurrenceRule.interval == 1) {
                CalenderRuleEnum.WORK_DAY.id
            } else if (isEveryDayRule(recurrenceRule) && recurrenceRule.interval == 1) {
                CalenderRuleEnum.DAY.id
            } else {
                CalenderRuleEnum.CUSTOM.id
            }
        } else if (recurrenceRule.freq == "MONTHLY" && recurrenceRule.userFreq == "MONTHLY") { //每月
            if (ruleFromRegular()) CalenderRuleEnum.MONTH.id else CalenderRuleEnum.CUSTOM.id
        } else if (recurrenceRule.freq == "YEARLY" && recurrenceRule.userFreq == "YEARLY") { //每年
            if (ruleFromRegular()) {
                CalenderRuleEnum.YEAR.id
            } else if (isYearRule1(recurrenceRule) && recurrenceRule.interval == 1) {
                CalenderRuleEnum.YEAR.id
            } else {
                CalenderRuleEnum.CUSTOM.id
            }
        } else {
            CalenderRuleEnum.CUSTOM.id
        }
    }

    /**
     * 根据规则选择 rule
     */
    fun updateRecurRule(recurUnitId: Int, leftTime: Long? = null, ruleParams: RecurrenceRuleParam? = null, ruleChangeEnum: TriggerRuleChangeEnum) {
        // until and count are read before the rule is replaced, so the deadline carries over to
        // the new repeat type.
        val until = timeInfo?.recurrenceRule?.until
        val count = timeInfo?.recurrenceRule?.count

        this.recurUnitId = recurUnitId
        customRuleParams = ruleParams

        // Entries 1 to 5 supply the labels for DAY to YEAR, so the array needs at least six
        // entries.
        val ruleArray = AppContext.application.resources.getStringArray(R.array.calendar__array_rule)

        // A fresh rule is built for each preset. For NO, or CUSTOM without params, this empty rule
        // still supplies recurIntro.
        var recurrenceRule = RecurrenceRuleParam()

        if (recurUnitId == CalenderRuleEnum.DAY.id) { //每天
            recurrenceRule.freq = "DAILY"
            recurrenceRule.userFreq = "DAILY"
            recurrenceRule.interval = 1
            recurrenceRule.recurIntro = ruleArray[1]
            recurrenceRule.until = until
            recurrenceRule.count = count
            recurrenceRule.ruleFrom = RuleFrom.regular

        } else if (recurUnitId == CalenderRuleEnum.WORK_DAY.id) { //每个工作日  周一到周五
            recurrenceRule.freq = "WEEKLY"
            recurrenceRule.userFreq = "DAILY"
            recurrenceRule.interval = 1
            recurrenceRule.recurIntro = ruleArray[2]
            recurrenceRule.byDay = hashMapOf("0" to mutableListOf(1, 2, 3, 4, 5))
            recurrenceRule.until = until
            recurrenceRule.count = count
            recurrenceRule.ruleFrom = RuleFrom.regular

        } else if (recurUnitId == CalenderRuleEnum.WEEK.id) { // 每周
            recurrenceRule.freq = "WEEKLY"
            recurrenceRule.userFreq = "WEEKLY"
            recurrenceRule.interval = 1
            recurrenceRule.recurIntro = ruleArray[3]
            // The weekday comes from leftTime, or from now, read in the default zone as an ISO 1–7
            // value.
            val weekDays = mutableListOf(LocalDate.fromDateFields(Date(leftTime ?: System.currentTimeMillis())).dayOfWeek)
            recurrenceRule.byDay = hashMapOf("0" to weekDays)
            recurrenceRule.until = until
            recurrenceRule.count = count
            recurrenceRule.ruleFrom = RuleFrom.regular

        } else if (recurUnitId == CalenderRuleEnum.MONTH.id) { //每月
            recurrenceRule.freq = "MONTHLY"
            recurrenceRule.userFreq = "MONTHLY"
            recurrenceRule.recurIntro = ruleArray[4]
            recurrenceRule.interval = 1

            // Uses the start's day of month, or 1 when there is no start.
            mutableListOf(timeInfo?.start?.d ?: 1).run { recurrenceRule.byMonthDay = this }
            recurrenceRule.until = until
            recurrenceRule.count = count

            recurrenceRule.ruleFrom = RuleFrom.regular

        } else if (recurUnitId == CalenderRuleEnum.YEAR.id) { //每年
            recurrenceRule.freq = "YEARLY"
            recurrenceRule.userFreq = "YEARLY"
            recurrenceRule.recurIntro = ruleArray[5]
            recurrenceRule.interval = 1

            mutableListOf(timeInfo?.start?.d ?: 1).run { recurrenceRule.byMonthDay = this }
            mutableListOf(timeInfo?.start?.m ?: 1).run { recurrenceRule.byMonth = this }

            recurrenceRule.until = until
            recurrenceRule.count = count
            recurrenceRule.ruleFrom = RuleFrom.regular

        } else if (recurUnitId == CalenderRuleEnum.CUSTOM.id) { //自定义
            // customRuleParams was just set to ruleParams, so the caller's object is changed in
            // place and returned.
            customRuleParams = linkCustomRuleChange(ruleChangeEnum)

            customRuleParams?.until = until
            customRuleParams?.count = count
            customRuleParams?.ruleFrom = RuleFrom.custom

            // If ruleParams was null, the empty rule from above is stored as the rule.
            recurrenceRule = customRuleParams ?: recurrenceRule
        }

        // The rule is cleared before ruleDeadLineModel is set to null, so that setter's safe-call
        // writes find no rule and change nothing.
        if (recurUnitId == CalenderRuleEnum.NO.id) {
            model.param.time?.recurrenceRule = null
            forceLimitMeetRule = null
            ruleDeadLineModel = null
        } else {
            model.param.time?.recurrenceRule = recurrenceRule
        }
        model.param.recurIntro = recurrenceRule.recurIntro
    }

    /**
     * Reads the model's current rule, which parseRecurId relies on.
     */
    private fun ruleFromRegular(): Boolean {
        var ruleFrom = timeInfo?.recurrenceRule?.ruleFrom
        return ruleFrom == RuleFrom.regular
    }


    /**
     * Re-aligns a custom rule with the current start time and rewrites its recurIntro. It returns
     * null when there are no custom params, and otherwise the same object after changing it. An
     * interval of 1 adds no number to the text, while 2 prefixes "2".
     */
    private fun linkCustomRuleChange(changeEnum: TriggerRuleChangeEnum): RecurrenceRuleParam? {
        var params = customRuleParams ?: return null
        //拼接间隔多少天
        val addInterval = if (params.interval == 1) "" else "${params.interval}"

        val dayString = getString(R.string.core__s_day)
        val weekString = getString(R.string.core__s_week)
        val monthString = getString(R.string.core__s_month)
        val yearString = getString(R.string.core__s_year)
        // Indexed by the ISO weekday, except that Sunday (7) uses index 0; Wednesday (3) uses
        // weekArray[3].
        val weekArray = AppContext.application.resources.getStringArray(R.array.core__s_array_week)

        //通过提醒时间（开始时间）获取月份 几周 周几
        if (params.freq == "YEARLY" && params.userFreq == "YEARLY") { //每年
            // With no start time, a yearly rule is returned unchanged.
            val time = this.timeInfo?.start
            if (time != null) {
                // The start goes to getMonthIntro through toMillis, so its fields are read in the
                // default zone.
                val (monthDay, monthWeek, weekDay) = getMonthIntro(time.toMillis())
                val weekName = if (weekDay < 7) weekArray[weekDay] else weekArray[0]

                // Type 1 (byMonth with byMonthDay) is checked first. A rule that also has byDay
                // and bySetPos is treated as type 1.
                if (isYearRule1(params)) {   //每年  几月 几日
                    params.byMonthDay = mutableListOf(time.d)
                    val month = timeInfo?.start?.m ?: 1
                    params.byMonth = mutableListOf(month)
                    params.recurIntro = String.format(getString(R.string.calendar__s_callbalk_custom_rule_title), addInterval + yearString)

                } else if (isYearRule2(params)) {   //每年  几月 第 第几周 周几

                    // Type 2 takes the start's month, weekday and occurrence number, such as the
                    // third Wednesday of March.
                    val month = time.toDateTime().monthOfYear
                    params.byDay = hashMapOf("0" to arrayListOf(weekDay))
                    params.byMonth = arrayListOf(month)
                    params.bySetPos = arrayListOf(monthWeek)

                    params.recurIntro = String.format(getString(R.string.calendar__s_custom_rule_year2), addInterval, month, monthWeek, weekName)
                }
            }
        } else if (params.freq == "MONTHLY" && params.userFreq == "MONTHLY") { //每月
            val time = this.timeInfo?.start
            if (time != null) {
                val (monthDay, monthWeek, weekDay) = getMonthIntro(time.toMillis())
                val weekName = if (weekDay < 7) weekArray[weekDay] else weekArray[0]
                // byMonthDay takes precedence. A monthly rule with both byMonthDay and
                // byDay/bySetPos only gets its day updated.
                if (isMonthRule1(params)) {   //每月  第几天
                    params.byMonthDay = arrayListOf(monthDay)
                    params.recurIntro = String.format(getString(R.string.calendar__s_new_custom_rule_month), addInterval, monthDay)

                } else if (isMonthRule2(params)) {   //每月  周几 第 第几周
                    params.bySetPos = arrayListOf(monthWeek)
                    params.byDay = hashMapOf("0" to arrayListOf(weekDay))
                    params.recurIntro = String.format(getString(R.string.calendar__s_new_custom_rule_month2), addInterval, monthWeek, weekName)
                }
            }
        } else if ((params.freq == "WEEKLY" && params.userFreq == "WEEKLY") || (params.freq == "WEEKLY" && params.userFreq == "DAILY")) { //周
            // A single-day weekly rule follows the start's weekday only when the change came from
            // changeTime. Multi-day weekly rules are never changed here.
            if (isSingleWeekRule(params) && changeEnum == TriggerRuleChangeEnum.changeTime) {    //每周  单一
                val time = this.timeInfo?.start
                if (time != null) {
                    var weekDay = MutableDateTime(time.toMillis()).dayOfWeek

                    params.byDay = hashMapOf("0" to arrayListOf(weekDay))
                    val weekName = if (weekDay < 7) weekArray[weekDay] else weekArray[0]

                    params.recurIntro = String.format(getString(R.string.calendar__s_callbalk_custom_rule_title), addInterval + weekString + weekName)
                }
            }
        } else if (params.freq == "DAILY") { //天
            // Daily custom rules are returned unchanged.
            if (params.userFreq == "DAILY") { //天

            }
        }
        return params
    }

    /**
     * until takes precedence over count, and neither means "never ends". The deadline model's
     * second argument is 1, 2 or 0 for these three cases.
     */
    private fun setDeadLineRule(recurrenceRule: RecurrenceRuleParam?) {

        // The end date is formatted as yyyy-MM-dd.
        val getEndTime = recurrenceRule?.until?.toDateTime()?.toString("yyyy-MM-dd")
        val getEndCount = recurrenceRule?.count

        var f: CustomRuleDealLineModel
        if (getEndTime != null) {
            val common = getString(R.string.calendar__s_rule_deadline_end_time)
            val realString = String.format(common, getEndTime)
            f = CustomRuleDealLineModel(realString, 1).apply { select = true;count = null;time = recurrenceRule?.until;canClick = true }

        } else if (getEndCount != null) {
            val common = getString(R.string.calendar__s_rule_deeadline_end_count)
            val realString = String.format(common, getEndCount)
            f = CustomRuleDealLineModel(realString, 2).apply { select = true;count = getEndCount;time = null;canClick = true }
        } else {
            val getString = getString(R.string.calendar__s_donot_end)
            f = CustomRuleDealLineModel(getString, 0).apply { select = true;count = null;time = null;canClick = true }
        }
        // Assigning through the setter writes count and until back into the rule. With an until
        // set, this makes count null.
        ruleDeadLineModel = f
    }

    /**
     * Fixes the rule's end to untilTime and records the limit in RoomRuleLimit.
     */
    fun clickRoomBtnUpdateUntil(untilTime: VTime, count: Int?) {

        val recurrenceRule = timeInfo?.recurrenceRule
        if (recurrenceRule != null) {
            recurrenceRule.until = untilTime
            recurrenceRule.count = count
        }

        // Cleared again by updateRecurRule when repetition is turned off.
        forceLimitMeetRule = RoomRuleLimit(untilTime, count)

        val common = getString(R.string.calendar__s_rule_deadline_end_time)
        val realString = String.format(common, untilTime.toDateTime().toString("yyyy-MM-dd"))
        var f: CustomRuleDealLineModel = CustomRuleDealLineModel(realString, 1).apply { select = true;this.count = null;time = untilTime;canClick = true }

        // The deadline model carries count = null, and its setter writes that into the rule. The
        // rule therefore ends with until = untilTime and no count, and the count argument remains
        // only in RoomRuleLimit.
        ruleDeadLineModel = f
    }

    /**
     * True for a weekly rule whose byDay["0"] is exactly the seven ISO weekdays, in any order.
     */
    private fun isEveryDayRule(recurrenceMap: RecurrenceRuleParam): Boolean {
        var resultRule = false
        if ((recurrenceMap.freq == "WEEKLY" && recurrenceMap.userFreq == "WEEKLY") || (recurrenceMap.freq == "WEEKLY" && recurrenceMap.userFreq == "DAILY")) {
            val byDay = recurrenceMap.byDay
            if (byDay != null) {
                val weekArray = byDay["0"]
                if (weekArray != null) {
                    val sortedWeek = ArrayList<Int>().apply { addAll(weekArray) }
                    sortedWeek.sortBy { it }
                    // The copy is sorted before comparing, so [7,1,2,3,4,5,6] matches, but a list
                    // with duplicates does not.
                    resultRule = sortedWeek.toString() == arrayListOf(1, 2, 3, 4, 5, 6, 7).toString()
                }
            }
        }
        return resultRule
    }

    /**
     * Compares the list as given, without sorting. [5,4,3,2,1] does not match, and a missing "0"
     * key compares as "null".
     */
    private fun isWorkDayRule(recurrenceMap: RecurrenceRuleParam): Boolean {
        var resultRule = false
        if ((recurrenceMap.freq == "WEEKLY" && recurrenceMap.userFreq == "WEEKLY") || (recurrenceMap.freq == "WEEKLY" && recurrenceMap.userFreq == "DAILY")) {
            val byDay = recurrenceMap.byDay
            if (byDay != null) {
                resultRule = byDay["0"].toString() == arrayListOf(1, 2, 3, 4, 5).toString()
            }
        }
        return resultRule
    }

    /**
     * True when byDay["0"] holds exactly one weekday.
     */
    private fun isSingleWeekRule(recurrenceMap: RecurrenceRuleParam): Boolean {
        var resultRule = false
        if ((recurrenceMap.freq == "WEEKLY" && recurrenceMap.userFreq == "WEEKLY") || (recurrenceMap.freq == "WEEKLY" && recurrenceMap.userFreq == "DAILY")) {
            var byDay = recurrenceMap.byDay
            if (byDay != null) {
                val weekArray = byDay["0"]

                weekArray?.run {
                    resultRule = size == 1
                }
            }
        }
        return resultRule
    }


    /**
     * Any non-empty byMonthDay counts as type 1.
     */
    private fun isMonthRule1(recurrenceMap: RecurrenceRuleParam): Boolean {
        var resultRule = false
        if ((recurrenceMap.freq == "MONTHLY" && recurrenceMap.userFreq == "MONTHLY")) {
            var byDay = recurrenceMap.byMonthDay
            if (!byDay.isNullOrEmpty()) {
                resultRule = true
            }
        }
        return resultRule
    }

    /**
     * Requires a non-empty byDay map and a non-empty bySetPos. The weekday values themselves are
     * not checked.
     */
    private fun isMonthRule2(recurrenceMap: RecurrenceRuleParam): Boolean {
        var resultRule = false
        if ((recurrenceMap.freq == "MONTHLY" && recurrenceMap.userFreq == "MONTHLY")) {
            val byDay = recurrenceMap.byDay
            if (!byDay.isNullOrEmpty()) {
                val bySetPos = recurrenceMap.bySetPos  // 第几周
                resultRule = !bySetPos.isNullOrEmpty()
            }
        }
        return resultRule
    }

    /**
     * Yearly type 1 needs both byMonth and byMonthDay.
     */
    private fun isYearRule1(recurrenceMap: RecurrenceRuleParam): Boolean {
        var resultRule = false
        if ((recurrenceMap.freq == "YEARLY" && recurrenceMap.userFreq == "YEARLY")) {
            val highType = recurrenceMap.byMonth
            if (!highType.isNullOrEmpty()) {
                val highType2 = recurrenceMap.byMonthDay
                resultRule = !highType2.isNullOrEmpty()
            }
        }
        return resultRule
    }

    /**
     * Yearly type 2 needs byDay, byMonth and bySetPos all non-empty.
     */
    private fun isYearRule2(recurrenceMap: RecurrenceRuleParam): Boolean {
        var resultRule = false
        if ((recurrenceMap.freq == "YEARLY" && recurrenceMap.userFreq == "YEARLY")) {
            val highType = recurrenceMap.byDay
            if (!highType.isNullOrEmpty()) {
                val highType2 = recurrenceMap.byMonth
                if (!highType2.isNullOrEmpty()) {
                    val highType = recurrenceMap.bySetPos
                    resultRule = !highType.isNullOrEmpty()
                }
            }
        }
        return resultRule
    }


    fun updateSummary(summary: String) {
        this.model.param?.summary = summary
    }

    fun hasMeetingAuthority() = hasMeetingAuthority

    /**
     * Takes the starting snapshot for an edit. Both maps get identical values, so no field differs
     * until setValueOfNewMap recomputes an entry. Other actions store only the conflict flag.
     */
    fun record(action: ActionEnum) {
        val model = model.param
        if (action == ActionEnum.MODIFY || action == ActionEnum.FROM_COMPOSE_MODIFY) {
            // Only MODIFY records the original invitees, without the account itself.
            // FROM_COMPOSE_MODIFY skips this, so every current invitee later counts as added.
            if (action == ActionEnum.MODIFY) {
                run {

                    //修改之前把原来的参与者记下来
                    var invited = model.required?.filter { it != AccountManager.getEmail() }
                    invited?.run {
                        originalInviteeList.addAll(this)
                    }
                }
            }

            //原始日程字段的Map
            originalMap[V_SUMMARY] = model.summary ?: ""
            // The local model here is model.param.
            originalMap[V_ALLDAY] = model.time?.allDay?.toString() ?: "0"
            // Time, meeting, rule and reminders are stored as hashCode strings. Summary, location,
            // description and calendar are stored as their values.
            originalMap[V_TIME] = model.time?.hashCode()?.toString() ?: ""
            originalMap[V_INVITED] = (model.required ?: arrayListOf()).toString()
            originalMap[V_LOCATION] = model.location ?: ""
            originalMap[V_MEETING] = model.meetingInfo?.hashCode()?.toString() ?: ""
            originalMap[V_RRULE] = model.time?.recurrenceRule?.hashCode()?.toString() ?: ""
            originalMap[V_REMIND] = (model.reminders ?: arrayListOf()).hashCode().toString()
            originalMap[V_BELONG] = model.catalogId ?: ""
            originalMap[V_VISIBLE] = model.clazz.toString()
            originalMap[V_BUSY] = model.transp.toString()
            originalMap[V_DESC] = model.description ?: ""
            originalMap[V_MEETING_CONFLICT] = if (!meetingConflict) "" else meetingConflict.toString()

            //新日程字段的Map
            newModelMap[V_SUMMARY] = model.summary ?: ""
            // Must use the same encodings as setValueOfNewMap so that unchanged fields compare as
            // equal.
            newModelMap[V_ALLDAY] = model.time?.allDay?.toString() ?: "0"
            newModelMap[V_TIME] = model.time?.hashCode()?.toString() ?: ""
            newModelMap[V_INVITED] = (model.required ?: arrayListOf()).toString()
            newModelMap[V_LOCATION] = model.location ?: ""
            newModelMap[V_MEETING] = model.meetingInfo?.hashCode()?.toString() ?: ""
            newModelMap[V_RRULE] = model.time?.recurrenceRule?.hashCode()?.toString() ?: ""
            newModelMap[V_REMIND] = (model.reminders ?: arrayListOf()).hashCode().toString()
            newModelMap[V_BELONG] = model.catalogId ?: ""
            newModelMap[V_VISIBLE] = model.clazz.toString()
            newModelMap[V_BUSY] = model.transp.toString()
            newModelMap[V_DESC] = model.description ?: ""
            newModelMap[V_MEETING_CONFLICT] = if (!meetingConflict) "" else meetingConflict.toString()

        } else {

            // Without an edit, only the conflict flag is tracked in both maps.
            originalMap[V_MEETING_CONFLICT] = if (!meetingConflict) "" else meetingConflict.toString()
            newModelMap[V_MEETING_CONFLICT] = if (!meetingConflict) "" else meetingConflict.toString()
        }
    }

    /**
     * A missing meeting counts as not deleted.
     */
    fun meetingIsDeleteMark(): Boolean {
        return model.param.meetingInfo?.isDelete ?: false
    }

    /**
     * Returns "" for a param equal to a fresh NewScheduleModel or with an empty uid. Otherwise it
     * joins uid and recurrenceId with "--", so "abc" and "20" give "abc--20".
     */
    fun currentScheduleUniqueId(): String {
        var uniqueId = ""
        if (model.param != NewScheduleModel() && !model.param.uid.isNullOrEmpty()) {
            uniqueId = (model.param.uid ?: "") + "--" + model.recurrenceId
        }
        return uniqueId
    }

    /**
     * Same format as currentScheduleUniqueId, so busy items can be matched to the schedule being
     * edited.
     */
    fun invitedBusyInfoUniqueId(uid: String, recurrenceId: String): String {
        return uid + "--" + recurrenceId
    }

    /**
     * Changes each FreeBusyItem in place, converting start and end from their own zones to
     * CalendarManager.TIME_ZONE and rewriting the zone ids. When editing, it also removes the
     * edited schedule's own busy items, so that schedule does not count as a conflict with itself.
     * A null input gives an empty list.
     */
    fun getRealInvitedBusyInfoData(invitedList: List<PersonalScheduleModel>?): ArrayList<PersonalScheduleModel> {
        val invitedArray = ArrayList<PersonalScheduleModel>()
        if (invitedList != null) {
            for (busy in invitedList) {
                for (info in busy.freeBusyItems) {

                    // DateTimeZone.forID throws IllegalArgumentException for an id it does not
                    // recognise.
                    val startTimeZone = DateTimeZone.forID(ZoneInfoUtils.getZoneById(info.startZoneId).key)
                    val reminderTimeZone = DateTimeZone.forID(ZoneInfoUtils.getZoneById(info.endZoneId).key)

                    //换时区
                    info.start = info.start.toDateTime(startTimeZone).transZone(CalendarManager.TIME_ZONE).toVTime()
                    // After conversion, both zone ids name the app time zone.
                    info.startZoneId = ZoneInfoUtils.getZoneById(CalendarManager.TIME_ZONE.id).id

                    info.end = info.end.toDateTime(reminderTimeZone).transZone(CalendarManager.TIME_ZONE).toVTime()
                    info.endZoneId = ZoneInfoUtils.getZoneById(CalendarManager.TIME_ZONE.id).id
                }

                // When editing, a new PersonalScheduleModel is built with the filtered items.
                // Otherwise the original object is added.
                if (currentScheduleUniqueId().isNotEmpty()) {

                    val modifyMappedModel = busy.account
                    // Items whose "uid--recurrenceId" equals the current schedule's id are
                    // dropped.
                    val removeModifySchedule = busy.freeBusyItems.filterTo(ArrayList<FreeBusyItem>()) { (currentScheduleUniqueId() != invitedBusyInfoUniqueId(it.uid, it.recurrenceId)) }
                    invitedArray.add(PersonalScheduleModel(modifyMappedModel, removeModifySchedule))
                } else {
                    invitedArray.add(busy)

                }
            }
        }
        return invitedArray
    }



    /**
     * Refreshes one entry of newModelMap using the same encoding as record. An unknown key shows a
     * toast and stores "".
     */
    fun setValueOfNewMap(itemKey: String) {
        when (itemKey) {
            V_SUMMARY -> newModelMap[itemKey] = model.param.summary ?: ""
            V_ALLDAY -> newModelMap[itemKey] = model.param.time?.allDay?.toString() ?: "0"
            V_TIME -> newModelMap[itemKey] = model.param.time?.hashCode()?.toString() ?: ""
            V_INVITED -> newModelMap[itemKey] = (model.param.required ?: arrayListOf()).toString()
            V_LOCATION -> newModelMap[itemKey] = model.param.location ?: ""
            V_MEETING -> newModelMap[itemKey] = model.param.meetingInfo?.hashCode()?.toString() ?: ""
            V_RRULE -> newModelMap[itemKey] = model.param.time?.recurrenceRule?.hashCode()?.toString()
                    ?: ""
            V_REMIND -> newModelMap[itemKey] = (model.param.reminders ?: arrayListOf()).hashCode().toString()
            V_BELONG -> newModelMap[itemKey] = model.param.catalogId ?: ""
            V_VISIBLE -> newModelMap[itemKey] = model.param.clazz.toString()
            V_BUSY -> newModelMap[itemKey] = model.param.transp.toString()
            V_DESC -> newModelMap[itemKey] = model.param.description ?: ""
            V_MEETING_CONFLICT -> newModelMap[itemKey] = if (meetingConflict) meetingConflict.toString() else ""
            else -> {
                UIThreadHelper.toast("无itemKey：$itemKey")
                newModelMap[itemKey] = ""
            }
        }
    }

    /**
     * Returns "" for a key that record never stored.
     */
    fun getValueOfOriginalMap(itemKey: String): String {
        return if (originalMap.containsKey(itemKey)) originalMap[itemKey]!! else ""
    }

    /**
     * Returns "" for a missing key, and "0" for V_ALLDAY when the entry is present but null.
     */
    fun getValueOfNewMap(itemKey: String): String {
        return if (newModelMap.containsKey(itemKey)) {
            newModelMap[itemKey] ?: if (itemKey == V_ALLDAY) "0" else ""
        } else ""
    }

    /**
     * Needs allDay exactly 0, so a missing TimeInfo gives false. It checks lTime and rTime for the
     * same calendar date, not the model's start and end.
     */
    fun inOneDay(): Boolean {
        return model.param.time?.allDay == 0 && (lTime.year == rTime.year) && (lTime.monthOfYear == rTime.monthOfYear) && (lTime.dayOfYear == rTime.dayOfYear)
    }

    /**
     * A null modifyMark counts as false; modifyMark below reads the same value.
     */
    val isModifyMark: Boolean
        get() = model.modifyMark ?: false

    /**
     * Reports whether the schedule had a rule when record ran. Before record runs, it returns
     * false.
     */
    fun originalHasRRule() = getValueOfOriginalMap(V_RRULE).length > 0

    /**
     * Same flag as hasMeetingAuthority(), which starts as true.
     */
    var meetingAuthority: Boolean
        get() = hasMeetingAuthority
        set(hasAuthority) {
            this.hasMeetingAuthority = hasAuthority
        }


    var meetingDeleteMark: Boolean
        get() = meetingIsDeleteMark()
        set(v) {
            // Does nothing when there is no meetingInfo.
            model.param.meetingInfo?.isDelete = v
        }

    var modifyMark: Boolean
        get() = model.modifyMark ?: false
        set(b) {
            model.modifyMark = b
        }

    /**
     * Unlike meetingDeleteMark, this removes the meeting data instead of marking it deleted.
     */
    fun removeMeetingInfo() {
        model.param.meetingInfo = null
    }
}
