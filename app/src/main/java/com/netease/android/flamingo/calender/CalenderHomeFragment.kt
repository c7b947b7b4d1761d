/*
 * Shows a week calendar strip above a pull-to-refresh schedule list and keeps the two in step.
 * Schedule requests go through CalenderHomeViewModel, and the scheduleResult observer splits,
 * sorts and merges the returned items into scheduleList and homeAdapter. It then refreshes the
 * week dots and re-aligns the list and the calendar. Picking a date on the calendar scrolls the
 * list to that date and may fetch a range outside the loaded one. Scrolling the list moves the
 * calendar to the first visible item's date. While the host bottom tab at index 1 is shown and the
 * fragment is resumed, a repeating task re-requests the calendar list every minute, and that can
 * trigger a full reload.
 */
package com.netease.android.flamingo.calender

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.base.ui.BottomTabFragment
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar
import com.netease.android.flamingo.common.ui.calender_widget.calendar.WeekCalendar
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.calender.create.ui.CreateCalendarActivity
import com.netease.android.flamingo.calender.db.CalenderDatabase
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.ScheduleListRequestBody
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import com.netease.android.flamingo.calender.viewmodels.CalenderHomeViewModel
import com.netease.android.flamingo.calender.viewmodels.CalenderHomeViewModelFactory
import com.netease.android.flamingo.calender.viewmodels.RequestState
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.mail.views.MyFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.netease.android.core.UIThreadHelper
import org.example.android.core.event.CreateCalenderPushMessageEvent
import com.netease.android.core.log.Logger
import org.example.android.core.utils.DateBitmapUtils
import com.netease.android.core.util.DimenUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import org.example.android.core.utils.bus.event.AccountSwitchEvent
import org.example.android.mail.calendar.event.CalenderAuthorityChangedEvent
import org.example.android.mail.calendar.utils.DataHelper
import org.example.android.mail.calendar.utils.itemListHasAuth
import org.example.android.mail.calendar.utils.kvCalendarList
import org.example.android.mail.calendar.utils.kvSelectCalendarIds
import com.netease.android.flamingo.calender.adapter.WeekCalendarAdapter
import org.example.android.mail.calendar.widget.adapter.WeekDotListener
import org.example.android.mail.calendar.widget.listener.OnCalendarChangedListener
import org.example.android.mail.calendar.widget.listener.OnPageChangeListener
import com.netease.android.flamingo.common.DrawerMenuProvider
import org.example.android.mail.common.TabPage
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.account.AccountListener
import org.example.android.mail.common.ui.hideLoading
import org.example.android.mail.common.ui.showLoading
import java.util.ArrayList
import org.joda.time.DateTime
import org.joda.time.LocalDate

class CalenderHomeFragment : LazyLoadFragment(), DrawerMenuProvider, TabPage {
    private lateinit var selectedDate: LocalDate

    /**
     * When true, the next non-null schedule result clears scheduleList and the adapter before
     * merging, and the week dots are rebuilt from scratch; it is reset after that result is
     * handled.
     */
    private var forceRefresh = false

    /**
     * The refreshing flag of the last handled ScheduleResult; a result whose flag differs from
     * this value also clears the list before merging.
     */
    private var refreshing: Boolean = false

    private var scheduleList = ArrayList<ScheduleRealItem>()
    /**
     * The placeholder row most recently inserted by updateSelectedSchedule; it is removed before a
     * new one is added, so at most one placeholder is tracked.
     */
    private var pendingItem = ScheduleRealItem()

    /**
     * Accumulated "y-m-d" keys of loaded items, handed to the week calendar to draw dots; it is
     * cleared only on forced refreshes.
     */
    private val weekDotList = ArrayList<String>()
    private var weekDotListener: WeekDotListener? = null
    private var dateChangeBehavior: DateChangeBehavior? = null

    /**
     * The first visible list position last used to move the calendar, so the calendar is
     * re-targeted only when that position changes.
     */
    private var previousFirstPosition = -1
    /**
     * The last RecyclerView scroll state; scrollToDate sets it to -1, which matches neither idle
     * nor dragging and so mutes the scroll-to-calendar sync until the next real state change.
     */
    private var scrollState = -1
    /**
     * Last tab index reported by the host BottomTabFragment; onResume restarts the interval
     * refresh only when it is 1.
     */
    private var tabIndex: Int = -1

