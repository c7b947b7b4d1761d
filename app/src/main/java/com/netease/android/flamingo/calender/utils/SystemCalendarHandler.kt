/*
 * Turns rows from the Android calendar provider into the app's schedule models.
 * generateSystemCalendar maps one Calendars row. generateSystemEvent maps one Instances row into a
 * ScheduleListItem and then runs a second provider query for that event's attendee names.
 * createSystemDetailModel turns such a list item into a detail model and returns it with the
 * item's privilege and calendar name. eventSelection builds the calendar-id filter that a caller
 * pairs with matching selection arguments. Each mapping method reads the cursor's current row, so
 * the caller must position the cursor before calling and close it afterwards.
 */
package com.netease.android.flamingo.calender.utils

import android.content.ContentResolver
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CalendarContract.Attendees
import android.provider.CalendarContract.Instances
import android.text.TextUtils
import com.netease.android.core.AppContext
import com.netease.android.core.log.LinkTracker
import com.netease.android.flamingo.calender.model.CalenderPrivilegeEnum
import com.netease.android.flamingo.calender.model.RecurrenceRuleParam
import com.netease.android.flamingo.calender.model.ScheduleDetailModel
import com.netease.android.flamingo.calender.model.ScheduleListItem
import com.netease.android.flamingo.calender.model.SystemCalendar
import com.netease.android.flamingo.calender.model.TimeInfo
import com.netease.android.flamingo.calender.model.Times
import com.netease.android.flamingo.calender.model.VTime
import com.netease.android.flamingo.calender.model.endZones
import com.netease.android.flamingo.calender.model.startZones
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object SystemCalendarHandler {

    val CALENDER_URL: Uri =
        CalendarContract.Calendars.CONTENT_URI

    val CALENDER_EVENT_URL: Uri =
        CalendarContract.Events.CONTENT_URI

    val CALENDAR_ATTENDEES_URL: Uri =
        CalendarContract.Attendees.CONTENT_URI

    val CALENDAR_INSTANCES_URL: Uri =
        CalendarContract.Instances.CONTENT_URI


    var ATTENDEES_PROJECTION: Array<String> = arrayOf(
        Attendees.ATTENDEE_NAME,
        Attendees.EVENT_ID,
        Attendees.ATTENDEE_EMAIL
    )

    /**
     * The trailing numbers are the column positions, but generateSystemEvent finds every column by
     * name through getColumnIndex, so only the presence of the names it reads matters, not their
     * order.
     */
    val INSTANCES_PROJECTION: Array<String> = arrayOf(
        Instances.CALENDAR_ID, //0
        Instances.TITLE, //1
        Instances.DESCRIPTION,  //2
        Instances.EVENT_LOCATION, //3
        Instances.DISPLAY_COLOR, //4
        Instances.DTSTART, //5
        Instances.DTEND, //6
        Instances.DURATION,  //7
        Instances.EVENT_TIMEZONE,  //8
        Instances.EVENT_END_TIMEZONE,  //9
        Instances.ALL_DAY,  //10
        Instances.ACCESS_LEVEL,  //11
        Instances.AVAILABILITY,  //12
        Instances.RRULE,  //13
        Instances.HAS_ATTENDEE_DATA,  //14
        Instances.LAST_DATE,  //15
        Instances.ORGANIZER,  //16
        Instances.IS_ORGANIZER,  //17
        Instances._ID,  //18
        Instances.EXDATE,  //19
        Instances.OWNER_ACCOUNT, //20
        Instances.CALENDAR_DISPLAY_NAME, //21
        Instances.VISIBLE, //22
        Instances.BEGIN,  //23
        Instances.END  //24
    )

    /**
     * Aliases for the Instances column names that generateSystemEvent looks up.
     */
    private const val COLOR = Instances.DISPLAY_COLOR
    private const val OWNER_ACCOUNT = Instances.OWNER_ACCOUNT
    private const val ALL_DAY = Instances.ALL_DAY
    private const val EXT_LOCATION = Instances.EVENT_LOCATION
    private const val EXT_DESCRIPTION = Instances.DESCRIPTION
    private const val DURATION = Instances.DURATION
    private const val TITLE = Instances.TITLE
    private const val ID = Instances._ID
    private const val CALENDAR_ID = Instances.CALENDAR_ID
    private const val CALENDER_DISPLAY_NAME = Instances.CALENDAR_DISPLAY_NAME
    private const val CALENDER_TIMEZONE = Instances.EVENT_TIMEZONE
    private const val RRULE = Instances.RRULE
    private const val BEGIN = Instances.BEGIN
    private const val END = Instances.END


    /**
     * Emits one "?" per id, so the caller must pass checkedIds as selectionArgs of the same
     * length; for example three ids give "calendar_id in (?,?,?)", while an empty list gives empty
     * parentheses.
     */
    fun eventSelection(checkedIds: List<String>): String {
        val builder = StringBuilder()
        builder.append("$CALENDAR_ID").append(" in (")
        val questionMark = ArrayList<String>()
        for (i in checkedIds.indices) {
            questionMark.add("?")
        }
        builder.append(TextUtils.join(",", questionMark)).append(")")
        return builder.toString()
    }

    /**
     * Reads the cursor's current row by literal column names and turns null text into "". When no
     * color is stored, the fallback is the Int from Color.parseColor written in decimal, not the
     * "#386EE7" text.
     */
    fun generateSystemCalendar(it: Cursor): SystemCalendar {
        val calendar = SystemCalendar()
        with(it) {
            calendar.calendarId = it.getString(getColumnIndex("_id")) ?: ""
            calendar.accountName = it.getString(getColumnIndex("account_name")) ?: ""
            calendar.accountType = it.getString(getColumnIndex("account_type")) ?: ""
            calendar.calendarDisplayName =
                it.getString(getColumnIndex("calendar_displayName")) ?: ""
            val calenderColor = it.getString(getColumnIndex("calendar_color"))
            calendar.calendarColor = if (calenderColor.isNullOrEmpty()) {
                Color.parseColor("#386EE7").toString()
            } else {
                calenderColor
            }
        }
        return calendar
    }

    /**
     * Times come from BEGIN and END, which are this occurrence's bounds, not DTSTART/DTEND. Every
     * item is marked as a system event with view-only privilege and inviteeType 1.
     */
    fun generateSystemEvent(it: Cursor): ScheduleListItem {
        var event = ScheduleListItem()
        with(it) {
            val isAllDay = it.getInt(getColumnIndex(ALL_DAY))
            val calendarId = it.getString(getColumnIndex(CALENDAR_ID))
            event.systemCalendarId = calendarId
            event.privilege = CalenderPrivilegeEnum.VIEW.value

            // Formats the ARGB Int as eight hex digits; for example 0xFF0000FF, read as -16776961,
            // becomes "#ff0000ff". If reading the column throws, "#00000000" is used instead.
            val eventColor = try {
                String.format(
                        "#%08x",
                        it.getInt(it.getColumnIndex(COLOR))
                )
            } catch (e: Exception) {
                "#00000000"
            }
            // A fully transparent zero color, whether read from the row or taken from the catch
            // branch, becomes the default blue.
            event.color = if (eventColor == "#00000000") "#386EE7" else eventColor

            event.location = it.getString(getColumnIndex(EXT_LOCATION)) ?: ""
            event.description = it.getString(getColumnIndex(EXT_DESCRIPTION)) ?: ""
            event.summary = it.getString(getColumnIndex(TITLE)) ?: ""
            event.systemDuration = it.getString(getColumnIndex(DURATION)) ?: ""
            event.systemEventId = it.getString(getColumnIndex(ID)) ?: ""
            event.systemCalendarName = it.getString(getColumnIndex(CALENDER_DISPLAY_NAME)) ?: ""
            // The creator's nickname shows the calendar's display name.
            event.creator.extNickname = event.systemCalendarName
            event.systemTimeZone = it.getString(getColumnIndex(CALENDER_TIMEZONE)) ?: ""
            event.systemOwnerAccount = it.getString(getColumnIndex(OWNER_ACCOUNT)) ?: ""
            event.inviteeType = 1
            event.isSystem = true

            event.startTimeMillis = it.getLong(getColumnIndex(BEGIN))
            event.endTimeMillis = it.getLong(getColumnIndex(END))
            event.systemRRule = it.getString(getColumnIndex(RRULE)) ?: ""
            event.systemRRuleText = RRuleHelper.parseRRuleToText(event.systemRRule)
            // If the event's zone text cannot be resolved, the failure is logged and the GMT8 zone
            // is used instead, so the mapping still finishes.
            val zoneId: DateTimeZone = try {
                ScheduleHandler.systemTimeZone(event.systemTimeZone)
            } catch (e: Exception) {
                LinkTracker.track(
                        "calendar_module_list",
                    "generateSystemEvent()--zone:${event.systemTimeZone} | exception:${e.message}"
                )
                CalendarManager.GMT8_TIME_ZONE
            }
            // Showing BEGIN and END in the event's own zone makes the VTime fields that follow
            // that zone's wall-clock values.
            val start: DateTime = DateTime(event.startTimeMillis, zoneId)
            val end: DateTime = DateTime(event.endTimeMillis, zoneId)

            // VTime takes its arguments in the order day, hour, month, minute, second, year;
            // Long.toVTime uses the same order.
            val startVTime = VTime(
                start.dayOfMonth,
                start.hourOfDay,
                start.monthOfYear,
                start.minuteOfHour,
                start.secondOfMinute,
                start.year
            )
            val endVTime = VTime(
                end.dayOfMonth,
                end.hourOfDay,
                end.monthOfYear,
                end.minuteOfHour,
                end.secondOfMinute,
                end.year
            )
            event.start = startVTime
            event.end = endVTime
            // Times takes its arguments in the order all-day flag, end, end zone, start, start
            // zone.
            event.time = Times(
                    isAllDay,
                endVTime,
                endZones(zoneId.id),
                    startVTime,
                startZones(zoneId.id)
            )

            // All-day events are aligned to the start of the day
            if (isAllDay == 1) {
                // Subtracts the wall-clock hours, minutes and seconds so the millis land on
                // midnight in zoneId; for example a start shown as 08:00:00 loses 8*3,600,000 =
                // 28,800,000 ms. Sub-second millis are not removed.
                event.startTimeMillis =
                    event.startTimeMillis - startVTime.hr * 60 * 60 * 1000 - startVTime.min * 60 * 1000 - startVTime.sec * 1000
                event.endTimeMillis =
                    event.endTimeMillis - endVTime.hr * 60 * 60 * 1000 - endVTime.min * 60 * 1000 - endVTime.sec * 1000

                // Zeroes the clock fields of the Times entries so the all-day range is shown as
                // whole days, matching the shifted millis.
                event.time.start.hr = 0
                event.time.start.min = 0
                event.time.start.sec = 0
                event.time.end.hr = 0
                event.time.end.min = 0
                event.time.end.sec = 0
            }

            // Runs one extra provider query for each mapped event, so mapping N rows makes N
            // attendee queries.
            event.systemAttendeesArray = fetchAttendeesByEventId(event.systemEventId)
        }

        return event
    }

    private fun attendeesSelection(eventId: String): String {
        // The event id is placed directly into the selection text rather than passed as a "?"
        // argument.
        return "${Attendees.EVENT_ID} = $eventId"
    }

    /**
     * Collects the attendee name of every matching row. Any exception is printed and whatever was
     * gathered so far is returned. A null cursor yields an empty list, and the finally block
     * always closes the cursor.
     */
    private fun fetchAttendeesByEventId(systemEventId: String): ArrayList<String> {
        val cursorAttendees = ArrayList<String>()
        var cursor: Cursor? = null
        try {
            val contentResolver: ContentResolver = AppContext.application.contentResolver
            cursor = contentResolver.query(
                CALENDAR_ATTENDEES_URL,
                ATTENDEES_PROJECTION,
                attendeesSelection(systemEventId),
                null,
                null
            )
            while (cursor != null && cursor.moveToNext()) {
                cursorAttendees.add(cursor.getString(cursor.getColumnIndex(Attendees.ATTENDEE_NAME)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return cursorAttendees
    }


    /**
     * Both start and end zones come from the item's single systemTimeZone. Unlike in
     * generateSystemEvent, a failure to resolve that zone is not caught here and reaches the
     * caller. The start and end VTime references are taken from item.time as they are, without
     * copies.
     */
    fun createSystemDetailModel(item: ScheduleListItem): Triple<ScheduleDetailModel, Int, String> {
        return with(item) {
            val recurrence = ScheduleDetailModel()
            recurrence.summary = summary
            recurrence.time = TimeInfo().apply {
                start = time.start
                end = time.end
                val systemTimeZoneZid =
                    ScheduleHandler.systemTimeZone(item.systemTimeZone).id
                val systemTimeZoneInfo =
                    ZoneInfoUtils.zoneInfo(zoneKey = systemTimeZoneZid)
                startZone = systemTimeZoneInfo
                startZoneId = systemTimeZoneInfo.id
                endZone = systemTimeZoneInfo
                endZoneId = systemTimeZoneInfo.id
                allDay = time.allDay
                recur = RecurrenceRuleParam().apply {
                    recurIntro = item.systemRRuleText
                }
            }
            recurrence.location = location
            recurrence.description = description
            Triple(recurrence, privilege, systemCalendarName)
        }
    }

}
