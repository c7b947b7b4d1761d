/*
 * Shows a month-grid calendar that merges schedule lists from CalendarManager's LiveData into one
 * shared list, hands that list to the adapter and redraws the visible page. Tapping a day adds a
 * marker item flagged isShowClose to the list. Markers survive data reloads and are removed before
 * each new selection, or when the adapter calls back. Paging past the loaded time range asks
 * CalendarManager for earlier or later data, and the isRefresh and isLoadMore flags block repeat
 * requests until the schedules observer clears them. The parent fragment is cast both to
 * SwipeRefreshLayout.OnRefreshListener and to CalendarTabFragment, so it must be both.
 */
package com.netease.android.flamingo.calender.ui.home

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.log.Logger
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.MonthCalendarAdapter
import com.netease.android.flamingo.calender.databinding.MonthCalendarLayoutBinding
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 月日历
 *
 */
class MonthCalendarFragment : BaseViewBindingFragment<MonthCalendarLayoutBinding>() {

    companion object {
        const val TAG = "tag--MonthCalendarFragment---"
        const val INVALID_POINTER = -1
    }

    /**
     * 当前选中的日期
     */
    private lateinit var selectDate: LocalDate

    private val monthCalendarAdapter by lazy {
        // Whenever the adapter invokes this callback, marker items are dropped and the calendar is
        // redrawn.
        MonthCalendarAdapter(this) {
            removeSelectDate()
            notifyCalendar()
        }
    }


    /**
     * Holds the loaded schedules plus any marker items, and is passed as-is to the adapter on
     * every notifyCalendar.
     */
    private var dataList = CopyOnWriteArrayList<ScheduleRealItem>()
    /**
     * Stays null until the first date change, so earlier notifies only update the adapter and
     * redraw no page view.
     */
    private var iCalendarMonthView: ICalendarView? = null

    private var isLoadMore = false
    private var isRefresh = false


    private fun initObserver() {

        // Both schedule sources replace the non-marker items, so whichever LiveData fired last
        // decides what is shown.
        CalendarManager.systemSchedulesLiveData.observe(this) {
            bindData(emptyList<ScheduleRealItem>() + it)
        }

        CalendarManager.schedulesLiveData.observe(this) {
            // Loading state ends before the email check, so a response for another account stops
            // the spinner and unblocks paging but its data is ignored.
            viewBinding.refreshLayout.isRefreshing = false
            isLoadMore = false
            isRefresh = false
            if (it.email != AccountManager.email) {
                return@observe
            }

            val list = emptyList<ScheduleRealItem>() + it.data
            bindData(list)

            val params = hashMapOf(
                "source" to it.sourceEnum.toString(),
                "eventCount" to "${list.size}",
                "actionLoad" to it.state.toString()
            )
            CalendarApmTool.initCostZ("month", params)
        }

        CalendarManager.capacityLruLiveData.observe(this) {
            // Removes the evicted events from the adapter only and redraws the current page.
            monthCalendarAdapter.removeMonthEvents(it.data)
            iCalendarMonthView?.notifyCalendarView()
        }

        // 农历切换监听，农历状态改变时，刷新日历，日历内数字改变
        LiveEventBus.get<Any>("LUNAR_CHANGE_EVENT_KEY").observe(this) {
            notifyCalendar()
        }
    }

