/*
 * Holds the calendar event being created or edited and changes it through update methods that
 * write into the model and, in most cases, post it to liveDataModel for observers. Times move
 * between epoch millis and year/month/day field objects through one shared Calendar fixed to
 * GMT+8, so every conversion overwrites its fields. init(CreateCalendarModel) snapshots the
 * starting times and repeat text that isModifyTime and isModifyRule measure against.
 * recordOriginalData builds a CalendarCompareModel from the server copy, and compare later checks
 * its hash against one rebuilt from the edited model. The other methods turn reminder option ids
 * into Reminder objects and back, and test free/busy items for overlap.
 */
package com.netease.android.flamingo.calender.utils

import androidx.lifecycle.MutableLiveData

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.model.CalendarCompareModel
import com.netease.android.flamingo.calender.model.CalenderRuleEnum
import com.netease.android.flamingo.calender.model.CalenderTimeEnum
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.DateTime
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.model.FreeBusyItem
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam
import com.netease.android.flamingo.calender.model.Reminder
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.model.Time
import com.netease.android.flamingo.calender.model.TimeInfo
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.common.model.MailAddress

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import org.joda.time.LocalDate

class CreateCalendarModelHelp {

    /**
     * Start and end millis captured by init(CreateCalendarModel), the end already given the
     * all-day shift; isModifyTime measures against these. They stay 0 when only init(startTime,
     * endTime) has run.
     */
    private var beforeLeftTime: Long = 0L
    private var beforeRightTime: Long = 0L
    /**
     * Null until one of the init overloads runs; before that the ?. writes in every updater are
     * skipped, though most updaters still post the null value.
     */
    var createModel: CreateCalendarModel? = null
        private set
    /**
     * Written with postValue, so observers receive the model later on the main thread, and several
     * updates made before dispatch reach them as one change. The same model instance is posted
     * every time.
     */
    val liveDataModel: MutableLiveData<CreateCalendarModel> = MutableLiveData()
    /**
     * updateTime and updateRequiredList never set this, and updateCatalogId sets it only when
     * isInit is false.
     */
    var isModify: Boolean = false
        private set
    /**
     * Scratch Calendar reused by every conversion below. Because it is pinned to GMT+8, the
     * y/m/d/hr/min fields read or written are GMT+8 wall-clock values, whatever the device zone.
     */
    private var startCalendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
    /**
     * Repeat text captured by init(CreateCalendarModel), with null stored as an empty string.
     */
    private var beforeRule: String = ""

    /**
     * Returns the model's own list, so changes to it edit the model. With no model or a null list
     * it returns a new empty list that nothing else holds.
     */
    val addressList: ArrayList<MailAddress>
        get() {
            return createModel?.mailList ?: ArrayList()
        }

