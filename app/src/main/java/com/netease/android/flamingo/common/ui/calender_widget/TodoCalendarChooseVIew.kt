/*
 * Shows a month calendar picker with back and forward arrow buttons and a "year.month" header
 * label. Each constructor runs the same setup: single-check mode with no default check, a
 * CalendarChooseAdapter, a digit font for the label, arrow clicks that page the calendar, and a
 * change listener. Every page turn or click goes through onCalendarChanged, which rewrites the
 * label, may hide the back arrow, and passes clicked dates to action. initTime seeds the checked
 * date, the label and needLegalCheck, and when that flag is set it limits the range to start at
 * the given date.
 */
package com.netease.android.flamingo.common.ui.calender_widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.android.core.util.TimeFormatter
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.R
import com.netease.android.flamingo.common.databinding.SiriusCalendarChooseLayoutBinding
import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView
import com.netease.android.flamingo.common.ui.calender_widget.calendar.MonthCalendar
import com.netease.android.flamingo.common.ui.calender_widget.constant.CheckModel
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate

/**
 * 日历选择组件
 *
 */
class TodoCalendarChooseVIew : FrameLayout {

    /**
     * When true, onCalendarChanged hides the back arrow whenever the changed date is in the
     * current month; initTime overwrites this field.
     */
    var needLegalCheck = false

    /**
     * 日期选中的回调
     */
    var action: ((LocalDate) -> Unit)? = null

    /**
     * 控件视图绑定
     */
    private val viewBinding =
        SiriusCalendarChooseLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 日历控件
     */
    private val monthCalendar: MonthCalendar = findViewById(R.id.meeting_calendar)
    /**
     * viewBinding inflates into this view with attachToRoot true, and property initializers run
     * before every constructor body, so both lookups find their views.
     */
    private val tvTime: TextView = findViewById(R.id.tv_meeting_time)

    /**
     * 构造方法
     */
    constructor(context: Context) : super(context) {
        // The three constructors repeat this setup line for line, so any change must be made in
        // all of them.
        val adapter = CalendarChooseAdapter()
        monthCalendar.checkMode = CheckModel.SINGLE_DEFAULT_UNCHECKED
        monthCalendar.setCalendarAdapter(adapter)
        tvTime.typeface = Typeface.createFromAsset(context.assets, "fonts/LX-numbers-Regular.otf")

        // The left arrow image is turned half a circle.
        viewBinding.leftArrow.rotation = 180f
        viewBinding.leftArrow.setOnClickListener { toPreviousPage(this, it) }
        viewBinding.rightArrow.setOnClickListener { toNextPage(this, it) }
        // Each page change or date click is routed to onCalendarChanged together with this view.
        monthCalendar?.setOnCalendarChangedListener { baseCalendar, year, month, localDate, behavior ->
            onCalendarChanged(
                this,
                baseCalendar,
                year,
                month,
                localDate,
                behavior
            )
        }
    }


