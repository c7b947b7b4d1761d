/*
 * Drives the calendar home screen: a week calendar strip on top and a scrolling schedule list
 * below, kept in step in both directions. Requests go through doRequest to the view model, and the
 * scheduleListLiveData observer splits each result into per-day items, sorts them, merges them
 * into the adapter, updates the week dots and realigns the list or the calendar. Picking a date in
 * the week calendar inserts a placeholder row for that day and scrolls the list to it, loading
 * more data when the date lies outside the loaded range; scrolling the list moves the week
 * calendar to the first visible row's date. A one-minute polling task re-fetches the calendar list
 * and forces a full reload when CacheHelper reports a change; it runs only while the schedule tab
 * is shown and is cancelled on pause, hide or tab switch. The handlerAlignPos flag is set before
 * each request and decides whether the result aligns to the selected date or to the user's scroll
 * position.
 */
package com.netease.android.flamingo.calender.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.BottomTabFragment
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.flamingo.common.globalevent.RefreshScheduleAllEvent
import com.netease.android.core.util.BitmapWithTextUtils
import com.netease.android.core.util.DensityUtils
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.CalendarHomeAdapter
import com.netease.android.flamingo.calender.adapter.WeekCalendarAdapter
import com.netease.android.flamingo.calender.model.CalenderListItem
import com.netease.android.flamingo.calender.model.End
import com.netease.android.flamingo.calender.model.ScheduleListRequestBody
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.Start
import com.netease.android.flamingo.calender.repositor.CalenderRepository
import com.netease.android.flamingo.calender.ui.create.CreateCalendarActivity
import com.netease.android.flamingo.calender.utils.CacheHelper
import com.netease.android.flamingo.calender.utils.DataHelper
import com.netease.android.flamingo.common.ui.calender_widget.calendar.BaseCalendar
import com.netease.android.flamingo.common.ui.calender_widget.calendar.ICalendarView
import com.netease.android.flamingo.common.ui.calender_widget.calendar.WeekCalendar
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.common.ui.calender_widget.listener.OnCalendarChangedListener
import com.netease.android.flamingo.common.ui.calender_widget.listener.PageChangeListener
import com.netease.android.flamingo.calender.utils.kv.CalendarKV
import com.netease.android.flamingo.calender.utils.kv.CalenderKVModel
import com.netease.android.flamingo.calender.viewmodels.CalenderHomeViewModel
import com.netease.android.flamingo.calender.viewmodels.CalenderHomeViewModelFactory
import com.netease.android.flamingo.calender.viewmodels.RequestState
import com.netease.android.flamingo.common.FakeStatusBar
import com.netease.android.flamingo.common.account.AccountListener
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.db.User
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.views.MyFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import com.jeremyliao.liveeventbus.LiveEventBus

//LazyFragment 懒加载
class CalenderHomeFragment : LazyLoadFragment(), FakeStatusBar {

    override fun startLoading() {
    }

    /**
     * View model scoped to this fragment and built by the factory around a new CalenderRepository;
     * every schedule and calendar-list request goes through it.
     */
    private val calenderHomeViewModel by viewModels<CalenderHomeViewModel> {
        CalenderHomeViewModelFactory(CalenderRepository())
    }
    /**
     * Index of the first visible row last used to move the week calendar. It starts at -1, so the
     * first scroll event always syncs, and it stops repeated syncs while the first row stays the
     * same.
     */
    private var lastFirstVisiblePosition = -1
    /**
     * Date selected in the week calendar. initData sets it before any request, and the result
     * observer, alignPosition and the create button all read it.
     */
    private lateinit var selectLocalDate: LocalDate
    private val calendarHomeAdapter by lazy { CalendarHomeAdapter(this) }
    private val calenderAdapter by lazy { WeekCalendarAdapter(this.context) }
    /**
     * Day keys in unpadded "year-month-day" form, one per schedule row, for which the week view
     * draws dots. The same list object is passed to notify each time.
     */
    private val dotList = arrayListOf<String>()
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Week page last reported by the page change listener. It stays null until the first page
     * change, and dot repaints are skipped until then.
     */
    private var iCalendarWeeKView: ICalendarView? = null
    /**
     * Placeholder row last inserted by emptySchedule. It is kept so it can be found and removed
     * before the next one is added, which leaves at most one placeholder in the list.
     */
    private var lastEmptyItem = ScheduleRealItem()
    /**
     * Last RecyclerView scroll state, or -1 before any scroll. scrollToSelectPosition resets it to
     * -1 so that onScrolled does not treat a programmatic jump as a user scroll.
     */
    private var scrollState = -1