    /**
     * Returns true when the edited model differs from the original event. Checks run in order and
     * each can return early: attendee sets, then repeat descriptions, then a hash of the remaining
     * fields against originalHashCode. That hash is meant to come from recordOriginalHashCode, so
     * both sides are built the same way.
     */
    fun compare(
        originalHashCode: Int?,
        originalRecurIntro: String,
        originalMailList: ArrayList<MailAddress>
    ): Boolean {
        val originalMailListSave = recordOriginalMailList()
        // Lists are compared as sets, by a size check and then containment both ways. Order is
        // ignored, and so are duplicate counts: [a, a, b] and [a, b, b] count as unchanged.
        if (originalMailListSave.size != originalMailList.size)
            return true
        else {
            for (add in originalMailListSave) {
                if (!originalMailList.contains(add)) {
                    return true
                }
            }

            for (add in originalMailList) {
                if (!originalMailListSave.contains(add)) {
                    return true
                }
            }
        }
        // A blank description is read as the no-repeat text on both sides, so an unset rule and an
        // explicit no-repeat compare equal.
        val originalRecurIntroCompare =
            if (originalRecurIntro.trim().isEmpty()) getString(R.string.calendar__s_un_repeat) else originalRecurIntro.trim()
        val currentRecurIntroCompare =
            if (recordOriginalRecurIntro().trim().isEmpty()) getString(R.string.calendar__s_un_repeat) else recordOriginalRecurIntro().trim()
        if (originalRecurIntroCompare != currentRecurIntroCompare) {
            // When the texts differ, only their first two characters decide. Two descriptions that
            // share a two-character prefix are treated as unchanged.
            val temp1 = originalRecurIntroCompare.substring(0, 2)
            val temp2 = currentRecurIntroCompare.substring(0, 2)
            if (temp1 != temp2)
                return true
        }
        // If createModel is null, the hash of this default model is what gets compared.
        var newModel = CalendarCompareModel()
        val param = createModel?.meetingOrderParam
        var taken_date = ""
        var start_seq_no = ""
        var end_seq_no = ""
        var room_id = ""
        param?.let {
            taken_date = it.taken_date ?: ""
            room_id = it.room_id ?: ""
            start_seq_no = it.start_seq_no ?: ""
            end_seq_no = it.end_seq_no ?: ""
        }

        val catalog = createModel?.catalogId ?: ""

        createModel?.let {
            val isAllDay = it.time?.allDay == 1

            val start = it.time?.start
            val end = it.time?.end

            // The end gets the all-day shift, the same as in recordOriginalData, so an unchanged
            // event hashes the same on both sides.
            val startTime = getTimeInMillis(start)
            val endTime = getTimeInMillis(end, isAllDay)
            // With a meeting room booked the location belongs to the meeting, otherwise to the event itself
            var location = it.location ?: ""
            if (it.meetingOrderParam != null) {
                location = ""
            }
            val remindersDesc = it.remindersDesc
            // Normalised as in recordOriginalData. Null gives "" and empty gives the no-reminder
            // text; otherwise the 'ahead' wording, commas and spaces are stripped, so formatting
            // differences do not count as edits.
            val reminders = if (remindersDesc != null) {
                if (remindersDesc.isEmpty()) {
                    getString(R.string.calendar__s_un_remind)
                } else {
                    remindersDesc.replace(getString(R.string.calendar__s_ahead), "")
                        .replace(",", "").replace(" ", "")
                }
            } else ""

            // Argument order must match recordOriginalData's constructor call field for field.
            // With a booked room, the room's location string takes the slot that holds the meeting
            // name there.
            newModel = CalendarCompareModel(
                it.summary,
                isAllDay,
                startTime,
                endTime,
                location,
                if (it.meetingOrderParam != null) it.location ?: "" else "",
                taken_date,
                start_seq_no,
                end_seq_no,
                room_id,
                reminders,
                it.transp,
                it.clazz,
                catalog,
                it.description
            )
        }
        val newOriginalHashCode = newModel.hashCode()
        // A null original hash always counts as modified.
        return originalHashCode == null || originalHashCode != newOriginalHashCode

    }

    /**
     * Seconds stay 0 because only year through minute are copied. The month is moved from
     * Calendar's 0-based value, so March gives m = 3.
     */
    fun getDateTime(startTime: Long): VTime {
        startCalendar.timeInMillis = startTime
        val end = VTime(0, 0, 0, 0, 0, 0)
        end.y = startCalendar.get(Calendar.YEAR)
        end.m = startCalendar.get(Calendar.MONTH) + 1
        end.d = startCalendar.get(Calendar.DAY_OF_MONTH)
        end.hr = startCalendar.get(Calendar.HOUR_OF_DAY)
        end.min = startCalendar.get(Calendar.MINUTE)
        return end
    }

    /**
     * Returns the first or last second of the GMT+8 day that holds millis: start = true gives
     * 00:00:00 and false gives 23:59:59, which together span a whole day.
     */
    fun getDateTimeForBusy(millis: Long, start: Boolean): DateTime {
        startCalendar.timeInMillis = millis
        val end = DateTime(0, 0, 0, 0, 0, 0)
        end.y = startCalendar.get(Calendar.YEAR)
        end.m = startCalendar.get(Calendar.MONTH) + 1
        end.d = startCalendar.get(Calendar.DAY_OF_MONTH)
        end.hr = if (start) 0 else 23
        end.min = if (start) 0 else 59
        end.sec = if (start) 0 else 59
        return end
    }

