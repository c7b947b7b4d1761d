/*
 * Binds each day cell of a calendar widget. It shows the day number, zero-padded, in a bundled
 * number font, and colours the cell from the CalendarHelper: whether the date is available,
 * whether it falls in the current month or week, and whether it is selected. getCalendarItemView
 * supplies the cell view and onBindView fills it for one date. The ICalendarView passed to
 * setICalendarView is kept in a field.
 */
package com.netease.android.flamingo.common.ui.calender_widget

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.ui.calender_widget.calendar.CalendarAdapterApi
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView
import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper
import org.joda.time.LocalDate

class CalendarChooseAdapter : CalendarAdapterApi() {

    private var iCalendarView: ICalendarView? = null
    /**
     * The font is loaded from assets once per adapter and reused for every cell.
     */
    private var typeface =
        Typeface.createFromAsset(AppContext.application.assets, "fonts/LX-numbers-Regular.otf")

    /**
     * For example, 7 becomes "07" and 12 stays "12".
     */
    private fun transform00(time: Int): String {
        return if (time in 0..9) {
            "0$time"
        } else {
            time.toString()
        }
    }

    override fun onBindView(
        mCalendarHelper: CalendarHelper,
        position: Int,
        itemView: View,
        localDate: LocalDate
    ) {
        val mAllSelectDateList = mCalendarHelper.allSelectListDate
        val dayView = itemView.findViewById(R.id.meeting_calendar_item_time) as TextView
        dayView.typeface = typeface
        dayView.text = transform00(localDate.dayOfMonth)
        // For unavailable dates only the text and font are set. Colour and background stay as the
        // layout default or as a reused view last left them.
        if (!mCalendarHelper.isAvailableDate(localDate)) {
            return
        }
        if (mCalendarHelper.isCurrentMonthOrWeek(localDate)) {
            dayView.setTextColor(getColor(R.color.black))
            // A selected date gets the checked background and white text, which overrides the
            // black set just above. Unselected dates clear the background to 0, so a reused cell
            // drops an earlier highlight.
            if (mAllSelectDateList.contains(localDate)) {
                dayView.setBackgroundResource(R.drawable.sirius__bg_calendar_checked)
                dayView.setTextColor(getColor(R.color.white))
            } else {
                dayView.setBackgroundResource(0)
            }
        } else {
            // Dates outside the current month or week are greyed and never highlighted, even if
            // they are in the selection list.
            dayView.setTextColor(getColor(R.color.c_A3A3A3))
            dayView.setBackgroundResource(0)
        }
    }

    override fun getCalendarItemView(context: Context): View {
        // Inflating with a null parent means the root's XML layout parameters are not applied, so
        // the calling calendar view sets the cell's size.
        return LayoutInflater.from(context).inflate(R.layout.sirius__calendar_item, null)
    }

    override fun setICalendarView(iCalendarView: ICalendarView?) {
        this.iCalendarView = iCalendarView
    }
}
