/*
 * Shows a three-day calendar page built from linked views: a left time column beside a vertically
 * scrolling grid, plus a day header row, a content row and an all-day strip that scroll
 * horizontally together. Scrolling any horizontal view moves the other two by the same dx,
 * corrects tiny leftover offsets when scrolling stops, updates the parent's month title and asks
 * CalendarManager for earlier or later days near either end. Schedule data arrives through
 * LiveData observers, and the companion functions take the fragment instance, rebuild the per-day
 * model lists and push them into the adapters through notifyUi. selectDt remembers the day at the
 * left edge so each reload scrolls back to it.
 */
package com.netease.android.flamingo.calender.ui.home

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.fragment.BaseViewBindingFragment
import com.netease.android.core.extension.dp2px
import com.netease.android.flamingo.ChangedObserverDispatcher
import com.netease.android.flamingo.ListObserverDispatcher
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.databinding.CalendarThreeDayFragmentLayoutBinding
import com.netease.android.flamingo.calender.event.TimeChangeEvent
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.ui.create.dialog.DialogChangeDispatcher
import com.netease.android.flamingo.calender.ui.create.DispatchObserverFour
import com.netease.android.flamingo.calender.ui.create.MultiEventChangeObserver
import com.netease.android.flamingo.calender.ui.views.AllDayScheduleView
import com.netease.android.flamingo.calender.ui.views.three.ContentAdapter
import com.netease.android.flamingo.calender.ui.views.three.ContentEnum
import com.netease.android.flamingo.calender.ui.views.three.FirstItemSnapHelper
import com.netease.android.flamingo.calender.ui.views.three.HorizontalScrollAction
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayConfig
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayHelper
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayLoadListener
import com.netease.android.flamingo.calender.ui.views.three.TimePointAdapter
import com.netease.android.flamingo.calender.ui.views.three.TopAdapter
import com.netease.android.flamingo.calender.ui.views.three.TripleModel
import com.netease.android.flamingo.calender.ui.views.three.VerticalScrollAction
import com.netease.android.flamingo.calender.utils.CalendarApmTool
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.viewmodels.DataResult
import com.netease.android.flamingo.common.model.ActionEnum
import org.joda.time.DateTime
import org.joda.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Implements ThreeDayLoadListener by delegating to CalendarManager, and
 * AllDayScheduleView.AllDayEventListener so the all-day strip can drive the header and content the
 * same way they drive each other.
 */