    /**
     * Non-null only while the periodic calendar-list refresh is active; onPause and leaving the
     * tab remove it and set it back to null.
     */
    private var refreshTask: Runnable? = null
    private val refreshIntervalMillis = 60 * 1000L

    /**
     * Built lazily with a factory so the repository, backed by the shared CalenderDatabase
     * instance, is passed to the ViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            CalenderHomeViewModelFactory(
                CalenderRepository(CalenderDatabase.getInstance())
            )
        ).get(CalenderHomeViewModel::class.java)
    }

    private val homeAdapter by lazy { CalendarHomeAdapter(this) }

    /**
     * The last calendar date this fragment acted on; its default Start() differs from real dates,
     * so the first calendar callback is handled in full.
     */
    private var startDate: Start = Start()

    private lateinit var onScrollListener: RecyclerView.OnScrollListener

    private val calendarAdapter by lazy { WeekCalendarAdapter() }
    private lateinit var onCalendarChangedListener: OnCalendarChangedListener

    /**
     * Forces the very first schedule request through loadScheduleList, even when a calendar list
     * is already stored.
     */
    private var firstRequest = true

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Today's bounds are built from the local date's fields but in UTC, from 00:00:00 to 23:59:59;
     * other midnights compared against them must be built the same way.
     */
    private var todayStartMillis: Long = 0
    private var todayEndMillis: Long = 0

    /**
     * Decides how handleListState re-aligns after a result: true scrolls both views to
     * selectedDate, false follows the list's position instead.
     */
    private var needsCalendarSync = true

