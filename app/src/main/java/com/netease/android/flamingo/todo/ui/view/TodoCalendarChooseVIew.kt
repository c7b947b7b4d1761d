/*
 * Wraps a paged month calendar, a week header and a "year.month" label into one FrameLayout date
 * picker. Each constructor inflates the layout, sets the week labels, check mode, adapter, label
 * font and arrow clicks, and then registers a change listener. That listener rewrites the label on
 * every change that carries a date, and passes the date to action only when the change came from a
 * click. initTime is called after construction to check and start on a given day. action can be
 * set at any time, because the listener reads it on each change.
 */
package com.netease.android.flamingo.todo.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.android.core.util.language.LanguageUtils
import com.netease.android.flamingo.common.ui.calender_widget.WeekBar
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView
import com.netease.android.flamingo.common.ui.calender_widget.calendar.MonthCalendar
import com.netease.android.flamingo.common.ui.calender_widget.constant.CheckModel
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.todo.R
import com.netease.android.flamingo.todo.adapter.CalendarChooseAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate

/**
 * Month calendar with week header, a "year.month" label and paging arrows. action receives a date
 * only for click-driven changes.
 */
class TodoCalendarChooseVIew : FrameLayout {
    /**
     * Set in every constructor. Paging, the checked date and the initial date are all held here,
     * and this view keeps no copy of them.
     */
    private val monthCalendar: MonthCalendar
    /**
     * Rewritten by the change listener on each change that carries a non-null date.
     */
    private val tvTime: TextView
    /**
     * While this is null, date changes only update the label. The listener reads it on each
     * change, so assigning it after construction still takes effect.
     */
    var action: ((LocalDate) -> Unit)? = null

    constructor(context: Context) : super(context) {
        // Each view gets its own adapter instance.
        val adapter = CalendarChooseAdapter()
        // attachToRoot is true, so the inflated children join this FrameLayout. The findViewById
        // lookups below search those children, so inflation must come first.
        LayoutInflater.from(context)
            .inflate(R.layout.todo__calendar_choose_layout, this, true)
        val weekBar =
            findViewById<WeekBar>(R.id.meeting_week_view)
        // English week labels are used only for an English locale; every other locale gets the
        // default array.
        val dayArray =
            if (LanguageUtils.isEnglishLocal()) resources.getStringArray(R.array.core__array_week_eng) else resources.getStringArray(
                R.array.core__array_week
            )

        // Uses the same locale test as the array choice above, so the English array lands in
        // enArray and the default array in zhArray.
        if (LanguageUtils.isEnglishLocal()) weekBar.enArray = dayArray else weekBar.zhArray = dayArray
        monthCalendar = findViewById<MonthCalendar>(R.id.meeting_calendar)
        // Single selection with nothing checked until initTime sets a date.
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        monthCalendar.setCalendarAdapter(adapter)
        tvTime = findViewById<TextView>(R.id.tv_meeting_time)
        // The font is loaded from the app assets on every construction, so this asset path must
        // exist.
        tvTime.typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate.ttf")
        // The arrows are looked up as nullable, so a layout without them still works; clicks page
        // back or forward.
        val arrLeft: View? = findViewById(R.id.left_arrow)
        arrLeft?.setOnClickListener { monthCalendar.toLastPager() }
        val arrRight: View? = findViewById(R.id.right_arrow)
        arrRight?.setOnClickListener { monthCalendar.toNextPager() }

        // Any change whose localDate is null returns at the first line of the listener, leaving
        // both the label and action untouched.
        monthCalendar?.setOnCalendarChangedListener { baseCalendar, year, month, localDate, isClick ->
            //当日期改变的时候，代替原生toolbar显示日期
            val date = localDate ?: return@setOnCalendarChangedListener
            //通过日历的tag获取实例对象，得到初始日期
            val iCalendarView =
                baseCalendar.findViewWithTag<View>(baseCalendar.currentItem) as ICalendarView
            // The page view is found by a tag equal to the pager's current item. Its initial date,
            // if any, sets a provisional label.
            iCalendarView.pagerInitialDate?.let {
                // Month is not padded, so month 3 shows as ".3", not ".03".
                val showTime = String.format("%d.%d", it.year, it.monthOfYear)
                tvTime?.apply {
                    text = showTime
                }
            }
            // Overwrites the label set just above, so the listener's year and month are what stays
            // shown.
            val showTime: String = String.format("%d.%d", year, month)
            // With year 2024 and month 3 the label reads "2024.3". This value is the one left on
            // screen.
            tvTime?.apply {
                text = showTime
            }
            // action receives the listener's non-null date, not the year and month used for the
            // label.
            action?.apply {
                // Only CLICK and CLICK_PAGE reach action; other DateChangeBehavior values only
                // update the label.
                if (isClick === DateChangeBehavior.CLICK || isClick === DateChangeBehavior.CLICK_PAGE) {
                    invoke(date)
                }
            }

        }

    }