class ThreeDayCalendarFragment : BaseViewBindingFragment<CalendarThreeDayFragmentLayoutBinding>(),
    ThreeDayLoadListener, AllDayScheduleView.AllDayEventListener {

    private lateinit var headLayoutManager: LinearLayoutManager
    private lateinit var contentAdapter: ContentAdapter
    /**
     * Both flags are set in preLoadData before an edge request and cleared in dealCallBackData, so
     * repeated scroll events at an edge send one request until new data is handled.
     */
    private var isLoadMoreing = false
    private var isRefreshing = false
    /**
     * Keeps the render LiveData from the last dealCallBackData so its observer can be removed
     * before the next one is attached; without this every earlier render LiveData would stay
     * observed.
     */
    private var renderLiveData: LiveData<*>? = null
    private lateinit var pattenLayoutManager: LinearLayoutManager
    /**
     * Day range for the list; generateTime does nothing while this is null.
     */
    private var timeChangeEvent: TimeChangeEvent? = null
    private lateinit var topAdapter: TopAdapter
    /**
     * Initial value only; setScreenWidth replaces it before initParam reads it.
     */
    private var screenWidth = AppContext.screenWidth()
    /**
     * One model per day in date order; indexes here are the adapter positions used for scrolling
     * and edge detection. Copy-on-write lists let onDataRemoved remove entries while iterating.
     */
    private val modelList = CopyOnWriteArrayList<TripleModel>()
    /**
     * Models shown in the all-day strip.
     */
    private val mAllDayModelList = CopyOnWriteArrayList<TripleModel>()
    //非全天的时间段数据
    private val mNotAllModelList = CopyOnWriteArrayList<TripleModel>()
    /**
     * Formatted day at the left edge, used to restore the scroll position after each data refresh;
     * starts at today.
     */
    private var selectDt = ThreeDayHelper.toFormat(DateTime.now())
    /**
     * One helper per horizontal list, used for snapping and by calibrateAlignment to measure
     * leftover offsets.
     */
    private val snapHelperHeader by lazy { FirstItemSnapHelper() }
    private val snapHelperContent by lazy { FirstItemSnapHelper() }
    private val snapHelperAllDay by lazy { FirstItemSnapHelper() }


    /**
     * Called at the end of initView, after the adapters and horizontal layout managers are set.
     */
    private fun bindSnapHelper() {
        snapHelperContent.attachToRecyclerView(viewBinding.rvPattenContent)
        snapHelperHeader.attachToRecyclerView(viewBinding.rvPattenHeader)
        snapHelperAllDay.attachToRecyclerView(viewBinding.viewAllDay.rv)
    }

    /**
     * Records the day at position pos as selectDt; positions at or past the end of modelList are
     * ignored.
     */
    private fun calculateAlignPos(pos: Int) {
        if (modelList.size <= pos) {
            return
        }
        selectDt = ThreeDayHelper.toFormat(modelList[pos].triple.first!!)
    }

    /**
     * Compares both days through ThreeDayHelper.toFormat and calls setSelectYearMonth only when
     * they differ, so scrolling without changing the first visible day does not update the parent
     * repeatedly.
     */
    private fun changeDateTitle(findFirstVisibleItemPosition: Int) {
        if (modelList.size <= findFirstVisibleItemPosition) {
            return
        }
        val triple = modelList[findFirstVisibleItemPosition]
        val curDt = ThreeDayHelper.toFormat(triple.triple.first!!)
        val headDt = ThreeDayHelper.toFormat(DateTime(parentFragment().selectDate.toDate().time))
        if (curDt != headDt) {
            parentFragment().setSelectYearMonth(curDt.toLocalDate())
        }
    }

    /**
     * Handles a tap in the content grid: an empty slot (null item) opens the create-schedule page
     * at the tapped time curDt, if one is given; a tapped schedule opens its detail page.
     */
    private fun clickRectF(scheduleRealItem: ScheduleRealItem?, curDt: DateTime?) {
        if (scheduleRealItem == null) {
            curDt?.let {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/calendar/create_schedule")
                    .withSerializable("calendar_extra_action_enum", ActionEnum.BOOK_ADDRESS_PATTEN_NEW)
                    .withSerializable("calendar_extra_datetime", curDt)
                    .withTransition(R.anim.activity_open, R.anim.activity_silent)
                    .navigation(activity)
            }
            return
        }

        // Only system schedules pass their own item to the detail page; every other schedule
        // passes an empty ScheduleRealItem. The !! throws if the item holds no schedule data.
        val scheduleItem =
            if (scheduleRealItem.item!!.isSystem)
                scheduleRealItem
            else
                ScheduleRealItem() ///系统日历的access为何不同步

        scheduleRealItem.item?.run {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/calendar/schedule_detail")
                .withLong("calendar_extra_catalogid", catalogId)
                .withLong("calendar_extra_scheduleId", scheduleId)
                .withLong("calendar_extra_recurrenceId", recurrenceId)
                .withInt("calendar_extra_from", -1)
                .withInt("calendar_extra_range", -1)
                .withSerializable("calendar_extra_system_schedule_item", scheduleItem)
                .withSerializable("calendar_extra_modify_event", null)
                .navigation(activity)
        }
    }

    /**
     * Rebuilds the day list from timeChangeEvent, clears both loading flags so edge loading can
     * fire again, and turns the schedules into render data; only the newest render LiveData stays
     * observed.
     */
    private fun dealCallBackData(list: List<ScheduleRealItem>) {
        generateTime(timeChangeEvent)
        isLoadMoreing = false
        isRefreshing = false
        val liveData = ThreeDayHelper.toRenderData(modelList, list)
        renderLiveData?.removeObservers(this)
        renderLiveData = liveData
        liveData.observe(this, MultiEventChangeObserver(this, 4))
    }

    /**
     * Runs once, on the first INIT_LOAD result in three-day mode. Example: in a 31-day month, days
     * 29, 30 and 31 satisfy day >= 29 and call loadFuture; day 1 calls loadPrevious; every other
     * day requests nothing. Other states leave initLoadFillInData unchanged.
     */
    private fun dealInitLoadFillInData(result: DataResult) {
        when (result.state) {
            StateEnum.INIT_LOAD -> {
                if (CalendarManager.isThreeMode() && initLoadFillInData) {
                    initLoadFillInData = false
                    val now = DateTime.now(CalendarManager.TIME_ZONE)
                    val maxDay = now.dayOfMonth().maximumValue
                    val day = now.dayOfMonth
                    when {
                        day == 1 -> {
                            CalendarManager.loadPrevious()
                        }
                        day >= maxDay - 2 -> {
                            CalendarManager.loadFuture()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Fills modelList with one empty model per day from listTopTime up to but not including
     * listBottomTime. Example: top at day D and bottom at D+3 give models for D, D+1 and D+2; a
     * bottom not after top leaves the list empty.
     */
    private fun generateTime(timeChangeEvent: TimeChangeEvent?) {
        timeChangeEvent ?: return
        modelList.clear()
        var dateTime = timeChangeEvent.listTopTime
        while (dateTime.isBefore(timeChangeEvent.listBottomTime)) {
            val item = TripleModel(Triple(dateTime, null, ArrayList()))
            modelList.add(item)
            dateTime = dateTime.plusDays(1)
        }
    }

    /**
     * Returns minutes since midnight in the calendar time zone, not milliseconds; for example
     * 14:30 gives 14*60+30 = 870.
     */
    private fun getCurHourMilli(): Long {
        val now = DateTime.now(CalendarManager.TIME_ZONE)
        return ((now.hourOfDay * 60) + now.minuteOfHour).toLong()
    }


    /**
     * Scrolls the grid once so the current time sits mid-screen: modelHead is the pixel offset of
     * now, and the visible height is the screen minus two 56dp bars and the header. Example: 870
     * minutes at 2 px per minute gives 1740; with 1200 px visible the scroll lands at 1740 - 600 =
     * 1140.
     */
    private fun handleTodayAlign() {
        if (!initAlign) {
            return
        }
        val now = getCurHourMilli()
        val oneHeight = ThreeDayConfig.oneMinuteHeight
        val searchTop = 56.dp2px()
        val fillInTop = 56.dp2px()
        val modelHead = now * oneHeight
        // Posted so the header's measured height is available; the scroll itself waits a further
        // 100 ms.
        viewBinding.rvPattenHeader.post {
            //定位时间位置屏幕居中 计算视图显示区域高度

            //屏幕总高 - 搜索条高 - 填充条高 - 头部视图高度
            val scrollViewHeight =
                AppContext.screenHeight() - searchTop - fillInTop - viewBinding.rvPattenHeader.height
            UIThreadHelper.postDelayed({
                viewBinding.pattenScrollView.scrollTo(0, (modelHead - scrollViewHeight / 2).toInt())
            },100)
        }
        // Cleared right away, before the posted scroll runs, so later resumes do not realign.
        initAlign = false
    }

    /**
     * Links the left time column and the grid scroll view vertically, and the header, content and
     * all-day strip horizontally; each listener moves the others rather than itself.
     */
    private fun initLinkage() {
        viewBinding.rvPattenLeft.setVerticalScrollAction(object : VerticalScrollAction {
            override fun verticalScroll(dy: Int, totalDy: Int) {
                viewBinding.pattenScrollView.scrollVertical(dy)
            }
        })

        (viewBinding.rvPattenLeft.layoutManager as LinearLayoutManager).run {
            // The scroll view drives the left column by placing item 0 at offset -dy instead of
            // scrolling it by a delta.
            viewBinding.pattenScrollView.setVerticalScrollAction(object : VerticalScrollAction {
                override fun verticalScroll(dy: Int, totalDy: Int) {
                    scrollToPositionWithOffset(0, -dy)
                }
            })
        }

        viewBinding.rvPattenHeader.setHorizontalScrollAction(object : HorizontalScrollAction {
            override fun horizontalScroll(dx: Int) {
                // Mirrors the header's dx onto the content and the all-day strip, then checks
                // whether an edge load is needed.
                viewBinding.rvPattenContent.scrollHorizontal(dx)
                viewBinding.viewAllDay.scrollHorizontal(dx)
                preLoadData()
            }

            override fun scrollStateChanged(newState: Int) {
                // On idle, only tiny leftover offsets of the other two views are corrected; the
                // header has its own snap helper attached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calibrateAlignment(
                        snapHelperAllDay, viewBinding.viewAllDay.layoutManager
                    ) {
                        Log.e(TAG, "scrollStateChanged header, adjust allday, dx: $it")
                        viewBinding.viewAllDay.scrollHorizontal(it)
                    }

                    calibrateAlignment(
                        snapHelperContent, pattenLayoutManager
                    ) {
                        Log.e(TAG, "scrollStateChanged header, adjust content, dx: $it")
                        viewBinding.rvPattenContent.scrollHorizontal(it)
                    }
                }
            }
        })
        // Same mirroring as the header listener, with the content list as the source.
        viewBinding.rvPattenContent.setHorizontalScrollAction(object : HorizontalScrollAction {
            override fun horizontalScroll(dx: Int) {
                viewBinding.rvPattenHeader.scrollHorizontal(dx)
                viewBinding.viewAllDay.scrollHorizontal(dx)
                preLoadData()
            }

            override fun scrollStateChanged(newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calibrateAlignment(
                        snapHelperAllDay, viewBinding.viewAllDay.layoutManager
                    ) {
                        Log.d(TAG, "scrollStateChanged content, adjust allday, dx: $it")
                        viewBinding.viewAllDay.scrollHorizontal(it)
                    }

                    calibrateAlignment(
                        snapHelperHeader, headLayoutManager
                    ) {
                        Log.d(TAG, "scrollStateChanged content, adjust header, dx: $it")
                        viewBinding.rvPattenHeader.scrollHorizontal(it)
                    }
                }
            }
        })
    }

    /**
     * Read and cleared by dealInitLoadFillInData; once false, no fill-in loading happens again for
     * this fragment.
     */
    var initLoadFillInData = true
    /**
     * Cleared by handleTodayAlign after its first run.
     */
    private var initAlign = true

    /**
     * Each observer is bound to this fragment's lifecycle, so it stops receiving updates when the
     * fragment is destroyed.
     */
    private fun initObserver() {
        CalendarManager.schedulesLiveData.observe(this,DialogChangeDispatcher(this,2))
        CalendarManager.systemSchedulesLiveData.observe(this, ChangedObserverDispatcher(this, 5))
        CalendarManager.capacityLruLiveData.observe(this, DispatchObserverFour(this, 2))
        LiveEventBus.get<Any>("KEY_CALENDAR_TIME_CHANGE_EVENT")
            .observe(this, ListObserverDispatcher(this, 4))
        LiveEventBus.get<Any>("LUNAR_CHANGE_EVENT_KEY")
            .observe(this, DispatchObserverFour(this, 2))
    }

    /**
     * Computes per-day column widths for three columns from screenWidth, sizes the left time
     * column, and shifts the header right by that width so header columns sit above the content
     * columns.
     */
    private fun initParam() {
        ThreeDayConfig.setPattenItemWidth(3, screenWidth)

        viewBinding.rvPattenLeft.layoutParams = (viewBinding.rvPattenLeft.layoutParams as RelativeLayout.LayoutParams).apply {
            this.width = ThreeDayConfig.threeDayLeftTimeItemWidth.toInt()
        }

        viewBinding.rvPattenHeader.layoutParams = (viewBinding.rvPattenHeader.layoutParams as RelativeLayout.LayoutParams).apply {
            this.marginStart = ThreeDayConfig.threeDayLeftTimeItemWidth.toInt()
            this.height = ThreeDayConfig.three_day_week_solar_lunar_height
        }
    }

    /**
     * Assigns the adapters and the lateinit headLayoutManager and pattenLayoutManager, which
     * preLoadData, scrollToPos and calibrateAlignment need before they run.
     */
    private fun initView() {
        val timePointAdapter = TimePointAdapter(requireActivity())
        viewBinding.rvPattenLeft.setAdapter(timePointAdapter)
        timePointAdapter.setData(ThreeDayConfig.obtainLeftData())
        headLayoutManager = viewBinding.rvPattenHeader.layoutManager as LinearLayoutManager

        headLayoutManager.apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }

        topAdapter = TopAdapter(requireActivity())
        viewBinding.rvPattenHeader.setAdapter(topAdapter)
        pattenLayoutManager = viewBinding.rvPattenContent.layoutManager as LinearLayoutManager

        pattenLayoutManager.apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }

        contentAdapter = ContentAdapter(requireActivity(), ContentEnum.THREE_DAY, clickRectF = { rectF, curDt ->
            clickRectF(
                rectF,
                curDt
            )
        })

        viewBinding.rvPattenContent.setAdapter(contentAdapter)
        // The all-day strip uses the content's column width so both stay lined up while they
        // scroll by the same dx.
        viewBinding.viewAllDay.columnWidth = ThreeDayConfig.threeDayItemWidth.toInt()
        viewBinding.viewAllDay.setFirstColumnTime(DateTime.now())
        viewBinding.viewAllDay.setEventListener(this)
        bindSnapHelper()
    }

    /**
     * The header gets every day, the content only the timed data and the strip only the all-day
     * data.
     */
    private fun notifyUi() {
        topAdapter.run {
            setData(modelList)
        }

        contentAdapter.run {
            setData(mNotAllModelList)
        }

        viewBinding.viewAllDay.run {
            setData(mAllDayModelList)
        }
    }

    /**
     * Called on every horizontal scroll step: updates the title and selectDt from the first
     * visible day, then requests earlier days when position 0 is visible or later days when the
     * last day is visible. Example: with 90 days loaded, position 89 becoming visible triggers
     * loadFuture once until dealCallBackData clears the flag.
     */
    private fun preLoadData() {
        val findFirstVisibleItemPosition = pattenLayoutManager.findFirstVisibleItemPosition()
        changeDateTitle(findFirstVisibleItemPosition)
        calculateAlignPos(findFirstVisibleItemPosition)
        if (findFirstVisibleItemPosition == 0 && !isRefreshing) {
            isRefreshing = true
            loadPrevious()
        } else if (pattenLayoutManager.findLastVisibleItemPosition() == modelList.size - 1 && !isLoadMoreing) {
            isLoadMoreing = true
            loadFuture()
        }
    }

    /**
     * scrollToPositionWithOffset(pos, 0) puts the day at the left edge, which scrollToPosition
     * alone does not promise; the all-day strip aligns through its own callbackAlignPos.
     */
    private fun scrollToPos(pos: Int) {
        viewBinding.rvPattenContent.scrollToPosition(pos)
        pattenLayoutManager.scrollToPositionWithOffset(pos, 0)
        viewBinding.rvPattenHeader.scrollToPosition(pos)
        val manager = viewBinding.rvPattenHeader.layoutManager as LinearLayoutManager
        manager.scrollToPositionWithOffset(pos, 0)
        viewBinding.viewAllDay.callbackAlignPos(pos)
    }

    /**
     * Uses the fragment's display width, falling back to AppContext when that reports 0.
     */
    private fun setScreenWidth() {
        screenWidth = if (this.resources.displayMetrics.widthPixels == 0) {
            AppContext.screenWidth()
        } else {
            this.resources.displayMetrics.widthPixels
        }
    }

    /**
     * Corrects small residue after a linked scroll stops: finds the snap helper's start view and
     * its distance to the snapped position, and passes that distance to doScroll only when it is
     * nonzero and under 3 px. Example: a distance of 2 scrolls by 2, while 0 or 40 does nothing. A
     * null helper or no start view returns early.
     */
    fun calibrateAlignment(
        snapHelper: FirstItemSnapHelper?,
        layoutManager: LinearLayoutManager,
        doScroll: (Int) -> Unit
    ) {
        if (null == snapHelper) {
            return
        }
        val view: View =
            snapHelper.getStartView(
                layoutManager,
                snapHelper.getHorizontalHelper(layoutManager),
                false,
                0
            )
                ?: return
        val distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view)
        distance?.get(0)?.let {
            if (it != 0 && abs(it) < 3) {
                doScroll(distance[0])
            }
        }
    }

    /**
     * Both load requests delegate to CalendarManager.
     */
    override fun loadFuture() {
        CalendarManager.loadFuture()
    }

    override fun loadPrevious() {
        CalendarManager.loadPrevious()
    }

    fun clearAndReset() {
    }

    /**
     * Converts the tab's LocalDate to a formatted day, scrolls every horizontal view to that day's
     * position and updates the parent title.
     */
    fun tabSelectChange(localDate: LocalDate) {
        selectDt = ThreeDayHelper.toFormat(DateTime().withMillis(localDate.toDate().time))
        scrollToPos(ThreeDayHelper.getSomeDayPos(modelList, selectDt))
        parentFragment().setSelectYearMonth(localDate)
    }

    /**
     * The all-day strip acts as a third scroll source, mirroring dx onto content and header.
     */
    override fun onAllDayHorizontalScroll(dx: Int) {
        viewBinding.rvPattenContent.scrollHorizontal(dx)
        viewBinding.rvPattenHeader.scrollHorizontal(dx)
        preLoadData()
    }

    override fun onAllDayHorizontalScrollStateChange(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calibrateAlignment(
                snapHelperHeader, headLayoutManager
            ) {
                Log.w(TAG, "scrollStateChanged allday, adjust header, dx: $it")
                viewBinding.rvPattenHeader.scrollHorizontal(it)
            }
            calibrateAlignment(
                snapHelperContent, pattenLayoutManager
            ) {
                Log.w(TAG, "scrollStateChanged allday, adjust content, dx: $it")
                viewBinding.rvPattenContent.scrollHorizontal(it)
            }
        }
    }

    /**
     * Pads the grid and the time column by the strip's new height so both start below it, and
     * scrolls the grid by the height change diff.
     */
    override fun onAllDayViewHeightChange(newHeight: Int, diff: Int) {
        viewBinding.pattenScrollView.setPadding(0, newHeight, 0, 0)
        viewBinding.pattenScrollView.scrollBy(0, diff)
        viewBinding.rvPattenLeft.setPadding(0, newHeight, 0, 0)
    }

    /**
     * Same detail navigation as clickRectF, for a tapped all-day schedule.
     */
    override fun onAllDayScheduleClick(it: ScheduleRealItem) {
        val scheduleItem =
            if (it.item!!.isSystem)
                it
            else
                ScheduleRealItem() ///系统日历的access为何不同步

        it.item?.run {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/calendar/schedule_detail")
                .withLong("calendar_extra_catalogid", catalogId)
                .withLong("calendar_extra_scheduleId", scheduleId)
                .withLong("calendar_extra_recurrenceId", recurrenceId)
                .withInt("calendar_extra_from", -1)
                .withInt("calendar_extra_range", -1)
                .withSerializable("calendar_extra_system_schedule_item", scheduleItem)
                .withSerializable("calendar_extra_modify_event", null)
                .navigation(activity)
        }
    }

    /**
     * Recomputes column widths for the new screen width and rebinds all three lists.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setScreenWidth()
        ThreeDayConfig.setPattenItemWidth(3, screenWidth)
        notifyUi()
    }

    /**
     * Order matters: screenWidth is set before initParam reads it, and observers are registered
     * last, after initView has assigned the adapters and layout managers that notifyUi and
     * preLoadData use.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        setScreenWidth()
        initParam()
        initLinkage()
        initView()
        initObserver()
    }

    /**
     * Reapplies the three-column width on each resume and aligns to the current time on the first
     * one only.
     */
    override fun onResume() {
        super.onResume()
        ThreeDayConfig.setPattenItemWidth(3, screenWidth)
        handleTodayAlign()
    }

    override fun initViewBinding(): CalendarThreeDayFragmentLayoutBinding {
        return CalendarThreeDayFragmentLayoutBinding.inflate(layoutInflater)
    }

    /**
     * The cast fails unless this fragment is hosted inside a CalendarTabFragment.
     */
    private fun parentFragment(): CalendarTabFragment {
        return parentFragment as CalendarTabFragment
    }

    companion object {
        private const val TAG = "ThreeDayCalendarFrag"

        /**
         * Stores the day range that the next dealCallBackData uses in generateTime.
         */
        @JvmStatic
        fun setTimeChangeEvent(instance: ThreeDayCalendarFragment, newTimeChangeEvent: TimeChangeEvent?) {
            instance.timeChangeEvent = newTimeChangeEvent
        }

        /**
         * Replaces all three lists with the new render data and redraws. If the time-change event
         * asked to return to today, scrolls to today once and clears that request; otherwise
         * scrolls back to selectDt.
         */
        @JvmStatic
        fun applyRenderData(
            instance: ThreeDayCalendarFragment, renderData: Triple<List<TripleModel>, List<TripleModel>, List<TripleModel>>
        ) {
            instance.modelList.clear()
            instance.modelList.addAll(renderData.first)

            instance.mAllDayModelList.clear()
            instance.mAllDayModelList.addAll(renderData.second)

            instance.mNotAllModelList.clear()
            instance.mNotAllModelList.addAll(renderData.third)
            instance.notifyUi()

            if (instance.timeChangeEvent?.threeDayTriggerLurBackToday == true) {
                val date = LocalDate.now(CalendarManager.TIME_ZONE)
                instance.tabSelectChange(date)
                instance.timeChangeEvent?.threeDayTriggerLurBackToday = false
            } else {
                instance.scrollToPos(ThreeDayHelper.getSomeDayPos(instance.modelList, instance.selectDt))
            }
        }

        /**
         * Copies the list and renders it through dealCallBackData like any other schedule update.
         */
        @JvmStatic
        fun onSystemSchedulesChanged(instance: ThreeDayCalendarFragment, list: List<ScheduleRealItem>) {
            val newList = mutableListOf<ScheduleRealItem>() + list
            instance.dealCallBackData(newList)
        }

        /**
         * Renders the initial data, reports its source, event count and load state to
         * CalendarApmTool, then runs the one-time fill-in loading.
         */
        @JvmStatic
        fun onInitDataResult(instance: ThreeDayCalendarFragment, result: DataResult) {
            val newList = mutableListOf<ScheduleRealItem>() + result.data
            instance.dealCallBackData(newList)

            CalendarApmTool.initCostZ(
                "three",
                hashMapOf(
                    "source" to result.sourceEnum.toString(),
                    "eventCount" to newList.size.toString(),
                    "actionLoad" to result.state.toString()
                )
            )

            instance.dealInitLoadFillInData(result)
        }

        /**
         * The list argument is not used; only the header adapter is refreshed.
         */
        @JvmStatic
        fun onCapacityChanged(instance: ThreeDayCalendarFragment, list: Any?) {
            instance.topAdapter.run {
                notifyDataSetChanged()
            }
        }

        /**
         * Removes each model whose day equals DateTime(startDayMillis) of a removed schedule from
         * all three lists, then redraws. Removing inside forEach works because
         * CopyOnWriteArrayList iterates a snapshot.
         */
        @JvmStatic
        fun onDataRemoved(instance: ThreeDayCalendarFragment, result: DataResult) {
            val deleteObject = result.data
            instance.modelList.forEach { model ->
                val compairList = deleteObject.map {
                    DateTime(it.startDayMillis)
                }

                if (compairList.contains(model.triple.first)) {
                    instance.modelList.remove(model)
                    instance.mAllDayModelList.remove(model)
                    instance.mNotAllModelList.remove(model)
                }
            }
            instance.notifyUi()
        }
    }
}