    // Turns reminders back into the comma-separated option ids used by the notification picker
    fun getNtfIds(reminders: List<Reminder>?, isAllDay: Boolean): String {
        // Null or empty gives "0". Otherwise each matched reminder adds its id and a comma, so a
        // 5-minute and a 1-hour reminder give "1,4,". Reminders that match no option add nothing,
        // so a list of only those gives an empty string.
        if (reminders == null || reminders.isEmpty()) return "0"
        val sb = StringBuilder()
        reminders.forEach { ntf ->
            if (isAllDay) {
                if (ntf.timeUnit == CalenderTimeEnum.DAY.value) {
                    if (ntf.interval == 0) {
                        // All-day reminders are matched on interval plus hour: the same day at 8
                        // or 9 gives 1 or 2, and one or two days before at 9 gives 3 or 4. Minutes
                        // are not checked.
                        if (ntf.time?.hr == 8) {
                            sb.append("1,")
                        }
                        if (ntf.time?.hr == 9) {
                            sb.append("2,")
                        }
                    }
                    if (ntf.interval == 1) {
                        if (ntf.time?.hr == 9) sb.append("3,")
                    }
                    if (ntf.interval == 2) {
                        if (ntf.time?.hr == 9) sb.append("4,")
                    }
                }
            } else {
                // Timed events map 5, 10 and 30 minutes to 1 to 3, 1 and 2 hours to 4 and 5, and 1
                // day to 6, the same table updateNotification builds from.
                if (ntf.timeUnit == CalenderTimeEnum.MINUTE.value) {
                    if (ntf.interval == 5) {
                        sb.append("1,")
                    }
                    if (ntf.interval == 10) {
                        sb.append("2,")
                    }
                    if (ntf.interval == 30) {
                        sb.append("3,")
                    }
                }
                if (ntf.timeUnit == CalenderTimeEnum.HOUR.value) {
                    if (ntf.interval == 1) {
                        sb.append("4,")
                    }
                    if (ntf.interval == 2) {
                        sb.append("5,")
                    }
                }
                if (ntf.timeUnit == CalenderTimeEnum.DAY.value) {
                    if (ntf.interval == 1) {
                        sb.append("6,")
                    }
                }
            }
        }
        return sb.toString()
    }

    /**
     * Same field copy as getDateTime, but into a Start; seconds stay 0.
     */
    fun getStartTime(startTime: Long): Start {
        startCalendar.timeInMillis = startTime
        val start = Start(0, 0, 0, 0, 0, 0)
        start.y = startCalendar.get(Calendar.YEAR)
        start.m = startCalendar.get(Calendar.MONTH) + 1
        start.d = startCalendar.get(Calendar.DAY_OF_MONTH)
        start.hr = startCalendar.get(Calendar.HOUR_OF_DAY)
        start.min = startCalendar.get(Calendar.MINUTE)
        return start
    }

    /**
     * Null input returns the current time instead of failing. For an all-day end the day moves
     * back one: an end with d = 16 is read as the 15th at the same clock time. clear() first makes
     * the milliseconds 0, and a day of 0 rolls back into the previous month.
     */
    fun getTimeInMillis(start: VTime?, isAllDay: Boolean? = false): Long {
        if (start == null) return System.currentTimeMillis()
        val day = if (isAllDay == true) start.d - 1 else start.d
        startCalendar.clear()
        startCalendar.set(start.y, start.m - 1, day, start.hr, start.min, start.sec)
        return startCalendar.timeInMillis
    }

