/*
 * Shows a scrollable list of schedules next to a week calendar and keeps the two in step. Schedule
 * data arrives through CalendarManager LiveData and passes through bindData into the list adapter,
 * the week calendar's event dots and alignPosition, which scrolls the list. Tapping or paging the
 * week strip scrolls the list to that day and asks CalendarManager for earlier or later pages when
 * the day lies outside listTopTime..listBottomTime. When scrolling stops, the date of the first
 * visible schedule moves the week calendar back. selectDate, scrollState, lastEmptyItem and
 * pageScrollLoading are shared by these paths.
 */
package com.netease.android.flamingo.calender.ui.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ListCalendarAdapter
import com.netease.android.flamingo.calender.adapter.WeekCalendarAdapter
import com.netease.android.flamingo.calender.databinding.CalenderHomeFragmentLayoutBinding
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.CalendarManager.TIME_ZONE
import com.netease.android.flamingo.calender.utils.ScheduleHandler
import com.netease.android.flamingo.calender.viewmodels.DataResult
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDate.now
import com.jeremyliao.liveeventbus.LiveEventBus

class ListCalendarFragment : BaseViewBindingFragment<CalenderHomeFragmentLayoutBinding>(),
    FakeStatusBar {

    internal lateinit var selectDate: LocalDate
    /**
     * Placeholder that dealEmpty inserted last; it is removed on the next dealEmpty call before a
     * new one is added.
     */
    private var lastEmptyItem: ScheduleRealItem = ScheduleRealItem()

    /**
     * One "y-m-d" string per list item, without zero padding; an item with no start time gives
     * "null-null-null".
     */
    private val scheduleDots: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    private val listCalendarAdapter: ListCalendarAdapter by lazy { ListCalendarAdapter() }
    private val weekCalendarAdapter: WeekCalendarAdapter by lazy {
        WeekCalendarAdapter(
            requireContext()
        )
    }

    /**
     * Last RecyclerView scroll state; code-driven scrolls set it to -1 so the idle check in
     * onScrolled fails and they do not move the week calendar back.
     */
    private var scrollState: Int = -1
    /**
     * Position last used to sync the week calendar, so the same first visible item does not
     * trigger repeated jumps.
     */
    internal var lastFirstVisiblePosition = -1
    /**
     * Set when calendarChanged requests a page and cleared in onSchedulesLoaded, so paging the
     * week strip cannot stack several loads.
     */
    private var pageScrollLoading = false
    private var firstScroll = true

    override fun initViewBinding(): CalenderHomeFragmentLayoutBinding {
        return CalenderHomeFragmentLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Listeners and observers are registered before the adapters are attached; selectDate is only
     * assigned at the end, in initData.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        initWeekCalendarListener()
        initLoadListener()
        initRvScrollListener()
        initVmObserver()
        initView()
        initData()
    }

    /**
     * Moves the week bar highlight to today each time the fragment resumes.
     */
    override fun onResume() {
        super.onResume()
        val today = now(TIME_ZONE)
        viewBinding.weekBarLayout.updateWeekSelectUi(today)
    }

    private fun initData() {
        selectDate = now(TIME_ZONE)
    }

    private fun initWeekCalendarListener() {
        viewBinding.weekCalendar.setOnCalendarChangedListener { _, year, _, selectedDate, behavior ->
            notifyWeekCalendar()
            selectedDate?.run {
                // Compares year and day of year only, so reselecting the same day does not scroll
                // the list or update the parent.
                if (selectDate.year != year || selectDate.dayOfYear != dayOfYear) {
                    selectDate = selectedDate
                    parentFragment().setSelectYearMonth(selectedDate)
                    calendarChanged(behavior, selectedDate)
                }
            }
        }
    }

    private fun initRvScrollListener() {
        val layoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager

        viewBinding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrollState = newState
                    if (firstScroll) {
                        firstScroll = false
                        EventTracker.trackEvent("schedule_list_slide")
                    }
                    // With scrollState now IDLE, this routes into the private onScrolled so the
                    // week calendar syncs once the list settles.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        onScrolled(recyclerView, 0, 0)
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // During dragging or settling this does nothing, because the private
                    // onScrolled acts only in the idle state.
                    onScrolled(layoutManager)
                }
            }
        )
    }

    private fun initLoadListener() {
        val refreshLayout = viewBinding.refreshLayout
        // Pull down loads earlier schedules, pull up later ones; both indicators are finished in
        // onSchedulesLoaded.
        refreshLayout.setOnRefreshListener { CalendarManager.loadPrevious() }
        refreshLayout.setOnLoadMoreListener { CalendarManager.loadFuture() }
    }

    private fun initView() {
        viewBinding.weekCalendar.setCalendarAdapter(weekCalendarAdapter)
        viewBinding.recyclerView.adapter = listCalendarAdapter
        viewBinding.refreshFooter.setFooterText(
            getString(R.string.calendar__s_footer_text)
        )
        viewBinding.refreshLayout.setHeaderHeight(60f)
    }

    private fun initVmObserver() {
        with(CalendarManager) {
            systemSchedulesLiveData.observe(this@ListCalendarFragment) { onSystemSchedulesChanged(it) }
            schedulesLiveData.observe(this@ListCalendarFragment) { onSchedulesLoaded(it) }
            capacityLruLiveData.observe(this@ListCalendarFragment) { onCapacityChanged(it) }
        }
        // A lunar display change only redraws the list and calendar; no data is reloaded.
        LiveEventBus.get<Any>("LUNAR_CHANGE_EVENT_KEY").observe(this) { onLunarChanged(it) }
    }

    /**
     * LOAD_FUTURE keeps the current position; LOAD_PREVIOUS keeps the item that was on top flush
     * at the top so new items appear above it; other states scroll to selectDate, or for INIT_LOAD
     * reset to today and scroll to the last overdue item, then move the week calendar.
     */
    private fun alignPosition(
        state: StateEnum,
        value: ScheduleRealItem?
    ) {
        if (state == StateEnum.INIT_LOAD) {
            selectDate = now(TIME_ZONE)
        }
        dealEmpty(selectDate)
        val list = dataList()
        when (state) {
            StateEnum.LOAD_FUTURE -> {}
            StateEnum.LOAD_PREVIOUS -> {
                if (list.isNotEmpty() && value != null) {
                    val index = list.indexOf(value)
                    if (index != -1) {
                        scrollState = -1
                        // Followed by scrollToPositionWithOffset with offset 0 so the item sits
                        // exactly at the top edge rather than merely on screen.
                        viewBinding.recyclerView.scrollToPosition(index)
                        (viewBinding.recyclerView.layoutManager as LinearLayoutManager)
                            .scrollToPositionWithOffset(index, 0)
                    }
                }
            }

            else -> {
                val pos = if (state == StateEnum.INIT_LOAD) null else selectDate
                scrollToPos(pos)
                viewBinding.weekCalendar.jumpDate(
                    selectDate.year,
                    selectDate.monthOfYear,
                    selectDate.dayOfMonth
                )
            }
        }
    }

    private fun bindData(
        data: List<ScheduleRealItem>?,
        state: StateEnum,
    ) {
        // Flags must be set before setData, because scrollToPos(null) searches for them
        // afterwards.
        markLastOverdue(data)
        // Taken before setData replaces dataList; only a LOAD_PREVIOUS on a non-empty list has an
        // anchor to keep.
        val topTime =
            if (dataList().isEmpty() || state != StateEnum.LOAD_PREVIOUS) null
            else dataList()[0]
        val nList = data ?: ArrayList()
        listCalendarAdapter.setData(nList)
        notifyScheduleDot(nList.toMutableList())
        alignPosition(state, topTime)
    }

    private fun calendarChanged(behavior: DateChangeBehavior, adapterDate: LocalDate) {
        if (behavior == DateChangeBehavior.CLICK
            || behavior == DateChangeBehavior.PAGE
            || behavior == DateChangeBehavior.INITIALIZE
        ) {
            // While the user is dragging the list, calendar changes do not yank it to another day.
            if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                dealEmpty(adapterDate)
                scrollToPos(adapterDate)
                // INITIALIZE only scrolls; it never requests a page.
                if (behavior != DateChangeBehavior.INITIALIZE) {
                    // Midnight of the chosen day in TIME_ZONE; a day before listTopTime loads
                    // earlier data, one after listBottomTime loads later data, anything in between
                    // loads nothing.
                    val selectTime = DateTime(
                        adapterDate.year, adapterDate.monthOfYear, adapterDate.dayOfMonth, 0, 0, 0,
                        TIME_ZONE
                    ).millis
                    val topTime = CalendarManager.listTopTime.millis
                    val bottomTime = CalendarManager.listBottomTime.millis
                    when {
                        selectTime < topTime && !pageScrollLoading -> {
                            pageScrollLoading = true
                            CalendarManager.loadPrevious()
                        }

                        selectTime > bottomTime && !pageScrollLoading -> {
                            pageScrollLoading = true
                            CalendarManager.loadFuture()
                        }
                    }
                }
            }
        }
    }

    private fun dealEmpty(adapterDate: LocalDate?) {
        if (lastEmptyItem.item != null) {
            listCalendarAdapter.remove(lastEmptyItem)
        }
        // When fetchEmpty returns a placeholder, it is inserted at the returned index and
        // remembered for later removal.
        ScheduleHandler.fetchEmpty(dataList(), adapterDate)?.run {
            listCalendarAdapter.appendData(index, item)
            lastEmptyItem = item
        }
    }

    // 滚动停止后，根据首个可见日程同步周历的选中日期
    private fun onScrolled(layoutManager: LinearLayoutManager) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // Launched on the main dispatcher, so the visible position is read after the current
            // scroll callback has returned.
            MainScope().launch {
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                // Skips when no item is visible or the same item was already synced.
                if (firstVisiblePosition != lastFirstVisiblePosition && firstVisiblePosition != -1) {
                    if (dataList().size > firstVisiblePosition) {
                        // Items without a start time are skipped and lastFirstVisiblePosition
                        // stays unchanged, so the check repeats on the next idle.
                        dataList()[firstVisiblePosition].item?.time?.start?.let { start ->
                            if (start.y != selectDate.year
                                || start.m != selectDate.monthOfYear
                                || start.d != selectDate.dayOfMonth
                            ) {
                                // The API behavior makes calendarChanged ignore this jump, so the
                                // list is not scrolled back in response to its own scrolling.
                                viewBinding.weekCalendar.jump(
                                    LocalDate(start.y, start.m, start.d),
                                    true,
                                    DateChangeBehavior.API
                                )
                            }
                            lastFirstVisiblePosition = firstVisiblePosition
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls to the first item whose start day equals date, or with a null date to the item
     * flagged isLastOverdue; if none matches, the list does not move.
     */
    private fun scrollToPos(date: LocalDate?) {
        val events = dataList()
        for (i in events.indices) {
            var target = -1
            if (date == null) {
                // 未指定日期时定位到最后一个过期日程
                if (events[i].isLastOverdue) {
                    target = i
                }
            } else {
                val dayStart = events[i].item?.time?.start
                if (dayStart?.y == date.year
                    && dayStart.m == date.monthOfYear
                    && dayStart.d == date.dayOfMonth
                ) {
                    target = i
                }
            }
            if (target >= 0) {
                scrollState = -1
                viewBinding.recyclerView.scrollToPosition(i)
                (viewBinding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    target,
                    0
                )
                break
            }
        }
    }

    /**
     * Walking from the end, only the first overdue item met gets the flag and all others are
     * cleared; e.g. overdue flags [true, true, false] mark index 1 only.
     */
    private fun markLastOverdue(data: List<ScheduleRealItem>?) {
        if (!data.isNullOrEmpty()) {
            var markOnce = false
            for (i in data.indices.reversed()) {
                val item = data[i]
                if (!markOnce && item.isOverdue) {
                    markOnce = true
                    item.isLastOverdue = markOnce
                } else {
                    item.isLastOverdue = false
                }
            }
        }
    }

    private fun notifyScheduleDot(it: List<ScheduleRealItem>) {
        val dateList = it.asSequence().filterNotNull().map {
            "${it.item?.time?.start?.y}-${it.item?.time?.start?.m}-${it.item?.time?.start?.d}"
        }.toList()
        // Cleared and refilled in place, so the list handed to the week adapter keeps reflecting
        // the latest data.
        scheduleDots.clear()
        scheduleDots.addAll(dateList)
        notifyWeekCalendar()
    }

    private fun notifyWeekCalendar() {
        weekCalendarAdapter.setEventDots(scheduleDots)
        weekCalendarAdapter.iCalendarView?.notifyCalendarView()
    }

    /**
     * Empties list and dots, then returns the view to today as tabSelectChange does.
     */
    fun clearAndReset() {
        listCalendarAdapter.clear()
        scheduleDots.clear()
        weekCalendarAdapter.setEventDots(scheduleDots)
        tabSelectChange(now(TIME_ZONE))
    }

    /**
     * Moves the week calendar to the given day, refreshes its placeholder, then scrolls to the
     * last overdue item rather than to that day.
     */
    fun tabSelectChange(now: LocalDate) {
        viewBinding.weekCalendar.jumpDate(
            now.year,
            now.monthOfYear,
            now.dayOfMonth
        )
        dealEmpty(now)
        scrollToPos(null)
    }

    internal fun dataList(): List<ScheduleRealItem> = listCalendarAdapter.dataList

    /**
     * Requires being hosted inside CalendarTabFragment; any other parent makes the cast throw.
     */
    private fun parentFragment(): CalendarTabFragment = parentFragment as CalendarTabFragment

    companion object {

        const val TAG = "tag--ListCalendarFragment---"

        const val INVALID_POINTER = -1

        // 此处是其他类型的日程数据导致的状态更新（非刷新、加载）
        private fun ListCalendarFragment.onSystemSchedulesChanged(list: List<ScheduleRealItem>) {
            // Copied into a new list so bindData never holds the LiveData's own list.
            val data = mutableListOf<ScheduleRealItem>().apply { addAll(list) }
            bindData(data, StateEnum.CID_CHANGE_REFRESH)
        }

        /**
         * 初次加载、刷新、滑动监听
         */
        private fun ListCalendarFragment.onSchedulesLoaded(result: DataResult) {
            // Both indicators and the paging guard are reset before the account check, so a result
            // for another account still ends loading but is not shown.
            viewBinding.refreshLayout.finishRefresh()
            viewBinding.refreshLayout.finishLoadMore(true)
            pageScrollLoading = false
            if (result.email != AccountManager.email)
                return
            // Copied into an ArrayList so later marking and adapter changes work on this copy.
            val nList = ArrayList(result.data)
            bindData(nList, result.state)

            // Records the data source, item count and load state for the list.
            CalendarApmTool.initCostZ(
                "list", hashMapOf(
                    "source" to result.sourceEnum.toString(),
                    "eventCount" to nList.size.toString(),
                    "actionLoad" to result.state.toString()
                )
            )
        }

        private fun ListCalendarFragment.onCapacityChanged(result: DataResult) {
            // On a LOAD_FUTURE trim, the dropped items are removed from the adapter and the list
            // is pinned to its last item.
            if (result.state == StateEnum.LOAD_FUTURE) {
                listCalendarAdapter.remove(result.data)
                val list = dataList()
                if (list.isNotEmpty()) {
                    scrollState = -1
                    viewBinding.recyclerView.scrollToPosition(list.size - 1)
                    (viewBinding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        list.size - 1,
                        0
                    )
                }
            }
        }

        private fun ListCalendarFragment.onLunarChanged(data: Any?) {
            // Full rebind of every row so lunar text is redrawn.
            listCalendarAdapter.notifyDataSetChanged()
            viewBinding.weekCalendar.notifyCalendar()
        }
    }

}