    /**
     * 构造方法
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val adapter = CalendarChooseAdapter()
        monthCalendar.checkMode = CheckModel.SINGLE_DEFAULT_UNCHECKED
        monthCalendar.setCalendarAdapter(adapter)
        tvTime.typeface = Typeface.createFromAsset(context.assets, "fonts/LX-numbers-Regular.otf")
        viewBinding.leftArrow.rotation = 180f
        viewBinding.leftArrow.setOnClickListener { toPreviousPage(this, it) }
        viewBinding.rightArrow.setOnClickListener { toNextPage(this, it) }
        monthCalendar?.setOnCalendarChangedListener { baseCalendar, year, month, localDate, behavior ->
            onCalendarChanged(
                this,
                baseCalendar,
                year,
                month,
                localDate,
                behavior
            )
        }
    }

    /**
     * 构造方法
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
        super(context, attributeSet, defStyleAttr) {
        val adapter = CalendarChooseAdapter()
        monthCalendar.checkMode = CheckModel.SINGLE_DEFAULT_UNCHECKED
        monthCalendar.setCalendarAdapter(adapter)
        tvTime.typeface = Typeface.createFromAsset(context.assets, "fonts/LX-numbers-Regular.otf")
        viewBinding.leftArrow.rotation = 180f
        viewBinding.leftArrow.setOnClickListener { toPreviousPage(this, it) }
        viewBinding.rightArrow.setOnClickListener { toNextPage(this, it) }
        monthCalendar?.setOnCalendarChangedListener { baseCalendar, year, month, localDate, behavior ->
            onCalendarChanged(
                this,
                baseCalendar,
                year,
                month,
                localDate,
                behavior
            )
        }
    }


    /**
     * 月份翻页或日期变化时的回调
     */
    private fun onCalendarChanged(
        view: TodoCalendarChooseVIew,
        baseCalendar: BaseCalendar,
        year: Int,
        month: Int,
        localDate: LocalDate?,
        behavior: DateChangeBehavior
    ) {
        // With no date, nothing happens: the label and the arrow stay as they are, and action is
        // not called.
        if (localDate == null) {
            return
        }
        // INVISIBLE keeps the arrow's space in the layout, so the header does not shift. Paging
        // back into the current month hides it, and paging to any other month shows it again.
        if (view.needLegalCheck) { // 如果不能定过时的会议
            // 当月已过不可点击前翻按钮
            view.viewBinding.leftArrow.visibility =
                if (TimeFormatter.isSameMonth(localDate.toDate().time, nowMillis())) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
        }
        // Pages are tagged with their item index, so the tag currentItem finds the visible page,
        // which must implement ICalendarView.
        val currentPageCalendar: View = baseCalendar.findViewWithTag<View>(baseCalendar.currentItem)
        if ((currentPageCalendar as ICalendarView).pagerInitialDate != null) {
            val startDate = currentPageCalendar.pagerInitialDate
            // "%d.%d" has no zero padding, so month 3 shows as "3" after the dot.
            val sb2 = String.format(
                "%d.%d",
                *arrayOf(
                    startDate.year, startDate.monthOfYear
                )
            )

            view.tvTime?.text = sb2
        }
        // This assignment replaces the text set from the page's initial date just above, so the
        // listener's year and month are what the user sees.
        val sb =
            String.format("%d.%d", *arrayOf(year, month))
        view.tvTime?.text = sb

        view.action?.let {
            // Only CLICK and CLICK_PAGE changes reach action; every other behavior updates only
            // the label and the arrow.
            if (behavior == DateChangeBehavior.CLICK || behavior == DateChangeBehavior.CLICK_PAGE) {
                // 回调
                it.invoke(localDate)
            }
        }
    }

    /**
     * 点击前翻按钮回调
     */
    private fun toPreviousPage(view: TodoCalendarChooseVIew, clicked: View) {
        view.monthCalendar.toLastPager()
    }

    /**
     * 点击后翻按钮回调
     */
    private fun toNextPage(view: TodoCalendarChooseVIew, clicked: View) {
        view.monthCalendar.toNextPager()
    }

    /**
     * Same as initTime(time, false): no range limit, and the back arrow stays visible.
     */
    fun initTime(time: Long) {
        this.initTime(time, false)
    }

    fun initTime(time: Long, needLegalCheck: Boolean) {
        // Joda's LocalDate(long) reads the millis in the default time zone.
        this.monthCalendar.setCheckData(LocalDate(time))
        // Locale.US keeps the digits ASCII in the "yyyy-MM-dd" string that initializeDate and
        // setDateInterval take.
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(time))
        this.monthCalendar.initializeDate = date
        this.tvTime.text = TimeFormatter.simpleDateFormatForCalendarNoDay(time)
        // The flag is stored here so that later onCalendarChanged calls follow it.
        this.needLegalCheck = needLegalCheck
        if (needLegalCheck) { //如果需要进行合法性检查，则过去时间不允许前翻翻页
            // This only hides the arrow; if time falls in another month, the arrow keeps its
            // current visibility.
            if (TimeFormatter.isSameMonth(time, nowMillis())) {
                this.viewBinding.leftArrow.visibility = INVISIBLE
            }
            // Dates before the given date fall outside the allowed range.
            this.monthCalendar.setDateInterval(
                date,
                "2099-12-31"
            )
        }
    }

    /**
     * Changes only the checked date; initializeDate, needLegalCheck and the range limit stay as
     * initTime left them.
     */
    fun setTime(time: Long) {
        this.monthCalendar.setCheckData(LocalDate(time))
    }
}