    /**
     * Runs after each schedule result. With handlerAlignPos set, both the list and the week
     * calendar go to selectLocalDate. Otherwise a refresh moves the calendar to the first row's
     * date, because refreshed rows are prepended. A load-more moves it to the first visible row's
     * date.
     */
    private fun alignPosition(result: CalenderHomeViewModel.DataResult) {
        if (handlerAlignPos) {
            this.scrollToSelectPosition(
                selectLocalDate.year,
                selectLocalDate.monthOfYear,
                selectLocalDate.dayOfMonth
            )
            requireView()
                .findViewById<WeekCalendar>(R.id.weekCalendar)
                .jumpDate(
                    selectLocalDate.year,
                    selectLocalDate.monthOfYear,
                    selectLocalDate.dayOfMonth
                )
        } else {
            val adapter = calendarHomeAdapter
            val listData = adapter.dataList
            if (result.reqState == RequestState.REFRESH) {
                if (listData.size > 0) {
                    val start = listData[0].item.start
                    requireView()
                        .findViewById<WeekCalendar>(R.id.weekCalendar)
                        .jumpDate(start.y, start.m, start.d)
                }
            } else {
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                if (firstVisiblePosition != RecyclerView.NO_POSITION && listData.size > firstVisiblePosition) {
                    val itemList = listData[firstVisiblePosition]
                    val start = itemList.item.start
                    val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                    // Skipped when the last row is on screen. For example, with 10 rows and the
                    // last visible index at 9, the calendar stays where it is.
                    if (lastVisiblePosition < listData.size - 1) {
                        requireView()
                            .findViewById<WeekCalendar>(R.id.weekCalendar)
                            .jumpDate(start.y, start.m, start.d)
                    }
                }
            }
        }
    }

    /**
     * Logout wipes the cached calendar ids, rows, dots and view model data. A user change runs the
     * same wipe, then loads the new user's data from the database and the network, aligned to the
     * selected date.
     */
    val accountListener = object :AccountListener{
        override fun onLogout(user: User) {
            super.onLogout(user)
            clear()
        }

        override fun onUserChanged(currentUser: User, oldUser: User) {
            super.onUserChanged(currentUser, oldUser)
            clear()
            calenderHomeViewModel.firstLoadDataFromDB()
            handlerAlignPos = true
            refresh()
        }
    }

    /**
     * Resets the stored calendar-id model, the adapter rows and the dot list, and repaints the
     * current week page with the now empty dots before resetting the view model's data.
     */
    private fun clear() {
        CalendarKV.KV_CALENDER_ID_LIST.put(CalenderKVModel())
        calendarHomeAdapter.clear()
        dotList.clear()
        iCalendarWeeKView?.notify(dotList)
        calenderHomeViewModel.resetData()
    }

    /**
     * Calls getCalenderScheduleList when no calendar ids are cached, or on the first call since
     * this fragment was created, because restartApp starts true and is then cleared. In every
     * other case it calls getScheduleList with the selected calendar ids read from the cache.
     */
    private fun doRequest(reqState: RequestState, start: Start, end: End, isForceRequestAllList: Boolean) {
        if (CacheHelper.getKVAllCalendarIds().size == 0 || restartApp == true) {
            calenderHomeViewModel.getCalenderScheduleList(AccountManager.email, start, end, reqState, isForceRequestAllList)
            restartApp = false
        } else {
            val kvSelectCalendarIds = CacheHelper.getKVSelectCalendarIds()
            val body = ScheduleListRequestBody(kvSelectCalendarIds, end, start)
            calenderHomeViewModel.getScheduleList(AccountManager.email, body, reqState, isForceRequestAllList, kvSelectCalendarIds)
        }

    }