    /**
     * Must run after the view exists and after linearLayoutManager and the today bounds are set in
     * initView. The account listener added here is removed in onDestroy.
     */
    private fun setupCalendarListeners() {
        AccountManager.addAccountListener(accountListener)
        // weekDotListener 的初始化逻辑
        requireView().findViewById<WeekCalendar>(R.id.calendar_view).setPageChangeListener(object :
            OnPageChangeListener {
            // The calendar hands over a new dot listener on each page change; it is stored for
            // later notifyWeekDots calls and given the current keys at once.
            override fun onPageChange(weekDotListener: WeekDotListener) {
                this@CalenderHomeFragment.weekDotListener = weekDotListener
                weekDotListener.notifyDots(weekDotList, false)
            }
        })
        requireView().findViewById<ImageView>(R.id.calendar_settings).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                CalendarSettingActivity.start(activity)
            }
        })
        requireView().findViewById<ImageView>(R.id.ft_create).setOnClickListener(object :
            View.OnClickListener {
            // Combines the selected calendar day with the current clock time in the default zone;
            // for example, a click at 14:05:30 opens the editor at that same time on the selected
            // day.
            override fun onClick(v: View) {
                val time: DateTime = DateTime.now()
                val hours = time.hourOfDay
                val minutes = time.minuteOfHour
                val seconds = time.secondOfMinute
                val selectTime = DateTime(
                    selectedDate.year,
                    selectedDate.monthOfYear,
                    selectedDate.dayOfMonth,
                    hours,
                    minutes,
                    seconds
                ).millis
                CreateCalendarActivity.launcher.start(
                    activity,
                    selectTime
                )
            }
        })

        onCalendarChangedListener = object : OnCalendarChangedListener {
            override fun onCalendarChange(calendarView: BaseCalendar?, x: Int, y: Int, startDate: LocalDate?, dateChangeBehavior: DateChangeBehavior) {
                // selectedDate and the change behavior are recorded before the duplicate check, so
                // a repeated date still updates them but skips the title, icon and list work.
                startDate ?: return
                this@CalenderHomeFragment.selectedDate = startDate
                this@CalenderHomeFragment.dateChangeBehavior = dateChangeBehavior
                // Compares the stored Start's y, m and d fields with x, y and the day of month; a
                // match means this date was already handled.
                if (this@CalenderHomeFragment.startDate.y == x && this@CalenderHomeFragment.startDate.m == y && this@CalenderHomeFragment.startDate.d == startDate.dayOfMonth) {
                    return
                }
                val monthTitle = requireView().findViewById<TextView>(R.id.current_time)
                monthTitle.text = x.toString() + "年" + y + "月"

                // Stored so the next callback can be compared against it.
                this@CalenderHomeFragment.startDate = Start(startDate.dayOfMonth, 0, y, 0, 0, x)
                updateTodayIcon(startDate)
                onCalendarDateChanged(dateChangeBehavior, startDate, x, y)
            }
        }

        requireView().findViewById<WeekCalendar>(R.id.calendar_view).setOnCalendarChangedListener(
            onCalendarChangedListener
        )
        // Links list scrolling back to the calendar, the reverse direction of
        // onCalendarDateChanged.
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState
                when (newState) {
                    // 不滑动
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Logger.log("zhansan--onScrollStateChanged---SCROLL_STATE_IDLE--- onScrolled(recyclerView, 0, 0) ")
                        // Re-running onScrolled once scrolling stops syncs the calendar to where
                        // the list came to rest, even if no scroll delta arrived in the idle
                        // state.
                        onScrolled(recyclerView, 0, 0)
                    }
                }
            }

            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // Only user-driven states sync the calendar; programmatic scrolls from
                // scrollToDate leave scrollState at -1 and are ignored here.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE || scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    val pos = linearLayoutManager.findFirstVisibleItemPosition()

                    if (pos != previousFirstPosition && pos != -1) {
                        if (scheduleList.size > pos) {
                            val item = scheduleList[pos]
                            val start = item.item.start
                            // The calendar is moved only while the last item is not yet visible;
                            // once the list end is on screen, the first visible item no longer
                            // moves the calendar.
                            if (linearLayoutManager.findLastVisibleItemPosition() < scheduleList.size - 1) {
                                requireView().findViewById<WeekCalendar>(R.id.calendar_view)
                                    .jumpDate(start.y, start.m, start.d)
                            }
                        }
                        previousFirstPosition = pos
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(
            onScrollListener
        )
    }

    private fun observeViewModel() {
        // Both subscriptions use the same key with different event classes, and each runs a forced
        // refresh with the loading indicator shown.
        g.e.a.a.a(
            "KEY_OPERATE_SCHEDULE",
            CalenderAuthorityChangedEvent::class.java
        ).a(
            this, Observer {
                forceRefreshAllList(true)
            }
        )
        g.e.a.a.a(
            "KEY_OPERATE_SCHEDULE",
            CreateCalenderPushMessageEvent::class.java
        ).a(
            this, Observer {
                forceRefreshAllList(true)
            }
        )
        viewModel.calenderList.observe(
            this, Observer<List<CalenderListItem>> {
                // A new calendar list reloads all schedules without the loading indicator, but
                // only when itemListHasAuth accepts it.
                if (it != null && itemListHasAuth(it)) {
                    forceRefreshAllList(false)
                }

                // Each emission posts the refresh task again a minute later while it exists, which
                // keeps the periodic refresh going for as long as requestCalenderList leads to new
                // emissions.
                refreshTask?.let {
                    UIThreadHelper.postDelayed(it, refreshIntervalMillis)
                }
            }
        )
        viewModel.scheduleResult.observe(
            this,
            Observer<CalenderHomeViewModel.ScheduleResult> {
                // The refresh or load-more spinner is stopped first, before any early return, so
                // it never stays spinning.
                if (it.state == RequestState.REFRESH) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                }
                // A result whose start, end and list are all at their defaults carries nothing to
                // merge and is dropped after the spinner stops.
                if (it.start == Start() && it.end == End() && it.list == null) {
                    return@Observer
                }
                val originScheduleList = it.list
                if (originScheduleList != null) {
                    // A forced refresh, or a change in the result's refreshing flag, starts the
                    // list over; the loading indicator from forceRefreshAllList is hidden here.
                    if (this.forceRefresh || (this.refreshing != it.refreshing)) {
                        this.scheduleList.clear()
                        hideLoading()
                        this.homeAdapter.clearData()
                    }
                    // The old placeholder row is taken out before merging, so it does not end up
                    // among the new items; updateSelectedSchedule adds a fresh one afterwards.
                    if (pendingItem.item != null && scheduleList.contains(pendingItem)) {
                        scheduleList.remove((pendingItem))
                        homeAdapter.removeItem(pendingItem)
                    }
                    // Raw items are split per day across the result's start and end, turned into
                    // list rows and sorted before they are merged.
                    val formatList = DataHelper.splitToDays(originScheduleList, it.start, it.end)
                    val scheduleRealList = DataHelper.createRealData(formatList)
                    DataHelper.sortData(scheduleRealList)
                    // Refresh results cover earlier ranges, so they go in front of the existing
                    // rows; load-more results go at the end. The list and the adapter are changed
                    // in the same order to keep their positions aligned.
                    if (it.state == RequestState.REFRESH) {
                        scheduleList.addAll(0, scheduleRealList)
                        homeAdapter.insertData(0, scheduleRealList)
                    } else {
                        scheduleList.addAll(scheduleRealList)
                        homeAdapter.appendData(scheduleRealList)
                    }
                    updateSelectedSchedule(selectedDate)
                    // forceRefresh is still set here, so a forced refresh clears the old dot keys;
                    // it is reset only after handleListState.
                    notifyWeekDots(scheduleRealList, forceRefresh)
                    handleListState(it)
                    this.forceRefresh = false
                } else {//没有更多
                    // A null list means the request brought nothing more, and the user is told so.
                    showToast("无更多日程")
                }

                // Recorded for every non-default result, including null-list ones, so the next
                // comparison at the clearing step uses this value.
                this@CalenderHomeFragment.refreshing = it.refreshing
            }
        )
    }

    /**
     * Posts the refresh task only if none exists, so repeated tab switches or resumes never stack
     * more than one.
     */
    private fun startIntervalRefresh() {

        if (refreshTask == null) {
            Logger.log("zt-------intervalRefresh--")
            refreshTask = object : Runnable {
                override fun run() {
                    viewModel.requestCalenderList(AccountManager.currentAccountId)
                }
            }
            UIThreadHelper.postDelayed(refreshTask!!, refreshIntervalMillis)
        }
    }

    /**
     * Load-more and refresh take their ranges from static fields of CalenderHomeViewModel and
     * differ only in those fields and in the RequestState.
     */
    private fun loadMore() {
        //加载更多
        val start = DataHelper.toStart(CalenderHomeViewModel.loadMoreStart)
        val end = DataHelper.toEnd(CalenderHomeViewModel.loadMoreEnd)
        requestSchedules(RequestState.LOAD_MORE, start, end)
        Logger.log("zt---loadMore-strat:${start}  <<>>  end:${end}")
    }

    private fun refresh() {
        // 下拉刷新
        val start = DataHelper.toStart(CalenderHomeViewModel.refreshStart)
        val end = DataHelper.toEnd(CalenderHomeViewModel.refreshEnd)
        requestSchedules(RequestState.REFRESH, start, end)
        Logger.log("zt---refresh-strat:${start}  <<>>  end:${end}")
    }

    /**
     * Runs from onCreateView, before the view exists, and requires the parent to be a
     * BottomTabFragment or the cast fails. Tab index 1 is treated as this calendar's tab.
     */
    fun bindBottomTabListener() {
        val today = LocalDate.now();
        // Captured once when the listener is bound, not on each tab change.
        val todayMillis = org.joda.time.DateTime(
            today.year,
            today.monthOfYear,
            today.dayOfMonth,
            0, 0, 0,
            org.joda.time.DateTimeZone.UTC
        ).millis
        val parentFragment = parentFragment as BottomTabFragment
        parentFragment.setOnTabChangeListener(object : BottomTabFragment.OnTabChangeListener {
            @SuppressLint("ResourceAsColor")
            override fun onTabChanged(index: Int) {
                tabIndex = index;
                if (index == 1) {
                    val calendarView = requireView().findViewById<WeekCalendar>(R.id.calendar_view)
                    calendarView.jumpDate(today.year, today.monthOfYear, today.dayOfMonth)
                    updateSelectedSchedule(selectedDate)
                    scrollToDate(today.year, today.monthOfYear, today.dayOfMonth)
                    // Today's UTC midnight is compared with the bounds set in initView: before
                    // them gives the before icon, after them the after icon, and otherwise a
                    // bitmap of today's day number.
                    if (todayMillis < todayStartMillis) {
                        parentFragment.calendarTabIcon().setImageResource(R.drawable.ic_before_today)
                    } else if (todayMillis > todayEndMillis) {
                        parentFragment.calendarTabIcon()
                            .setImageResource(R.drawable.ic_after_today)
                    } else {
                        val bitmap = DateBitmapUtils.createDayBitmap(
                            activity,
                            today.dayOfMonth,
                            Color.WHITE,
                            R.drawable.bg_calendar_select
                        )
                        parentFragment.calendarTabIcon().setImageBitmap(bitmap)
                    }

                    // Entering the tab also starts the one-minute calendar-list refresh.
                    startIntervalRefresh()
                } else {
                    if (todayMillis < todayStartMillis) {
                        parentFragment.calendarTabIcon().setImageResource(R.drawable.ic_before_today)
                    } else if (todayMillis > todayEndMillis) {
                        parentFragment.calendarTabIcon()
                            .setImageResource(R.drawable.ic_after_today)
                    } else {
                        val bitmap = DateBitmapUtils.createDayBitmap(
                            activity,
                            today.dayOfMonth,
                            ContextCompat.getColor(requireContext(), R.color.c_3C3F47_90), R.drawable.bg_calendar_unselect
                        )
                        parentFragment.calendarTabIcon().setImageBitmap(bitmap)
                    }

                    // Leaving the tab draws the unselected day icon and stops the periodic
                    // refresh.
                    refreshTask?.let {
                        UIThreadHelper.removePendingTask(it)
                        refreshTask = null
                    }
                }
            }
        })


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The tab listener is bound before the base class builds the view.
        bindBottomTabListener()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AccountManager.removeAccountListener(accountListener)
    }

    /**
     * The periodic refresh never runs in the background; it is dropped here and rebuilt in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        refreshTask?.let {
            UIThreadHelper.removePendingTask(it)
            refreshTask = null
        }
    }

    override fun onResume() {
        super.onResume()
        if (tabIndex == 1) {
            startIntervalRefresh()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.calender_home_fragment_layout
    }

    override fun lazyLoad() {

    }

    /**
     * The flag only controls the loading indicator; forceRefresh is set either way, so every call
     * clears the list on the next result and re-aligns to selectedDate.
     */
    private fun forceRefreshAllList(isForceRefresh: Boolean) {
        needsCalendarSync = true
        forceRefresh = true

        if (isForceRefresh)
            showLoading()

        // Reloads the whole range held in CalenderHomeViewModel.rangeStart and rangeEnd as a
        // REFRESH, so rows are prepended after the clear.
        val start = DataHelper.toStart(CalenderHomeViewModel.rangeStart)
        val end = DataHelper.toEnd(CalenderHomeViewModel.rangeEnd)

        requestSchedules(RequestState.REFRESH, start, end)

        Logger.log("zt--开始-forceRefreshAllList-strat:${start}  <<>>  end:${end}")
    }

    /**
     * Re-broadcasts an account change as an AccountSwitchEvent on LiveEventBus, keyed by the
     * event's class name.
     */
    private val accountListener = object : AccountListener {
        override fun onAccountChanged(accountInfo: User) {
            super.onAccountChanged(accountInfo)

            LiveEventBus.get<Any>(AccountSwitchEvent::class.java.name).post(AccountSwitchEvent())
        }
    }

    /**
     * Updates the tab icon for a selected date, but only while tab index 1 is current. A date
     * before today shows the before icon, a date after today the after icon, and today shows the
     * day-number bitmap.
     */
    private fun updateTodayIcon(selectedDate: LocalDate) {
        val parentFragment = parentFragment as BottomTabFragment
        if (parentFragment.currentTabIndex() != 1) {
            return
        }
        // Midnight in UTC from the selected date's fields, on the same scale as todayStartMillis;
        // for example, yesterday falls below todayStartMillis.
        val todayMillis = org.joda.time.DateTime(
            selectedDate.year,
            selectedDate.monthOfYear,
            selectedDate.dayOfMonth,
            0, 0,
            org.joda.time.DateTimeZone.UTC
        ).millis
        if (todayMillis < todayStartMillis) {
            parentFragment.calendarTabIcon().setImageResource(R.drawable.ic_before_today)
        } else if (todayMillis > todayEndMillis) {
            parentFragment.calendarTabIcon().setImageResource(R.drawable.ic_after_today)
        } else {
            val bitmap =
                DateBitmapUtils.createDayBitmap(
                    activity,
                    selectedDate.dayOfMonth,
                    Color.WHITE,
                    R.drawable.bg_calendar_select
                )
            parentFragment.calendarTabIcon().setImageBitmap(bitmap)

        }
    }

    /**
     * Steps run in order: selectedDate, today's bounds and the layout manager are needed by the
     * listeners set up next. The first calendar-list load and a synced refresh follow.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<WeekCalendar>(R.id.calendar_view).setCalendarAdapter(calendarAdapter)

        requireView().findViewById<MyFooter>(R.id.refresh_footer).setFooterText(getString(R.string.s_footer_text))

        linearLayoutManager =
            (requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager)

        val today = LocalDate.now()
        selectedDate = today
        // The end bound is 23:59:59 UTC, so any UTC midnight of today lies between the two bounds.
        todayStartMillis = org.joda.time.DateTime(
            today.year,
            today.monthOfYear,
            today.dayOfMonth,
            0, 0, 0,
            org.joda.time.DateTimeZone.UTC
        ).millis
        todayEndMillis = org.joda.time.DateTime(
            today.year,
            today.monthOfYear,
            today.dayOfMonth,
            23, 59, 59,
            org.joda.time.DateTimeZone.UTC
        ).millis
        setupCalendarListeners()
        observeViewModel()

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = homeAdapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).d(
            DimenUtils.dp2px(requireContext(), 60F)
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // User-started pulls and load-mores leave the calendar following the list instead
                // of jumping back to selectedDate.
                needsCalendarSync = false
                refresh()
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                needsCalendarSync = false
                loadMore()
            }
        })

        viewModel.loadCalenderList()

        // The first refresh is synced, so the list and the calendar land on today.
        needsCalendarSync = true
        refresh()
    }

    /**
     * The first request, or one made with no stored calendar list, uses the plain range call.
     * Later requests send a body holding the selected calendar ids. The current forceRefresh value
     * travels with both.
     */
    private fun requestSchedules(action: RequestState, start: Start, end: End) {
        if (kvCalendarList.size == 0 || firstRequest) /*存表为0条*/ {
            viewModel.loadScheduleList(AccountManager.currentAccountId, start, end, action, this.forceRefresh)
            firstRequest = false
        } else {
            val cals = kvSelectCalendarIds
            val body = ScheduleListRequestBody(cals, end, start)
            viewModel.loadScheduleListByBody(AccountManager.currentAccountId, body, action, this.forceRefresh, cals)
        }
    }

    /**
     * Builds a "y-m-d" key for each item start without zero padding and appends it. When freshList
     * is true the keys are replaced rather than added, so load-more results extend the dots.
     */
    private fun notifyWeekDots(scheduleList: List<ScheduleRealItem>, freshList: Boolean) {
        val pointsList =
            scheduleList.asSequence()
                .filterNotNull()
                .map { it.item.start.y.toString() + "-" + it.item.start.m.toString() + "-" + it.item.start.d }
                .toList()
        if (freshList) {
            weekDotList.clear()
        }
        weekDotList.addAll(pointsList)
        weekDotListener?.notifyDots(weekDotList, freshList)
    }

    /**
     * Re-creates the placeholder row for a date: the old one is removed, and
     * DataHelper.createEmptyModel decides whether and where a new one goes. A null result inserts
     * nothing and leaves the old pendingItem reference in place.
     */
    private fun updateSelectedSchedule(startDate: LocalDate) {
        if (pendingItem.item != null && scheduleList.contains(pendingItem)) {
            scheduleList.remove((pendingItem))
            homeAdapter.removeItem(pendingItem)
            homeAdapter.notifyDataSetChanged()
        }
        val emptyModel = DataHelper.createEmptyModel(scheduleList, startDate)
        if (emptyModel != null) {
            this.scheduleList.add(emptyModel.position, emptyModel.item)
            homeAdapter.insertItem(emptyModel.position, emptyModel.item)
            pendingItem = emptyModel.item
            homeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Scrolls to the first row whose start matches the given parts and stops there; if no row
     * matches, nothing scrolls.
     */
    private fun scrollToDate(x: Int, y: Int, d: Int) {
        scheduleList.forEachIndexed { index, scheduleMode ->
            val date = scheduleMode.item.start;
            if (date.y == x && date.m == y && date.d == d) {
                // Resetting scrollState first keeps the scroll listener from moving the calendar
                // in answer to this programmatic scroll.
                scrollState = -1
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(index)
                linearLayoutManager.scrollToPositionWithOffset(index, 0)
                return
            }
        }
    }

    /**
     * Only click, page and initialize changes are acted on. Changes arriving while the list is
     * being dragged are ignored, so the list is not scrolled under the user's finger.
     */
    private fun onCalendarDateChanged(dateChangeBehavior1: DateChangeBehavior, startDate1: LocalDate, x: Int, y: Int) {
        when (dateChangeBehavior1) {
            DateChangeBehavior.CLICK, DateChangeBehavior.PAGE, DateChangeBehavior.INITIALIZE -> {
                Logger.log("dateChangeBehavior-----------${dateChangeBehavior1}")
                if (this.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    return
                }
                updateSelectedSchedule(startDate1)//点谁显示谁
                scrollToDate(x, y, startDate1.dayOfMonth)//滚到那天

                // Initialization never fetches. Other changes fetch only when the picked day's UTC
                // midnight falls outside the loaded range: before rangeStart triggers a refresh,
                // after rangeEnd a load-more, and inside it needs no request.
                if (dateChangeBehavior1 != DateChangeBehavior.INITIALIZE) {
                    val startDaysTimestamp = org.joda.time.DateTime(
                        startDate1.year,
                        startDate1.monthOfYear,
                        startDate1.dayOfMonth,
                        0, 0,
                        org.joda.time.DateTimeZone.UTC
                    ).millis
                    val previousFetchStartDate = CalenderHomeViewModel.rangeStart.millis
                    val previousFetchEndDate = CalenderHomeViewModel.rangeEnd.millis
                    when {
                        startDaysTimestamp < previousFetchStartDate -> {
                            needsCalendarSync = true
                            refresh()
                        }
                        startDaysTimestamp > previousFetchEndDate -> {
                            needsCalendarSync = true
                            loadMore()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Re-aligns the views after each merged result. A synced result goes to selectedDate. An
     * unsynced refresh moves the calendar to the first row. An unsynced load-more follows the
     * first visible row, under the same last-row rule as the scroll listener.
     */
    private fun handleListState(result: CalenderHomeViewModel.ScheduleResult) {
        when {
            result.state == RequestState.REFRESH ->  {//刷新
                if (needsCalendarSync) {//日历相关同步
                    scrollToDate(selectedDate.year, selectedDate.monthOfYear, selectedDate.dayOfMonth)
                    requireView().findViewById<WeekCalendar>(R.id.calendar_view).jumpDate(selectedDate.year, selectedDate.monthOfYear, selectedDate.dayOfMonth)
                }
                else if (scheduleList.size > 0) {
                    // After an unsynced refresh, the earlier rows have just been prepended, so the
                    // calendar is set to the first row's date.
                    val item = scheduleList[0]
                    val start = item.item.start
                    requireView().findViewById<WeekCalendar>(R.id.calendar_view)
                        .jumpDate(start.y, start.m, start.d)
                }
            }
            needsCalendarSync ->  {
                scrollToDate(selectedDate.year, selectedDate.monthOfYear, selectedDate.dayOfMonth)
                requireView().findViewById<WeekCalendar>(R.id.calendar_view).jumpDate(selectedDate.year, selectedDate.monthOfYear, selectedDate.dayOfMonth)
            }
            else -> {
                val pos = linearLayoutManager.findFirstVisibleItemPosition()
                if (pos != -1 && scheduleList.size > pos) {
                    val item = scheduleList[pos]
                    val start = item.item.start
                    if (linearLayoutManager.findLastVisibleItemPosition() < scheduleList.size - 1) {
                        requireView().findViewById<WeekCalendar>(R.id.calendar_view)
                            .jumpDate(start.y, start.m, start.d)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