    fun getTimeInMillis(start: Start?, isAllDay: Boolean? = false): Long {
        if (start == null) return System.currentTimeMillis()
        // Same all-day end shift as the VTime overload. These two overloads must stay identical
        // because compare and recordOriginalData feed both through them.
        val day = if (isAllDay == true) start.d - 1 else start.d
        startCalendar.clear()
        startCalendar.set(start.y, start.m - 1, day, start.hr, start.min, start.sec)
        return startCalendar.timeInMillis
    }

    /**
     * Writes start and end without setting isModify; getDateTime leaves the seconds at 0.
     */
    fun updateTime(allDay: Int, startTime: Long, endTime: Long) {
        createModel?.time?.allDay = allDay
        createModel?.time?.start = getDateTime(startTime)
        createModel?.time?.end = getDateTime(endTime)
        liveDataModel.postValue(createModel)
    }

    /**
     * A null description is stored as an empty string.
     */
    fun updateDesc(desc: String?) {
        isModify = true
        createModel?.description = desc ?: ""
        liveDataModel.postValue(createModel)
    }

    /**
     * Only an explicit false for isInit, which is the default, marks the model modified; true or
     * null leave isModify as it was. A null id, desc or color is stored as an empty string.
     */
    fun updateCatalogId(id: String?, isInit: Boolean? = false, desc: String? = "", color: String?) {
        if (isInit == false) {
            isModify = true
        }
        createModel?.catalogId = id ?: ""
        createModel?.catalogName = desc ?: ""
        createModel?.color = color ?: ""
        liveDataModel.postValue(createModel)
    }

    fun updatePri(id: Int) {
        isModify = true
        createModel?.clazz = id
        liveDataModel.postValue(createModel)
    }

    /**
     * Replaces required with the addresses and mailList with a new copy of the list; a null list
     * clears both. Unlike most updaters it neither sets isModify nor posts the model.
     */
    fun updateRequiredList(list: List<MailAddress>?) {
        val required = ArrayList<String>()
        val requiredMail = ArrayList<MailAddress>()
        list?.apply {
            required.addAll(this.map { it.address })
        }
        list?.apply {
            requiredMail.addAll(this)
        }
        createModel?.required = required
        createModel?.mailList = requiredMail
    }

    /**
     * Stores the busy/free choice in transp and posts the model.
     */
    fun updateBusy(id: Int) {
        isModify = true
        createModel?.transp = id
        liveDataModel.postValue(createModel)
    }

    /**
     * Starts a fresh model for a new event: timed (allDay 0), with the given range and one default
     * reminder with interval 5 and timeUnit 1. isModify and the before* snapshots are left as they
     * were.
     */
    fun init(startTime: Long, endTime: Long) {
        createModel = CreateCalendarModel()
        val timeInfo = TimeInfo()
        timeInfo.allDay = 0
        timeInfo.start = getDateTime(startTime)
        timeInfo.end = getDateTime(endTime)
        val reminder = Reminder()
        reminder.action = 2
        reminder.interval = 5
        reminder.timeUnit = 1
        val reminders = ArrayList<Reminder>()
        reminders.add(reminder)
        createModel?.time = timeInfo
        createModel?.reminders = reminders
        liveDataModel.postValue(createModel)
    }

    /**
     * Adopts an existing event and records the snapshot values. This must run before isModifyTime
     * or isModifyRule can give meaningful answers.
     */
    fun init(createModel: CreateCalendarModel) {
        this.createModel = createModel
        beforeLeftTime = getTimeInMillis(createModel.time?.start)
        beforeRightTime = getTimeInMillis(createModel.time?.end, createModel.time?.allDay == 1)
        beforeRule = createModel.recurIntro ?: ""

        // The loaded rule is replaced by a RecurrenceRuleParam that carries only its frequency,
        // user frequency and interval, each copied into both field names; its other fields are not
        // carried over.
        val originalRule = createModel.time?.recurrenceRule
        if (originalRule != null && createModel.time != null) {
            val recurrenceRuleParam = RecurrenceRuleParam()
            recurrenceRuleParam.freq = originalRule.frequency
            recurrenceRuleParam.frequency = originalRule.frequency
            recurrenceRuleParam.userFreq = originalRule.userFrequency
            recurrenceRuleParam.userFrequency = originalRule.userFrequency
            recurrenceRuleParam.interval = originalRule.interval
            createModel.time?.recurrenceRule = recurrenceRuleParam
        }

        liveDataModel.postValue(createModel)
    }


