/*
 * Draws each day cell of a calendar picker. The cell layout is inflated, and the day of month is
 * written as two digits in a font loaded from the app's assets. The cell is then styled using the
 * CalendarHelper: unavailable dates keep only their number, dates in the current month or week are
 * black or checked if selected, and other dates are grey. The ICalendarView passed in is stored on
 * the adapter.
 */
package com.netease.android.flamingo.todo.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getColor
import com.netease.android.flamingo.common.ui.calender_widget.calendar.CalendarAdapterApi
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView
import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper
import com.netease.android.flamingo.todo.R
import org.joda.time.LocalDate

class CalendarChooseAdapter : CalendarAdapterApi() {


    /**
     * Pads single digits with a leading zero, so day 7 becomes "07" and day 15 stays "15".
     */
    private fun transform00(value: Int) = if (value in 0..9) "0$value" else "$value"
    private var iCalendarView: ICalendarView? = null
    /**
     * Loaded once per adapter instance and shared by every cell it binds.
     */
    private var typeface: Typeface =
        Typeface.createFromAsset(
            AppContext.application.assets,
            "fonts/DIN_Alternate.ttf"
        )

    override fun getCalendarItemView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.todo__calendar_item, null)
    }

    override fun onBindView(
        mCalendarHelper: CalendarHelper,
        position: Int,
        itemView: View,
        localDate: LocalDate
    ) {
        // Selection is read from the helper on each bind, so cells reflect its current selected
        // dates.
        val selectedData = mCalendarHelper.allSelectListDate
        val textView = itemView.findViewById<TextView>(R.id.meeting_calendar_item_time)
        textView.typeface = typeface
        textView.text = transform00(localDate.dayOfMonth)
        // 不可用的日期不再处理颜色和背景
        if (!mCalendarHelper.isAvailableDate(localDate)) {
            return
        }
        // 当期月显示
        if(mCalendarHelper.isCurrentMonthOrWeek(localDate)){
            textView.setTextColor(getColor(R.color.black))
            if(selectedData.contains(localDate)){
                textView.setBackgroundResource(R.drawable.todo__bg_calendar_checked)
                // Overrides the black set above so the number stays readable on the checked
                // drawable.
                textView.setTextColor(getColor(R.color.white))
            }else {
                // Resource 0 removes any background, clearing a checked drawable set by an earlier
                // bind.
                textView.setBackgroundResource(0)
            }
        }
        // 非本期的日期显示
        else{
            textView.setTextColor(getColor(R.color.c_A3A3A3))
            textView.setBackgroundResource(0)
        }



    }

    override fun setICalendarView(iCalendarView: ICalendarView?) {
        this.iCalendarView = iCalendarView
    }

}
