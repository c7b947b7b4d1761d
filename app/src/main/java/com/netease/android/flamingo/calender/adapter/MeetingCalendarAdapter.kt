/*
 * Draws the day cells of a calendar widget used for meetings. Each cell shows the day of month,
 * formatted by to0X, in a bundled numeric font. The cell is styled by whether the day is selected,
 * is today, or lies outside the shown month or week. All of this state comes from the
 * CalendarHelper passed in on each bind. The font is loaded once per adapter instance and shared
 * by all cells.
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
import org.joda.time.LocalDate

class MeetingCalendarAdapter : CalenderAdapter() {

    override fun onBindView(
        mCalendarHelper: CalendarHelper,
        position: Int,
        itemView: View,
        localDate: LocalDate
    ) {
        // Selection is checked before today, so a selected today shows the white-on-ring style.
        val allSelectListDate = mCalendarHelper.allSelectListDate
        val leftTopTextView = itemView.findViewById(R.id.meeting_calendar_item_time) as TextView
        leftTopTextView.text = localDate.dayOfMonth.to0X()
        leftTopTextView.typeface = font
        // Dates the helper reports as unavailable get only the text and font set above, with no
        // colour or background change.
        if (mCalendarHelper.isAvailableDate(localDate)) {
            if (mCalendarHelper.isCurrentMonthOrWeek(localDate)) {
                leftTopTextView.apply {
                    if (allSelectListDate.contains(localDate)) {
                        setTextColor(Color.WHITE)
                        setBackgroundResource(R.drawable.bg_solid_ring_brand_6)
                    } else if (CalendarUtil.isToday(localDate)) {
                        // The background is cleared because a reused cell may still carry the
                        // selected ring.
                        setBackgroundResource(0)
                        setTextColor(itemView.context.resources.getColor(R.color.color_brand_6))
                    } else {
                        setBackgroundResource(0)
                        setTextColor(itemView.context.resources.getColor(R.color.color_text_4))
                    }
                }
            }else{
                // Days from neighbouring months shown in the grid use color_text_2 with no
                // background.
                leftTopTextView.apply {
                    setTextColor(itemView.context.resources.getColor(R.color.color_text_2))
                    setBackgroundResource(0)
                }
            }
        }
    }

    override fun getCalendarItemView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(
            R.layout.meeting_calendar_item, null
        )
        return view
    }

    override fun setICalendarView(iCalendarView: ICalendarView) {
        super.setICalendarView(iCalendarView)
    }

    /**
     * createFromAsset runs when the adapter is constructed, so a missing font asset throws at that
     * point rather than during binding.
     */
    private val font: Typeface = Typeface.createFromAsset(AppContext.application.assets, "fonts/LX-numbers-Regular.otf")
}
