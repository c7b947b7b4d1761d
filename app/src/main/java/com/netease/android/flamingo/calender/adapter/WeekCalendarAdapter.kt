/*
 * Draws each day cell of a week calendar strip. onBindView builds a year-month-day key to look up
 * an event dot, sorts the date into past, today or future, and hands off to onBind, which sets the
 * day number, the optional lunar line, the colours and a ring for selected dates. Callers fill the
 * shared dot set through setEventDots, and its keys must match the key format built in onBindView.
 */
package com.netease.android.flamingo.calender.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.netease.android.core.AppContext
import com.netease.android.core.extension.autoVisibility
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateType
import com.netease.android.flamingo.common.ui.calender_widget.helper.CalendarHelper
import com.netease.android.flamingo.common.ui.calender_widget.utils.CalendarUtil
import java.util.concurrent.CopyOnWriteArraySet
import org.joda.time.LocalDate

class WeekCalendarAdapter(val context: Context) : CalenderAdapter() {

    /**
     * Loaded once per adapter from the app assets and used for every day number.
     */
    private val font =
        Typeface.createFromAsset(context.assets, "fonts/LX-numbers-Regular.otf")

    /**
     * Holds the keys of the days that show a dot; an entry only matches if it has the unpadded
     * year-month-day form built in onBindView.
     */
    var eventDots = CopyOnWriteArraySet<String>()

    /**
     * Typeface and background are reset before branching, so the branches only add styling;
     * otherwise a cell last drawn as selected today would keep its bold text and ring.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun onBind(
        itemView: View, currentLocalDate: LocalDate, totalCheckedDateList: List<LocalDate>, type: DateType, hasDot: Boolean
    ) {
        val tvGregorian = itemView.findViewById<TextView>(R.id.tvGregorian)
        val tvLunar = itemView.findViewById<TextView>(R.id.tvLunar)
        tvGregorian.text = currentLocalDate.dayOfMonth.toString()
        tvGregorian.typeface = font
        val ivDot: View = itemView.findViewById(R.id.redDot)
        ivDot.autoVisibility(hasDot, false)
        tvGregorian.typeface = font
        tvLunar.typeface = Typeface.DEFAULT
        tvGregorian.background = null
        // Past dates use the same muted colour for both lines, and selection only adds a ring
        // without changing the text.
        if (type == DateType.PREVIOUS) {// 日历上前一天日期
            tvGregorian.setTextColor(AppContext.getColor(R.color.color_text_2))
            setLunar(tvLunar, currentLocalDate, AppContext.getColor(R.color.color_text_2))
            if (totalCheckedDateList.contains(currentLocalDate)) {
                tvGregorian.setBackgroundResource(R.drawable.bg_solid_ring_fill_3)
            }
        } else if (type == DateType.TODAY) {// 日历上今天日期
            tvGregorian.setTextColor(AppContext.getColor(R.color.color_brand_6))
            setLunar(tvLunar, currentLocalDate, AppContext.getColor(R.color.color_brand_6))
            // Only this branch lets selection change the text as well: a white bold number and
            // bold lunar text over the brand ring.
            if (totalCheckedDateList.contains(currentLocalDate)) {
                // 当日即选中，又是今天
                tvGregorian.setBackgroundResource(R.drawable.bg_solid_ring_brand_6)
                tvGregorian.setTextColor(AppContext.getColor(R.color.white))
                tvGregorian.typeface = Typeface.DEFAULT_BOLD
                tvLunar.typeface = Typeface.DEFAULT_BOLD
            }
        } else {
            tvGregorian.setTextColor(AppContext.getColor(R.color.color_text_5))
            setLunar(tvLunar, currentLocalDate, AppContext.getColor(R.color.color_text_2))
            if (totalCheckedDateList.contains(currentLocalDate)) {
                tvGregorian.setBackgroundResource(R.drawable.bg_solid_ring_fill_3)
            }
        }
    }

    /**
     * Follows the global lunar setting; when it is off, the lunar view is GONE, so the cell takes
     * no space for it and the colour argument goes unused.
     */
    private fun setLunar(tvLunar: TextView, localDate: LocalDate, @ColorInt textColor: Int) {
        if (CalendarManager.showLunar()) {
            tvLunar.visibility = View.VISIBLE
            tvLunar.text = CalendarUtil.getCalendarDate(localDate).lunar.lunarOnDrawStr
            tvLunar.setTextColor(textColor)
        } else {
            tvLunar.visibility = View.GONE
        }
    }

    override fun onBindView(mCalendarHelper: CalendarHelper, position: Int, itemView: View, localDate: LocalDate) {
        // Fields are not zero-padded, so month 3, day 5 ends in -3-5, not -03-05; keys passed to
        // setEventDots must be built the same way.
        val key = String.format("%d-%d-%d", localDate.year, localDate.monthOfYear, localDate.dayOfMonth)
        val hasDot = eventDots.contains(key)
        // Dates the helper reports as unavailable are not bound here. Past is tested before today,
        // so each date lands in exactly one branch.
        if (mCalendarHelper.isAvailableDate(localDate)) {
            if (CalendarUtil.isPreviousDay(localDate)) { // 之前的日期
                onBind(itemView, localDate, mCalendarHelper.allSelectListDate, DateType.PREVIOUS, hasDot)
            } else if (CalendarUtil.isToday(localDate)) { // 判断显示当前日期
                onBind(itemView, localDate, mCalendarHelper.allSelectListDate, DateType.TODAY, hasDot)
            } else {
                onBind(itemView, localDate, mCalendarHelper.allSelectListDate, DateType.FUTURE, hasDot)
            }
        }

    }

    /**
     * Replaces every dot: the set is cleared first, so null or an empty list removes all dots.
     */
    fun setEventDots(dots: List<String>?) {
        eventDots.clear()
        if (dots.isNullOrEmpty()) {
            return
        }
        eventDots.addAll(dots)
    }


    override fun getCalendarItemView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.calendar_item, null)
    }

    override fun setICalendarView(iCalendarView: ICalendarView) {
        super.setICalendarView(iCalendarView)
    }

}