    private lateinit var dateChangeBehavior: DateChangeBehavior

    /**
     * Removes the previous placeholder if it is still listed, then asks DataHelper where to insert
     * one for localDate. If DataHelper returns null, nothing is inserted and lastEmptyItem keeps
     * its old reference. The placeholder gives the selected day a row that scrollToSelectPosition
     * can find.
     */
    internal fun emptySchedule(localDate: LocalDate) {
        //如果已经有空日程了 先移除
        if (lastEmptyItem.item != null && calendarHomeAdapter.dataList.contains(lastEmptyItem)) {
            calendarHomeAdapter.removeNotNotify(lastEmptyItem)
            calendarHomeAdapter.notifyDataSetChanged()
        }
        //选中日期的空日程
        DataHelper.getInsertIndex(calendarHomeAdapter.dataList, localDate)?.let {
            calendarHomeAdapter.appendDataNotNotify(it.index, it.item)
            lastEmptyItem = it.item
            calendarHomeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Re-requests the whole loaded range, from listTopTime to listBottomTime, as a forced REFRESH.
     * The observer then clears the adapter and the dot list before adding the result, and
     * alignment returns to the selected date.
     */
    private fun forceRefreshAllList(isShowDialog: Boolean) {
        handlerAlignPos = true
        if (isShowDialog) showLoadingDialog()
        val start = DataHelper.transformStart(CalenderHomeViewModel.listTopTime)
        val end = DataHelper.transformEnd(CalenderHomeViewModel.listBottomTime)
        doRequest(RequestState.REFRESH, start, end, true)
    }

    /**
     * selectLocalDate must be set to today before refresh, because the result observer and
     * alignPosition read it. Pull-to-refresh and load-more clear handlerAlignPos, so their results
     * follow the list position rather than the selected date.
     */
    private fun initData() {
        selectLocalDate = LocalDate.now()
        calenderHomeViewModel.firstLoadDataFromDB()
        handlerAlignPos = true
        refresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                handlerAlignPos = false
                refresh()
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                handlerAlignPos = false
                loadMore()
            }
        })
    }

    /**
     * Registers the account listener, which onDestroy removes. It also wires the week page change,
     * the create button, the calendar date change and the list scroll callbacks.
     */
    private fun initListener() {
        AccountManager.addAccountListener(accountListener)
        requireView().findViewById<WeekCalendar>(R.id.weekCalendar).setPageChangeListener(object : PageChangeListener {
            override fun change(view: ICalendarView) {
                iCalendarWeeKView = view
                view.notify(dotList)
            }
        })


        // The new schedule uses the selected day with the current time of day, sent as epoch
        // millis. For example, day D chosen at 14:32:07 gives D 14:32:07 in the default zone.
        requireView().findViewById<ImageView>(R.id.ft_create).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                EventTracker.trackEvent("create_schedule_use_add")
                val nowLocalDate = DateTime.now()//获取当前时分秒
                val year = selectLocalDate.year
                val monthOfYear = selectLocalDate.monthOfYear
                val dayOfMonth = selectLocalDate.dayOfMonth
                val hourOfDay = nowLocalDate.hourOfDay
                val minuteOfHour = nowLocalDate.minuteOfHour
                val secondOfMinute = nowLocalDate.secondOfMinute

                val selectDateTime = DateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute)
                CreateCalendarActivity.start(activity, selectDateTime.millis)
            }
        })

        // selectLocalDate and the behaviour are stored before the duplicate check, so they stay
        // current even when the rest is skipped. selectStart then records the new day, and
        // repeated callbacks for the same year, month and day return early.
        requireView().findViewById<WeekCalendar>(R.id.weekCalendar).setOnCalendarChangedListener(object :OnCalendarChangedListener{
            override fun onCalendarChange(baseCalendarView: BaseCalendar, year: Int, month: Int, date: LocalDate?, behavior: DateChangeBehavior) {
                if (date != null) {
                    selectLocalDate = date
                    dateChangeBehavior = behavior
                    //重复进入onCalendarChange 同一日期不再处理
                    if (selectStart.y == year
                        && selectStart.m == month
                        && selectStart.d == date.dayOfMonth
                    ) {
                        return
                    }
                    selectStart = Start(date.dayOfMonth, 0, month, 0, 0, year)
                    setTabIcon(date)
                    operateTopSyncList(
                        behavior,
                        date,
                        year,
                        month
                    )
                }
            }
        })

        // When the list comes to rest, onScrolled is called once more with zero deltas, so the
        // final position is synced even if no further scroll events arrive.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                scrollState = newState

                //停止滚动时 这里回调一下onScrolled
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrolled(recyclerView, 0, 0)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only idle and dragging states sync. Flings (SETTLING) and the -1 state set by
                // scrollToSelectPosition are ignored, which stops a programmatic scroll from
                // pushing the calendar back to another date.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE
                    || scrollState == RecyclerView.SCROLL_STATE_DRAGGING
                ) {
                    //周日历跳转到列表首个可见条目的日期
                    val adapter = calendarHomeAdapter
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    if (firstVisiblePosition != lastFirstVisiblePosition) {
                        if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                            val listData = adapter.dataList
                            if (listData.size > firstVisiblePosition) {
                                val list = listData[firstVisiblePosition]
                                val start = list.item.start
                                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                                if (lastVisiblePosition < listData.size) {
                                    requireView()
                                        .findViewById<WeekCalendar>(R.id.weekCalendar)
                                        .jumpDate(start.y, start.m, start.d)
                                }
                            }
                            // Recorded even when the row index is past the data size, so the same
                            // position is not checked again until it changes.
                            lastFirstVisiblePosition = firstVisiblePosition
                        }
                    }
                }
            }
        })
    }

    /**
     * Set when a week-calendar date outside the loaded range starts a request. Every schedule
     * result clears it, so this path has at most one such request pending.
     */
    private var calendarPageScrollLoading = false
    private fun initObserver() {
        // An event on the KEY_OPERATE_SCHEDULE bus key triggers a full reload with a loading
        // dialog. While this fragment is hidden, the event is ignored.
        LiveEventBus.get(
            "KEY_OPERATE_SCHEDULE",
            RefreshScheduleAllEvent::class.java
        ).observe(this, object : Observer<RefreshScheduleAllEvent> {
            override fun onChanged(value: RefreshScheduleAllEvent) {
                if (!isHidden)
                    forceRefreshAllList(true)
            }
        })

        // Receives the result of the polling fetch. If CacheHelper reports a change, the whole
        // list reloads without a dialog. Then, if the task still exists (it is set to null on
        // pause, hide and tab switch), it is posted again a minute later, so the polling loop runs
        // through this observer.
        calenderHomeViewModel.calenderListLiveData.observe(this, object : Observer<List<CalenderListItem>> {
            override fun onChanged(t: List<CalenderListItem>?) {
                t?.let {
                    //如果本轮对比到数据变化
                    if (CacheHelper.dataChange(it)) {
                        forceRefreshAllList(false)
                    }
                }

                if (intervalTask != null) {
                    UIThreadHelper.postDelayed(intervalTask, autoRefreshTime)
                }
            }
        })

        // Every result first dismisses the dialog, ends the matching refresh or load-more
        // animation and clears calendarPageScrollLoading. A result with a default start and end
        // and no data is ignored. Any other result with null data shows a "no more schedules"
        // toast and records only the cache flag.
        calenderHomeViewModel.scheduleListLiveData.observe(this, object : Observer<CalenderHomeViewModel.DataResult> {
            override fun onChanged(result: CalenderHomeViewModel.DataResult) {
                dismissLoadingDialog()
                if (result.reqState == RequestState.REFRESH) {
                    requireView()
                        .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                } else {
                    requireView()
                        .findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishLoadMore()
                }
                calendarPageScrollLoading = false
                if (result.start == Start() &&
                    result.end == End() &&
                    result.data == null
                ) {
                    return
                }
                val data = result.data ?: kotlin.run {
                    shortToast("无更多日程")
                    initLoadCache = result.initLoadCache
                    return
                }

                // The adapter is emptied on a forced reload, or when the result's initLoadCache
                // differs from the last one handled, for example a false result after a true one.
                if (result.forceRequestAllList || initLoadCache != result.initLoadCache) {
                    calendarHomeAdapter.clear()
                }
                // 已经有空日程了
                if (lastEmptyItem.item != null && calendarHomeAdapter.dataList.contains(lastEmptyItem)) {
                    calendarHomeAdapter.removeNotNotify(lastEmptyItem)
                }
                // Splits the raw data into per-day entries within the result's range, turns them
                // into rows and sorts them. A refresh inserts them at index 0, and a load-more
                // appends them at the end.
                val realData =
                    DataHelper.createRealData(DataHelper.splitToDay(data, result.start, result.end))
                val sortList = DataHelper.sort(realData)
                if (result.reqState == RequestState.REFRESH) {
                    calendarHomeAdapter.appendData(0, sortList)
                } else {
                    calendarHomeAdapter.appendData(sortList)
                }
                //选中日期的空日程
                emptySchedule(selectLocalDate)
                // Dots build up across results and are reset only on a forced full reload.
                notifyWeekDot(sortList, result.forceRequestAllList)
                alignPosition(result)
                initLoadCache = result.initLoadCache
            }
        })
    }

    /**
     * Binds both adapters and takes layoutManager from the RecyclerView. layoutManager must be set
     * before alignPosition or the scroll code run, which is why onInflated calls initView before
     * initData.
     */
    private fun initView() {
        requireView().findViewById<WeekCalendar>(R.id.weekCalendar).setCalendarAdapter(calenderAdapter)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = calendarHomeAdapter

        requireView()
            .findViewById<MyFooter>(R.id.refresh_footer)
            .setFooterText(getString(R.string.s_footer_text))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).d(
                DensityUtils.dip2px(requireContext(), 60F)
        )
        layoutManager = requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager
    }

    /**
     * Pending polling Runnable, non-null only while polling is active. intervalRefresh creates and
     * posts it only when it is null, so repeated calls never stack tasks.
     */
    private var intervalTask: Runnable? = null
    /**
     * initLoadCache flag of the last schedule result handled, compared with the next result to
     * decide whether to clear the adapter.
     */
    private var initLoadCache = false
    private fun intervalRefresh() {
        intervalTask ?: kotlin.run {
            intervalTask = object : Runnable {
                override fun run() {
                    // Runs once per post. The calenderListLiveData observer reposts it, which
                    // keeps the one-minute cycle going.
                    calenderHomeViewModel.getCalenderList(AccountManager.email)
                }
            }
            UIThreadHelper.postDelayed(intervalTask, autoRefreshTime)
        }
    }

    /**
     * Requests the view model's bottom request range as a LOAD_MORE, without forcing a reload of
     * the whole list.
     */
    private fun loadMore() {
        doRequest(
            RequestState.LOAD_MORE,
            DataHelper.transformStart(CalenderHomeViewModel.currentRequestBottomStartTime),
            DataHelper.transformEnd(CalenderHomeViewModel.currentRequestBottomEndTime),
            false
        )
    }

    /**
     * Null rows are dropped. A row starting in year y, month m, day d adds the key "y-m-d", and
     * keys are not de-duplicated, so several rows on one day add the same key several times.
     */
    private fun notifyWeekDot(sortList: List<ScheduleRealItem>, clearWeekDot: Boolean) {
        val list = sortList.filterNotNull()
            .map { "${it.item.start.y}-${it.item.start.m}-${it.item.start.d}" }
            .toList()
        if (clearWeekDot) {
            dotList.clear()
        }
        dotList.addAll(list)
        iCalendarWeeKView?.notify(dotList)
    }

    /**
     * Does nothing while the user drags the list, since that scroll is what moves the calendar, or
     * for behaviours other than CLICK, PAGE and INITIALIZE. Otherwise it puts the placeholder on
     * the date and scrolls to it. INITIALIZE stops there.
     */
    private fun operateTopSyncList(
        dateChangeBehavior: DateChangeBehavior,
        localDate: LocalDate,
        year: Int,
        month: Int
    ) {
        //拖动列表的时候 不加载数据
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            return
        }
        if (dateChangeBehavior != DateChangeBehavior.CLICK
            && dateChangeBehavior != DateChangeBehavior.PAGE
            && dateChangeBehavior != DateChangeBehavior.INITIALIZE
        ) {
            return
        }
        //本地临时插入一条空的日程
        emptySchedule(localDate)
        // 跳转列表
        scrollToSelectPosition(
            year,
            month,
            localDate.dayOfMonth
        )

        if (dateChangeBehavior == DateChangeBehavior.INITIALIZE) return

        //选中日期
        val selectDateUtcTime = DateTime(
            localDate.year, localDate.monthOfYear, localDate.dayOfMonth, 0, 0, DateTimeZone.UTC
        ).millis
        //首页数据范围 开始
        val firstPageUtcTimeStart = CalenderHomeViewModel.listTopTime.millis
        //首页数据范围 结束
        val firstPageUtcTimeEnd = CalenderHomeViewModel.listBottomTime.millis
        // The selected day is taken at UTC midnight in millis. Before listTopTime it refreshes,
        // and after listBottomTime it loads more; both align to the selected date and are skipped
        // while a request from this path is still pending.
        if (selectDateUtcTime < firstPageUtcTimeStart && !calendarPageScrollLoading) {
            handlerAlignPos = true
            calendarPageScrollLoading = true
            refresh()
        } else if (selectDateUtcTime > firstPageUtcTimeEnd && !calendarPageScrollLoading) {
            handlerAlignPos = true
            calendarPageScrollLoading = true
            loadMore()
        }
    }

    /**
     * Year, month and day of the last handled calendar date. onCalendarChange compares against it
     * to skip repeated callbacks for the same day.
     */
    var selectStart  = Start()
    /**
     * When true, the next result aligns the list and calendar to selectLocalDate. Programmatic
     * loads set it to true, and pull-to-refresh and load-more from the list set it to false.
     */
    private var handlerAlignPos = true

    /**
     * Requests the view model's current top request range as a REFRESH, without forcing a reload
     * of the whole list.
     */
    private fun refresh() {
        val start = DataHelper.transformStart(CalenderHomeViewModel.currentRequestTopStartTime)
        val end = DataHelper.transformEnd(CalenderHomeViewModel.currentRequestTopEndTime)
        doRequest(RequestState.REFRESH, start, end, false)
    }

    /**
     * 跳转到指定年月日
     */
    fun scrollToSelectPosition(year: Int, month: Int, day: Int) {
        val listData = calendarHomeAdapter.dataList
        val size = listData.size
        var i = 0
        while (i < size) {
            val list = listData[i]
            val start = list.item.start
            //命中年月日
            if (start.y == year && start.m == month &&
                start.d == day
            ) {
                scrollState = -1
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(i)
                layoutManager.scrollToPositionWithOffset(i, 0)
                break
            }
            i++
        }
    }

    /**
     * The casts require this fragment to sit inside CalendarTabFragment, which sits inside
     * BottomTabFragment. The tab icon changes only while bottom tab index 2, the one switchTabIcon
     * treats as this screen, is current.
     */
    private fun setTabIcon(localDate: LocalDate) {

        val bottomTabFragment = parentFragment?.parentFragment as BottomTabFragment

        //当先Tab 不是日程 不修改Tab Icon
        if (bottomTabFragment.currentTabIndex != 2) return
        //当前正在操作Tab是 日程
        (parentFragment as CalendarTabFragment).setSelectYearMonth(localDate)

        //选择的日期
        val selectDateTime = DateTime(localDate.year, localDate.monthOfYear, localDate.dayOfMonth, 0, 0, DateTimeZone.UTC).millis
        //今天
        val nowDateTime = LocalDate.now()
        //今天 开始时间
        val startNowDateTime = DateTime(nowDateTime.year, nowDateTime.monthOfYear, nowDateTime.dayOfMonth, 0, 0, 0, DateTimeZone.UTC).millis
        //今天 结束时间
        val endNowDateTime = DateTime(nowDateTime.year, nowDateTime.monthOfYear, nowDateTime.dayOfMonth, 23, 59, 59, DateTimeZone.UTC).millis

        // The selected day at UTC midnight is compared with today's 00:00:00 to 23:59:59 UTC.
        // Earlier days get the before-today icon and later days the after-today icon. Today gets a
        // bitmap of its day number, for example 17 drawn on the selection background.
        if (selectDateTime < startNowDateTime) {
            bottomTabFragment.calendarTabIcon.setImageResource(R.drawable.ic_before_today)
        } else if (selectDateTime > endNowDateTime) {
            bottomTabFragment.calendarTabIcon.setImageResource(R.drawable.ic_after_today)
        } else {
            val bitmap =
                BitmapWithTextUtils.draw(activity, localDate.dayOfMonth, R.color.white, R.drawable.bg_calendar_select, false)
            bottomTabFragment.calendarTabIcon.setImageBitmap(bitmap)
        }

    }

    /**
     * Last bottom-tab index reported to the listener. It is -1 until the first report, so onResume
     * does not start polling before then.
     */
    private var tabPosition = -1
    /**
     * 日历 tab 图标切换
     */
    private fun switchTabIcon() {
        val now = LocalDate.now()
        (parentFragment?.parentFragment as BottomTabFragment).apply {
            setTabSelectChangeListener(object : BottomTabFragment.TabSelectChangeListener {
                @SuppressLint("ResourceAsColor")
                override fun change(positon: Int) {
                    this@CalenderHomeFragment.tabPosition = positon
                    if (positon != 2) {
                        intervalTask?.let {
                            UIThreadHelper.removePendingTask(intervalTask)
                            intervalTask = null
                        }

                    } else {
                        this@CalenderHomeFragment.requireView().findViewById<WeekCalendar>(R.id.weekCalendar).jumpDate(now.year, now.monthOfYear, now.dayOfMonth)
                        emptySchedule(now)
                        scrollToSelectPosition(now.year, now.monthOfYear, now.dayOfMonth)
                        if (!this@CalenderHomeFragment.isHidden)
                            intervalRefresh()
                    }

                }

            })

        }
    }

    companion object {
        const val TAG = "tag--CalenderHomeFragment---"
        /**
         * Polling interval in milliseconds: 60 × 1000 = 60 s.
         */
        const val autoRefreshTime = 60 * 1000L
    }

    override fun getLayoutResId(): Int {
        return R.layout.calender_home_fragment_layout
    }

    /**
     * Registers the tab listener before the base class builds the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        switchTabIcon()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in initListener.
        AccountManager.removeAccountListener(accountListener)
    }

    /**
     * True until the first doRequest, which then makes the combined getCalenderScheduleList call
     * once and clears it.
     */
    var restartApp: Boolean = true
    /**
     * Hiding cancels polling. When the fragment is shown again, a task posted after 100 ms moves
     * the calendar and list to the date held by the parent CalendarTabFragment, if there is one,
     * and adds its placeholder row. Polling then restarts.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            intervalTask?.run {
                UIThreadHelper.removePendingTask(this)
                intervalTask = null
            }

        } else {
            //处理 周日历跳转 自动定位列表
            (parentFragment as CalendarTabFragment).selectLocalDate?.let { localDate ->
                UIThreadHelper.postDelayed(object : Runnable {
                    override fun run() {
                        requireView().findViewById<WeekCalendar>(R.id.weekCalendar)
                            .jumpDate(
                                localDate.year,
                                localDate.monthOfYear,
                                localDate.dayOfMonth
                            )
                        emptySchedule(localDate)
                        scrollToSelectPosition(
                            localDate.year,
                            localDate.monthOfYear,
                            localDate.dayOfMonth
                        )
                    }
                }, 100L)
            }

            intervalRefresh()
        }
    }

    /**
     * Observers are registered before initData's first request so its result is received, and
     * initView assigns layoutManager before any result reaches alignPosition.
     */
    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        initListener()
        initObserver()
        initView()
        initData()
    }

    /**
     * Cancels polling and clears the task, so onResume can post a fresh one.
     */
    override fun onPause() {
        super.onPause()
        intervalTask?.run {
            UIThreadHelper.removePendingTask(this)
            intervalTask = null
        }

    }

    override fun onResume() {
        super.onResume()
        // Polling resumes only when the last reported tab is 2 and this fragment is not hidden.
        if (tabPosition != 2 || isHidden) return
        intervalRefresh()
    }
}