    private fun initView() {

        viewBinding.refreshLayout.setColorSchemeResources(R.color.color_brand_6)
        viewBinding.refreshLayout.setOnRefreshListener {
            ((parentFragment) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }
        viewBinding.monthCalendar.setCalendarAdapter(monthCalendarAdapter)

        selectDate = LocalDate.now(CalendarManager.TIME_ZONE)

        viewBinding.weekBarLayout.updateWeekSelectUi(selectDate)
    }

    private fun bindData(it: List<ScheduleRealItem>) {
        // 保留showClose的数据，其余数据替换为新数据
        val showCloseData = dataList.filter { scheduleRealItem ->
            scheduleRealItem.isShowClose
        }
        dataList.clear()
        dataList.addAll(showCloseData)

        dataList.addAll(it)
        notifyCalendar()
    }

    fun notifyCalendar() {
        // Sends the whole list, markers included, then redraws only the page view found at the
        // last date change.
        monthCalendarAdapter.setMonthEvents(dataList)
        iCalendarMonthView?.notifyCalendarView()
    }

    private fun pagerSwitch() {
        val pagerDates = viewBinding.monthCalendar.currPagerDateList
        if (pagerDates != null) {
            val startDate = pagerDates.first()
            val endDate = pagerDates.last()
            // Only the first and last dates of the visible page are compared, each taken as
            // midnight in CalendarManager.TIME_ZONE.
            val startTime =
                DateTime(startDate.year, startDate.monthOfYear, startDate.dayOfMonth, 0, 0, 0, CalendarManager.TIME_ZONE).millis
            val endTime =
                DateTime(endDate.year, endDate.monthOfYear, endDate.dayOfMonth, 0, 0, 0, CalendarManager.TIME_ZONE).millis


            // Because of the else-if, one page change triggers at most one load, and earlier data
            // wins when the page overruns both ends. Example: a page starting before listTopTime
            // calls loadPrevious once, then further paging cannot call it again until a schedules
            // update resets isRefresh.
            if (startTime < CalendarManager.listTopTime.millis && !isRefresh) {
                isRefresh = true
                parentFragment().startAnimation()
                CalendarManager.loadPrevious()
            } else if (endTime > CalendarManager.listBottomTime.millis && !isLoadMore) {
                isLoadMore = true
                parentFragment().startAnimation()
                CalendarManager.loadFuture()
            }
        }
    }

    /**
     * 删除显示的ItemEvent
     */
    fun removeSelectDate() {
        val showCloseData = dataList.filter {
            it.isShowClose
        }
        dataList.removeAll(showCloseData)
    }

    private fun showContentDialog(selectDate: LocalDate) {
        // No marker is added while the fragment is not resumed, so date changes fired in the
        // background leave the list unchanged.
        if (isResumed) {
            val itemEvent = ScheduleRealItem()
            itemEvent.localDate = selectDate
            itemEvent.isShowClose = true
            dataList.add(itemEvent)
        }
    }


    fun clearAndReset() {
        // This clears markers too, and the adapter gets the now-empty list before the calendar
        // jumps to today.
        dataList.clear()
        monthCalendarAdapter.setMonthEvents(dataList)
        val today = LocalDate.now(CalendarManager.TIME_ZONE)
        viewBinding.monthCalendar.jumpDate(today.year, today.monthOfYear, today.dayOfMonth)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        monthCalendarAdapter.inMagicWindowFitSize()
        Logger.e("ooooo-----------" + requireActivity().resources.configuration)
    }

    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initView()
        initCalendarListener()
        initObserver()
    }

    override fun initViewBinding(): MonthCalendarLayoutBinding {
        return MonthCalendarLayoutBinding.inflate(layoutInflater)
    }

    private fun initCalendarListener() {

        viewBinding.monthCalendar.setOnCalendarChangedListener { view, year, month, day, behavior ->
            if (day == null) {
                return@setOnCalendarChangedListener
            }

            // The current page view is found by a tag equal to the pager's current item index.
            iCalendarMonthView = view.findViewWithTag(view.currentItem)

            // Removing the old marker first means a click leaves just one marker, on the new day,
            // while plain paging leaves none.
            removeSelectDate()
            when (behavior) {
                DateChangeBehavior.CLICK -> {
                    showContentDialog(day)
                    EventTracker.trackEvent("schedule_month_click")
                }
                DateChangeBehavior.CLICK_PAGE -> {
                    showContentDialog(day)
                    EventTracker.trackEvent("schedule_month_click")
                    pagerSwitch()
                }
                DateChangeBehavior.PAGE -> {
                    pagerSwitch()
                }
                else -> {
                }
            }

            // The selection is stored and sent to the parent for every non-null behavior,
            // including ones the when block ignores.
            selectDate = day

            parentFragment().setSelectYearMonth(day)
            notifyCalendar()
        }
    }

    private fun parentFragment(): CalendarTabFragment {
        return ((parentFragment) as CalendarTabFragment)
    }


    fun getMonthViewHeight(): Int {
        return viewBinding.monthCalendar.height
    }

    fun stopRefresh() {
        viewBinding.refreshLayout.isRefreshing = false
    }

    fun tabSelectChange(now: LocalDate, behavior: DateChangeBehavior) {
        viewBinding.monthCalendar.jump(now, true, behavior)
    }
}