    /**
     * If the loaded recurIntro was null, the snapshot is "" and this reports a change until
     * updateRule stores some text.
     */
    fun isModifyRule(): Boolean {
        return createModel?.recurIntro != beforeRule
    }

    fun isModifyTime(
        startTime: Long,
        endTime: Long,
        beforeIsAllDay: Boolean,
        currentIsAllDay: Boolean
    ): Boolean {

        // A shift of up to one minute either way is ignored: moving the start by 30 s is not a
        // change, but moving it by 90 s is.
        return Math.abs(startTime - beforeLeftTime) > 60 * 1000 ||
                Math.abs(endTime - beforeRightTime) > 60 * 1000 ||
                beforeIsAllDay != currentIsAllDay


    }

    /**
     * Overlap is strict at both ends, so ranges that only touch do not clash. Busy 10:00-11:00
     * against a schedule of 11:00-12:00 gives 11:00 < 12:00 true but 11:00 > 11:00 false. Item
     * times are converted without the all-day flag.
     */
    fun obtainSingleBusyStatus(
        list: List<FreeBusyItem>,
        currentScheduleTimeStart: Long,
        currentScheduleTimeEnd: Long
    ): Boolean {
        for (item in list) {
            if (getTimeInMillis(item.start) < currentScheduleTimeEnd && getTimeInMillis(item.end) > currentScheduleTimeStart) {
                return true
            }
        }
        return false
    }

    /**
     * Counts people, not items. The break stops at a person's first overlapping item, so each
     * person adds at most one; people with no items are skipped.
     */
    fun queryConflict(
        list: List<PersonalScheduleModel>,
        currentScheduleTimeStart: Long,
        currentScheduleTimeEnd: Long
    ): Int {
        var num = 0
        list.forEach { model ->
            if (model.freeBusyItems.isEmpty()) return@forEach
            for (item in model.freeBusyItems) {
                if (getTimeInMillis(item.start) < currentScheduleTimeEnd && getTimeInMillis(item.end) > currentScheduleTimeStart) {
                    num++
                    break
                }
            }
        }
        return num
    }

    /**
     * Builds the comparison baseline from the server's copy of the event, mirroring compare's
     * fields and normalisation so an untouched event hashes equal. A null updateModel or a null
     * param returns the default CalendarCompareModel.
     */
    fun recordOriginalData(updateModel: UpdateCalendarModel?): CalendarCompareModel {
        var newModel = CalendarCompareModel()

        val catalog = if (updateModel != null) updateModel.catalogId.toString() else ""
        var name = ""
        var start_time = ""
        var end_time = ""
        var room_id = ""
        var taken_date = ""

        var location = ""

        // Meeting details fill the name and room slots. The event's own location is used only when
        // no meeting is attached, matching compare, where a booked room leaves location empty.
        updateModel?.let {
            val param = it.meetingInfo
            param?.let {
                name = param.name ?: ""
                // The seq_no values are kept as strings so they line up with the start_seq_no and
                // end_seq_no strings that compare reads from meetingOrderParam.
                start_time = param.start_time?.seq_no.toString()
                end_time = param.end_time?.seq_no.toString()
                room_id = param.room_id.toString()
                taken_date = param.date ?: ""
            }
            if (updateModel.meetingInfo == null && updateModel.param != null) {
                location = updateModel.param?.location ?: ""
            }

        }

        updateModel?.let {
            val param = it.param
            param?.let {
                val isAllDay = param.time?.allDay == 1

                val start = param.time?.start
                val end = param.time?.end

                val startTime = getTimeInMillis(start)
                val endTime = getTimeInMillis(end, isAllDay)
                val remindersDesc = it.remindersDesc
                val reminders = if (remindersDesc != null) {
                    if (remindersDesc.isEmpty()) {
                        getString(R.string.calendar__s_un_remind)
                    } else {
                        remindersDesc.replace(getString(R.string.calendar__s_ahead), "")
                            .replace(",", "").replace(" ", "")
                    }
                } else ""

                newModel = CalendarCompareModel(
                    it.summary,
                    isAllDay,
                    startTime,
                    endTime,
                    location,
                    name,
                    taken_date,
                    start_time,
                    end_time,
                    room_id,
                    reminders,
                    it.transp,
                    it.clazz,
                    catalog,
                    it.description
                )

            }

        }

        return newModel
    }