    /**
     * Same setup as the single-argument constructor; any change must be made in all three
     * constructors.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // A fresh adapter per view, as in the first constructor.
        val adapter = CalendarChooseAdapter()
        LayoutInflater.from(context)
            .inflate(R.layout.todo__calendar_choose_layout, this, true)
        val weekBar =
            findViewById<WeekBar>(R.id.meeting_week_view)
        val dayArray =
            if (LanguageUtils.isEnglishLocal()) resources.getStringArray(R.array.core__array_week_eng) else resources.getStringArray(
                R.array.core__array_week
            )

        if (LanguageUtils.isEnglishLocal()) weekBar.enArray = dayArray else weekBar.zhArray = dayArray
        monthCalendar = findViewById<MonthCalendar>(R.id.meeting_calendar)
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        monthCalendar.setCalendarAdapter(adapter)
        tvTime = findViewById<TextView>(R.id.tv_meeting_time)
        tvTime.typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate.ttf")
        val arrLeft: View? = findViewById(R.id.left_arrow)
        // The arrows only page the calendar. Any resulting change reaches action only if the
        // calendar reports it as a click behavior.
        arrLeft?.setOnClickListener { monthCalendar.toLastPager() }
        val arrRight: View? = findViewById(R.id.right_arrow)
        arrRight?.setOnClickListener { monthCalendar.toNextPager() }

        // The same listener as in the first constructor: an early return on a null date, the label
        // set twice with the second value kept, then action on click behaviors only.
        monthCalendar?.setOnCalendarChangedListener { baseCalendar, year, month, localDate, isClick ->
            //当日期改变的时候，代替原生toolbar显示日期
            val date = localDate ?: return@setOnCalendarChangedListener
            //通过日历的tag获取实例对象，得到初始日期
            val iCalendarView =
                baseCalendar.findViewWithTag<View>(baseCalendar.currentItem) as ICalendarView
            iCalendarView.pagerInitialDate?.let {
                val showTime = String.format("%d.%d", it.year, it.monthOfYear)
                tvTime?.apply {
                    text = showTime
                }
            }
            val showTime: String = String.format("%d.%d", year, month)
            tvTime?.apply {
                text = showTime
            }
            action?.apply {
                // The reference comparison works on the DateChangeBehavior constants.
                if (isClick === DateChangeBehavior.CLICK || isClick === DateChangeBehavior.CLICK_PAGE) {
                    invoke(date)
                }
            }

        }

    }

    /**
     * Same setup as the other constructors; keep all three in step.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // A fresh adapter per view, as in the other constructors.
        val adapter = CalendarChooseAdapter()
        LayoutInflater.from(context)
            .inflate(R.layout.todo__calendar_choose_layout, this, true)
        val weekBar =
            findViewById<WeekBar>(R.id.meeting_week_view)
        val dayArray =
            if (LanguageUtils.isEnglishLocal()) resources.getStringArray(R.array.core__array_week_eng) else resources.getStringArray(
                R.array.core__array_week
            )

        if (LanguageUtils.isEnglishLocal()) weekBar.enArray = dayArray else weekBar.zhArray = dayArray
        monthCalendar = findViewById<MonthCalendar>(R.id.meeting_calendar)
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
        monthCalendar.setCalendarAdapter(adapter)
        tvTime = findViewById<TextView>(R.id.tv_meeting_time)
        tvTime.typeface =
            Typeface.createFromAsset(context.assets, "fonts/DIN_Alternate.ttf")
        val arrLeft: View? = findViewById(R.id.left_arrow)
        arrLeft?.setOnClickListener { monthCalendar.toLastPager() }
        val arrRight: View? = findViewById(R.id.right_arrow)
        arrRight?.setOnClickListener { monthCalendar.toNextPager() }

        // The same listener as in the other constructors, so a change to its behavior must be
        // copied into all three.
        monthCalendar?.setOnCalendarChangedListener { baseCalendar, year, month, localDate, isClick ->
            //当日期改变的时候，代替原生toolbar显示日期
            val date = localDate ?: return@setOnCalendarChangedListener
            //通过日历的tag获取实例对象，得到初始日期
            val iCalendarView =
                baseCalendar.findViewWithTag<View>(baseCalendar.currentItem) as ICalendarView
            iCalendarView.pagerInitialDate?.let {
                val showTime = String.format("%d.%d", it.year, it.monthOfYear)
                tvTime?.apply {
                    text = showTime
                }
            }
            val showTime: String = String.format("%d.%d", year, month)
            tvTime?.apply {
                text = showTime
            }
            action?.apply {
                // Page changes not reported as CLICK or CLICK_PAGE stop before this call.
                if (isClick === DateChangeBehavior.CLICK || isClick === DateChangeBehavior.CLICK_PAGE) {
                    invoke(date)
                }
            }

        }

    }
    /**
     * time is epoch milliseconds. The date is both checked and passed as the initial date in
     * "yyyy-MM-dd" form; Locale.US keeps the digits ASCII whatever the device locale.
     */
    fun initTime(time: Long) {
        // Joda's LocalDate(long) takes the calendar day of the millisecond instant in Joda's
        // default time zone.
        monthCalendar.setCheckData(LocalDate(time))
        val pattern = "yyyy-MM-dd"
        // A new formatter is built on each call rather than shared. SimpleDateFormat uses the JVM
        // default time zone.
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
        // For a time on 5 March 2024 the string passed is "2024-03-05". The check above is not
        // undone, so the calendar opens on the checked date's month.
        monthCalendar.setInitializeDate(simpleDateFormat.format(Date(time)))
    }

}
