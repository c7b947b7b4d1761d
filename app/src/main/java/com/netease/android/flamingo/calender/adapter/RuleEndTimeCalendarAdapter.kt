/*
 * Styles day cells for a calendar used to pick a rule's end date. Each cell shows the day number
 * formatted by to0X in a bundled number font. onBindView greys out days before today, before start
 * or after until, and among in-range days of the shown month or week paints selected days as a
 * brand ring, today in the brand color and the rest in normal text color.
 */
package com.netease.android.flamingo.calender.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.netease.android.core.AppContext
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.to0X
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView
import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper
import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil

import org.joda.time.DateTime
import org.joda.time.LocalDate

class RuleEndTimeCalendarAdapter(val until: DateTime?, val initCheckDt: DateTime, val start: DateTime) :
    CalenderAdapter() {

    /**
     * Loaded once per adapter instance from the app assets and applied to every day cell.
     */
    private val font =
        Typeface.createFromAsset(AppContext.application.assets, "fonts/LX-numbers-Regular.otf")
    /**
     * Midnight at the start of today in the default time zone, so today itself still passes the
     * on-or-after check below.
     */
    private val nowTime: DateTime = DateTime.now().withHourOfDay(0)
        .withMinuteOfHour(0)
        .withSecondOfMinute(0)
        .withMillisOfSecond(0)


    override fun onBindView(
        mCalendarHelper: CalendarHelper, position: Int, itemView: View,
        localDate: LocalDate
    ) {
        val selectDate = mCalendarHelper.allSelectListDate

        val dateView = itemView.findViewById<TextView>(R.id.meeting_calendar_item_time)
        dateView.text = localDate.dayOfMonth.to0X()
        dateView.typeface = font

        // Dates the helper does not report as available get no styling from this method.
        if (mCalendarHelper.isAvailableDate(localDate)) {
            // Compares each day's local midnight: it must be on or after today and start, and on
            // or before until when set. With start at 10:00 on the 5th, the 5th's midnight is
            // earlier than start, so the 5th is greyed.
            if (localDate.toDate().time >= nowTime.millis &&
                localDate.toDate().time >= start.millis
                && (until == null || localDate.toDate().time <= until.millis))
            {
                // In-range days outside the current month or week are still greyed.
                if (mCalendarHelper.isCurrentMonthOrWeek(localDate)) {
                    if (selectDate.contains(localDate)) {
                        dateView.setTextColor(Color.WHITE)
                        dateView.setBackgroundResource(R.drawable.bg_solid_ring_brand_6)
                    } else if (CalendarUtil.isToday(localDate)) {
                        dateView.setBackgroundResource(0)
                        dateView.setTextColor(AppContext.getColor(R.color.color_brand_6))
                    } else {
                        dateView.setBackgroundResource(0)
                        dateView.setTextColor(AppContext.getColor(R.color.color_text_4))
                    }
                } else {
                    dateView.setTextColor(AppContext.getColor(R.color.color_text_2))
                    dateView.setBackgroundResource(0)
                }
            } else {
                dateView.setTextColor(AppContext.getColor(R.color.color_text_2))
                dateView.setBackgroundResource(0)
            }
        }
    }

    override fun getCalendarItemView(context: Context): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.meeting_calendar_item, null)
    }

    override fun setICalendarView(iCalendarView: ICalendarView) {
        super.setICalendarView(iCalendarView)
    }

}