    /**
     * Pass this result to compare as originalHashCode to detect edits against the server copy.
     */
    fun recordOriginalHashCode(updateModel: UpdateCalendarModel?) =
        recordOriginalData(updateModel).hashCode()

    /**
     * Returns the model's own list instance when it is non-empty, or else a new empty list;
     * compare treats this as the current attendee set.
     */
    fun recordOriginalMailList(): ArrayList<MailAddress> {
        return if (createModel?.mailList != null && createModel?.mailList!!.isNotEmpty()) {
            createModel?.mailList!!
        } else {
            ArrayList()
        }
    }

    /**
     * Null becomes "", and surrounding whitespace is removed.
     */
    fun recordOriginalRecurIntro(): String {
        return (createModel?.recurIntro ?: "").trim()
    }


    // Builds reminders from the comma-separated option ids chosen in the notification picker
    fun updateNotification(isAllDay: Boolean, id: String? = "0", desc: String? = "") {
        isModify = true
        // An empty or null id clears reminders to an empty list and returns before posting, leaving
        // remindersDesc as it was. The default "0" instead matches no option and gives an empty
        // list.
        if (id.isNullOrEmpty()) {
            createModel?.reminders = emptyList()
            return
        }
        val reminderList = ArrayList<Reminder>()
        // Each id is trimmed and parsed, and blanks and non-numbers are skipped, so a trailing
        // comma as in "1,4," from getNtfIds is accepted; a repeated id adds its reminder twice.
        // isAllDay picks which table an id means: 1 is 8:00 on the day for all-day events but 5
        // minutes before for timed ones.
        val ids = id.split(",")
        if (isAllDay) {
            ids.forEach {
                when (it.trim().toIntOrNull()) {
                    1 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 0
                        reminder.timeUnit = CalenderTimeEnum.DAY.value
                        val time = Time()
                        time.hr = 8
                        reminder.time = time
                        reminderList.add(reminder)
                    }
                    2 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 0
                        reminder.timeUnit = CalenderTimeEnum.DAY.value
                        val time = Time()
                        time.hr = 9
                        reminder.time = time
                        reminderList.add(reminder)
                    }
                    3 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 1
                        reminder.timeUnit = CalenderTimeEnum.DAY.value
                        val time = Time()
                        time.hr = 9
                        reminder.time = time

                        reminderList.add(reminder)
                    }
                    4 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 2
                        reminder.timeUnit = CalenderTimeEnum.DAY.value
                        val time = Time()
                        time.hr = 9
                        reminder.time = time

                        reminderList.add(reminder)
                    }
                }
            }
        } else {
            ids.forEach {
                when (it.trim().toIntOrNull()) {
                    1 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 5
                        reminder.timeUnit = CalenderTimeEnum.MINUTE.value
                        reminderList.add(reminder)
                    }
                    2 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 10
                        reminder.timeUnit = CalenderTimeEnum.MINUTE.value
                        reminderList.add(reminder)
                    }
                    3 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 30
                        reminder.timeUnit = CalenderTimeEnum.MINUTE.value
                        reminderList.add(reminder)
                    }
                    4 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 1
                        reminder.timeUnit = CalenderTimeEnum.HOUR.value
                        reminderList.add(reminder)
                    }
                    5 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 2
                        reminder.timeUnit = CalenderTimeEnum.HOUR.value
                        reminderList.add(reminder)
                    }
                    6 -> {
                        val reminder = Reminder()
                        reminder.action = 2
                        reminder.interval = 1
                        reminder.timeUnit = CalenderTimeEnum.DAY.value
                        reminderList.add(reminder)
                    }
                }
            }
        }
        // remindersDesc changes only when desc is non-null. The default "" makes it empty, which
        // compare reads as no reminder.
        createModel?.reminders = reminderList
        if (desc != null) {
            createModel?.remindersDesc = desc
        }
        liveDataModel.postValue(createModel)
    }

    /**
     * Builds a new rule from a CalenderRuleEnum id. The month and year cases use the model's start
     * day and month, with 1 when either is missing.
     */
    fun updateRule(id: Int, desc: String?, leftTime: Long? = null) {
        isModify = true
        val param = RecurrenceRuleParam()
        val date = createModel?.time?.start?.d ?: 1

        if (id == CalenderRuleEnum.DAY.id) {
            param.freq = "DAILY"
            param.userFreq = "DAILY"
            param.interval = 1
        } else if (id == CalenderRuleEnum.WORK_DAY.id) {
            param.freq = "WEEKLY"
            param.userFreq = "DAILY"
            param.interval = 1
            // Work days are stored as a weekly rule with days 1 to 5 under key "0", while userFreq
            // stays DAILY.
            val list = mutableListOf(1, 2, 3, 4, 5)
            param.byDay = HashMap<String, List<Int>>().apply {
                this[0.toString()] = list
            }
        } else if (id == CalenderRuleEnum.WEEK.id) {
            param.freq = "WEEKLY"
            param.userFreq = "WEEKLY"
            param.interval = 1
            // The weekday comes from leftTime, or from now when that is null, in Joda's ISO
            // numbering (Monday 1 to Sunday 7). The Date-to-LocalDate step uses the device's
            // default zone, not the GMT+8 calendar.
            val day = LocalDate.fromDateFields(Date(leftTime ?: System.currentTimeMillis()))
            param.byDay = HashMap<String, List<Int>>().apply {
                this[0.toString()] = mutableListOf(day.dayOfWeek)
            }
        } else if (id == CalenderRuleEnum.MONTH.id) {
            param.freq = "MONTHLY"
            param.userFreq = "MONTHLY"
            param.interval = 1
            param.byMonthDay = mutableListOf(date)
        } else if (id == CalenderRuleEnum.YEAR.id) {
            param.freq = "YEARLY"
            param.userFreq = "YEARLY"
            param.interval = 1
            param.byMonthDay = mutableListOf(date)
            val month = createModel?.time?.start?.m ?: 1

            param.byMonth = mutableListOf(month)
        }
        // NO clears both recur and recurrenceRule. Any other id, including one that matches none
        // of the branches above, stores param in both; in that case param has no frequency set.
        if (id == CalenderRuleEnum.NO.id) {
            createModel?.time?.recur = null
            createModel?.time?.recurrenceRule = null
        } else {
            createModel?.time?.recur = param
            createModel?.time?.recurrenceRule = param
        }
        // A null desc keeps the previous recurIntro.
        if (desc != null) {
            createModel?.recurIntro = desc
        }
        liveDataModel.postValue(createModel)
    }

    fun updateRuleOnTimeOut() {
        // List.plus(-1) appends -1 rather than subtracting, so [31] becomes [31, -1]; a missing
        // rule or list leaves everything as it is. In recurrence-rule terms a negative month day
        // counts back from the end of the month.
        createModel?.time?.recurrenceRule?.byMonthDay = createModel?.time?.recurrenceRule?.byMonthDay?.plus(-1)
        createModel?.time?.recurrenceRule?.bySetPos = mutableListOf(1)
        liveDataModel.postValue(createModel)
    }

    companion object {


        /**
         * Held on the companion, so one value is shared by every instance for as long as the class
         * is loaded.
         */
        var personalScheduleList: List<PersonalScheduleModel>? = null
    }

}
