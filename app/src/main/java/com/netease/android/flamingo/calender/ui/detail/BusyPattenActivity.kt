/*
 * Shows a day view of free/busy time for a list of email accounts, one column each, so a time
 * range can be checked for conflicts and returned to the caller. On start it reads the range and
 * emails from the intent and fetches free/busy data for that day through ScheduleDetailViewModel.
 * It converts every busy item into CalendarManager.TIME_ZONE, and BusyHelper splits the result
 * into column headers, all-day items and timed items for three linked views. The left time column,
 * the vertical content scroller, the header row, the content row and the all-day strip pass scroll
 * offsets to one another so they move together. Picking a new day in the month popup refetches,
 * while a new range from TimePickerActivity only recomputes each column's busy flag and the footer
 * conflict text; confirming returns the range and that text as the activity result.
 */
package com.netease.android.flamingo.calender.ui.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.HeadAdapter
import com.netease.android.flamingo.calender.databinding.BusyPattenLayoutBinding
import com.netease.android.flamingo.calender.model.BusyTripleModel
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.ui.create.TimePickerActivity
import com.netease.android.flamingo.calender.ui.views.AllDayScheduleView
import com.netease.android.flamingo.calender.ui.views.TimePopWindow
import com.netease.android.flamingo.calender.ui.views.three.ContentAdapter
import com.netease.android.flamingo.calender.ui.views.three.ContentEnum
import com.netease.android.flamingo.calender.ui.views.three.HorizontalScrollAction
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayConfig
import com.netease.android.flamingo.calender.ui.views.three.ThreeDayHelper
import com.netease.android.flamingo.calender.ui.views.three.TimePointAdapter
import com.netease.android.flamingo.calender.ui.views.three.VerticalScrollAction
import com.netease.android.flamingo.calender.utils.BusyHelper
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.SchedulerDataProcessing
import com.netease.android.flamingo.calender.utils.ZoneInfoUtils
import com.netease.android.flamingo.calender.utils.getBusyTime
import com.netease.android.flamingo.calender.utils.to0X
import com.netease.android.flamingo.calender.utils.toDateTime
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.calender.utils.transZone
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModel
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModelFactory
import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.flamingo.common.event.TimeZoneEventKey
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.common.ui.views.LoadingView
import com.netease.android.flamingo.contact.ContactManager
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

class BusyPattenActivity : BaseViewBindingActivity<BusyPattenLayoutBinding>(),
    AllDayScheduleView.AllDayEventListener {

    /**
     * Screen states applied by setVisibility; only SUCCESS shows the grid and the OK button.
     */
    enum class State {
        LOADING,
        SUCCESS,
        FAIL
    }

    companion object {

        const val EXTRA_EMAIL_LIST = "EXTRA_TEXT"
        const val EXTRA_START_TIME = "EXTRA_START_TIME"
        const val EXTRA_END_TIME = "EXTRA_END_TIME"
        const val EXTRA_COMPARE_ID = "EXTRA_COMPARE_ID"
        /**
         * Request code passed to startActivityForResult; the caller matches on it to read the
         * left/right time and busy text that saveAndFinish puts into the result.
         */
        const val EXTRA_REQUEST_CODE = 30001

        /**
         * Launches the screen for a result with the range in epoch millis, the attendee emails and
         * compareId, the key of a schedule whose own busy items are left out of the columns.
         */
        fun start(
            context: Activity,
            startTime: Long,
            endTime: Long,
            list: ArrayList<String>,
            compareId: String
        ) {
            val intent = Intent(context, BusyPattenActivity::class.java)
            intent.putExtra(EXTRA_START_TIME, startTime)
            intent.putExtra(EXTRA_END_TIME, endTime)
            intent.putExtra(EXTRA_COMPARE_ID, compareId)
            intent.putStringArrayListExtra(EXTRA_EMAIL_LIST, list)
            context.startActivityForResult(intent, EXTRA_REQUEST_CODE)
        }
    }

    /**
     * Recreated each time the popup opens; kept so onConfigurationChanged can resize the popup.
     */
    private var timePopWindow: TimePopWindow? = null

    /**
     * Width in pixels used to size columns and the popup; setScreenWidth refreshes it at creation
     * and on configuration change.
     */
    private var screenWidth = AppContext.screenWidth()

    /**
     * Emails sent as users of the free/busy request; after initView the current account is in it,
     * at index 0 when the caller did not pass it.
     */
    private val mailList = ArrayList<String>()

    private lateinit var dataProcessing: SchedulerDataProcessing

    /**
     * Day being shown, in CalendarManager.TIME_ZONE; replaced when the user picks another date in
     * the popup.
     */
    private var localDate: LocalDate = LocalDate.now(CalendarManager.TIME_ZONE)
    /**
     * Columns in display order as returned by BusyHelper; contact lookups in detailWithData write
     * back into this list by index.
     */
    private val modelList = arrayListOf<BusyTripleModel>()
    /**
     * Selected range in epoch millis; it becomes -1 only when the time picker result lacks a key,
     * and handlerAlign skips scrolling in that case.
     */
    private var startTime = -1L
    private var endTime = -1L
    private var compareId = ""
    /**
     * Time of day of startTime and endTime as millis since midnight, kept so a newly picked date
     * keeps the same clock times. For 09:30 this is 9 × 3,600,000 + 30 × 60,000 = 34,200,000.
     */
    private var startHourMinuteMillis = -1L
    private var endHourMinuteMillis = -1L
    private var hasContainMe = false

    private val calendarDetailViewModel: ScheduleDetailViewModel by viewModels {
        ScheduleDetailViewModelFactory(
            CalendarRepository()
        )
    }

    private lateinit var contentAdapter: ContentAdapter

    // 线性布局管理器
    private lateinit var pattenLayoutManager: LinearLayoutManager

    // 线性布局管理器
    private lateinit var headLayoutManager: LinearLayoutManager

    private lateinit var headAdapter: HeadAdapter
    override fun initViewBinding(): BusyPattenLayoutBinding {
        return BusyPattenLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Rebuilt on each loadData call from startTime and mailList.
     */
    private lateinit var request: FreeBusyRequestBody

    /**
     * Order matters: initView fills startTime and mailList, which initParam uses for the first
     * column width and initData uses for the title, the timeline and the request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarDarkText()
        setScreenWidth()
        initView()
        initListener()
        setVisibility(State.LOADING)
        initParam()
        initLinkage()
        initData()
        initObserver()
    }

    override fun onAllDayScheduleClick(scheduleRealItem: ScheduleRealItem) {
    }

    /**
     * Drags in the all-day strip move the content row and the header by the same dx, so the
     * columns stay aligned.
     */
    override fun onAllDayHorizontalScroll(dx: Int) {
        binding.rvPattenContent.scrollHorizontal(dx)
        binding.rvPattenHeader.scrollHorizontal(dx)
    }

    override fun onAllDayHorizontalScrollStateChange(newState: Int) {
    }

    /**
     * The scroller and the time column both get top padding equal to the all-day strip height so
     * the hour rows stay level, and the scroller is also moved by the height change.
     */
    override fun onAllDayViewHeightChange(newHeight: Int, changed: Int) {
        binding.pattenScrollView.setPadding(0, newHeight, 0, 0)
        binding.pattenScrollView.scrollVertical(changed)

        binding.rvPattenLeft.setPadding(0, newHeight, 0, 0)
    }

    private fun initListener() {

        binding.tvModifyTime.setOnClickListener { openTimePicker(it) }

        binding.busyClose.setOnClickListener { closeActivity(it) }

        binding.busyOk.setOnClickListener { saveAndFinish(it) }

        binding.llTime.setOnClickListener { openMonthPopup(it) }
    }

    /**
     * A time-zone change refreshes the range label and reruns initData, which redraws the timeline
     * and title and refetches data in the current CalendarManager.TIME_ZONE.
     */
    private fun initObserver() {
        LiveEventBus.get<TimeZoneChangedEvent>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE)
            .observe(this, Observer {
                updateSelectTime()
                initData()
            })
    }

    /**
     * Only the popup width follows the new screen width here; column widths are set when data
     * arrives in detailWithData.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setScreenWidth()
        timePopWindow?.width = screenWidth
    }

    /**
     * Sizes the toolbar, the left time column and the header's start margin from ThreeDayConfig,
     * so the header columns begin right after the time column. It then sets a first column width
     * from the email count; detailWithData sets the width again from the real column count.
     */
    private fun initParam() {
        val toolbarParam = binding.busyToolBar.layoutParams as RelativeLayout.LayoutParams
        toolbarParam.height = ThreeDayConfig.busyToolbarHeight.toInt()
        binding.busyToolBar.layoutParams = toolbarParam

        val leftParam = binding.rvPattenLeft.layoutParams as RelativeLayout.LayoutParams
        leftParam.width = ThreeDayConfig.threeDayLeftTimeItemWidth.toInt()
        binding.rvPattenLeft.layoutParams = leftParam

        val headParam = binding.rvPattenHeader.layoutParams as RelativeLayout.LayoutParams
        headParam.marginStart = ThreeDayConfig.threeDayLeftTimeItemWidth.toInt()
        headParam.height = ThreeDayConfig.week_solar_lunar_height
        binding.rvPattenHeader.layoutParams = headParam
        ThreeDayConfig.setPattenItemWidth(mailList.size, screenWidth)
    }

    /**
     * Vertical: the time column and the content scroller pass their offset to each other, with the
     * time column receiving it negated, and both move pattenOutView by the change from the
     * previous offset (dy - oldDy). Horizontal: the header and the content row each move the other
     * and the all-day strip.
     */
    private fun initLinkage() {
        binding.rvPattenLeft.setVerticalScrollAction(object : VerticalScrollAction {
            override fun verticalScroll(dy: Int, oldDy: Int) {
                // 滚动器内容
                binding.pattenScrollView.scrollVertical(dy)
                binding.pattenOutView.scrollBy(0, dy - oldDy)
            }
        })

        binding.pattenScrollView.setVerticalScrollAction(object : VerticalScrollAction {
            override fun verticalScroll(dy: Int, oldDy: Int) {
                // time
                binding.rvPattenLeft.scrollVertical(-dy)
                binding.pattenOutView.scrollBy(0, dy - oldDy)
            }
        })

        binding.rvPattenHeader.setHorizontalScrollAction(object : HorizontalScrollAction {
            override fun horizontalScroll(dx: Int) {
                binding.rvPattenContent.scrollHorizontal(dx)
                binding.viewAllDay.scrollHorizontal(dx)
            }

            override fun scrollStateChanged(newState: Int) {
                super.scrollStateChanged(newState)
            }
        })

        binding.rvPattenContent.setHorizontalScrollAction(object : HorizontalScrollAction {
            override fun horizontalScroll(dx: Int) {
                binding.rvPattenHeader.scrollHorizontal(dx)
                binding.viewAllDay.scrollHorizontal(dx)
            }

            override fun scrollStateChanged(newState: Int) {
                super.scrollStateChanged(newState)
            }
        })
    }

    /**
     * Reads the intent extras, with the range defaulting to the current time when missing, then
     * derives the shown day and the time-of-day offsets and wires the adapters. The header and
     * content RecyclerViews are made horizontal so that each column is one item.
     */
    private fun initView() {
        dataProcessing = SchedulerDataProcessing()
        startTime = intent.getLongExtra(EXTRA_START_TIME, System.currentTimeMillis())
        endTime = intent.getLongExtra(EXTRA_END_TIME, System.currentTimeMillis())
        setHourAndMinutes()
        localDate = LocalDate(startTime, CalendarManager.TIME_ZONE)
        compareId = intent.getStringExtra(EXTRA_COMPARE_ID).orEmpty()
        val list = intent.getStringArrayListExtra(EXTRA_EMAIL_LIST).orEmpty()
        mailList.addAll(list)
        // Exact string match; if the current account is absent it is inserted first so its column
        // leads.
        hasContainMe = mailList.any { item -> item == AccountManager.email }
        if (!hasContainMe) {
            mailList.add(0, AccountManager.email)
        }
        updateSelectTime()
        val adapter = TimePointAdapter(this)
        binding.rvPattenLeft.adapter = adapter
        // The left column rows come from ThreeDayConfig and do not depend on fetched data.
        adapter.setData(ThreeDayConfig.obtainLeftData())
        // 初始化
        headLayoutManager = binding.rvPattenHeader.layoutManager as LinearLayoutManager
        headLayoutManager.orientation = RecyclerView.HORIZONTAL

        headAdapter = HeadAdapter(this)
        binding.rvPattenHeader.adapter = headAdapter

        pattenLayoutManager = binding.rvPattenContent.layoutManager as LinearLayoutManager
        pattenLayoutManager.orientation = RecyclerView.HORIZONTAL

        // Item clicks are ignored on this screen.
        contentAdapter = ContentAdapter(this, ContentEnum.BUSY_CALENDAR, false) { _, _ ->
        }
        binding.rvPattenContent.adapter = contentAdapter

        binding.viewAllDay.setFirstColumnTime(DateTime.now().minusDays(7))
        binding.viewAllDay.setEventListener(this)
    }

    /**
     * Redraws the timeline marker and the selected range, sets the title, and fetches without the
     * loading dialog; on the first load the LOADING state set in onCreate is shown instead.
     */
    private fun initData() {
        // titleTime receives the current date in CalendarManager.TIME_ZONE as its "today".
        binding.pattenOutView.setTimeLineUi(isToday())
        binding.pattenOutView.setSelectTimeUi(startTime, endTime)
        val localDate = LocalDate(startTime)
        titleTime(localDate, LocalDate.now(CalendarManager.TIME_ZONE), startTime)
        loadData(false)
    }

    /**
     * Turns the fetched free/busy models into column, all-day and timed data and pushes them into
     * the views. The models are changed in place: nicknames are filled in and every item's times
     * are rewritten into CalendarManager.TIME_ZONE before BusyHelper groups them.
     */
    private fun detailWithData(data: List<PersonalScheduleModel>) {
        val realList = arrayListOf<PersonalScheduleModel>()
        var singleModel: PersonalScheduleModel
        for (model in data) {
            val extDesc = model.account.extDesc
            // Accounts with a blank extDesc produce no column.
            if (extDesc.isNullOrBlank()) {
                continue
            }
            val extNickname = model.account.extNickname
            if (extNickname.isNullOrBlank()) {
                try {
                    // Falls back to the text before the first '@' of extDesc when no nickname is
                    // set; any exception is only printed.
                    model.account.extNickname =
                        model.account.extDesc.split("@")[0]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Reads each item's start and end in their own zones, converts them to
            // CalendarManager.TIME_ZONE and replaces both zone ids with that zone's id, so later
            // steps treat every item as being in the display zone.
            model.freeBusyItems.forEach { freeBusyItem ->
                val utils = ZoneInfoUtils
                val startZoneId = utils.getZoneById(freeBusyItem.startZoneId).key
                val startZone = DateTimeZone.forID(startZoneId)

                val endZoneId = utils.getZoneById(freeBusyItem.endZoneId).key
                val endZone = DateTimeZone.forID(endZoneId)

                val startTime = freeBusyItem.start.toDateTime(startZone).transZone(CalendarManager.TIME_ZONE)
                freeBusyItem.start = startTime.toVTime()
                freeBusyItem.startZoneId = ZoneInfoUtils.getZoneById(CalendarManager.TIME_ZONE.id).id

                val endTime = freeBusyItem.end.toDateTime(endZone).transZone(CalendarManager.TIME_ZONE)
                freeBusyItem.end = endTime.toVTime()
                freeBusyItem.endZoneId = ZoneInfoUtils.getZoneById(CalendarManager.TIME_ZONE.id).id
            }

            // With a compareId, items whose uid/recurrenceId key from invitedBusyInfoUniqueId
            // equals it are dropped, so that schedule is not counted as busy time; the account
            // itself still gets a column.
            if (compareId.isNotEmpty()) {
                singleModel = PersonalScheduleModel(
                    model.account,
                    model.freeBusyItems.filter { item ->
                        compareId != dataProcessing.invitedBusyInfoUniqueId(
                            item.uid,
                            item.recurrenceId
                        )
                    })
                realList.add(singleModel)
            } else {
                realList.add(model)
            }
        }
        val localAllDayList = arrayListOf<BusyTripleModel>()
        val localSingleDayList = arrayListOf<BusyTripleModel>()
        // The triple holds columns (first), all-day items (second) and timed items (third) for the
        // day of startTime, with mailList deciding the columns.
        val triple = BusyHelper.toScheduleList(
            realList,
            mailList,
            startTime
        )
        modelList.clear()
        modelList.addAll(triple.first)
        localAllDayList.addAll(triple.second)
        localSingleDayList.addAll(triple.third)

        // The column width is recomputed from the actual column count, then shared by the all-day
        // strip and, minus itemMargin, by the timed blocks.
        ThreeDayConfig.setPattenItemWidth(modelList.size, screenWidth)

        val realWidth = ThreeDayConfig.threeDayItemWidth.toInt()
        binding.viewAllDay.columnWidth = realWidth

        val realContentData = ThreeDayHelper.generateNotAllData(
            localSingleDayList,
            ThreeDayConfig.threeDayItemWidth - ThreeDayConfig.itemMargin
        )
        contentAdapter.setData(realContentData)

        val allList = arrayListOf<PersonalScheduleModel>()
        modelList.forEach { busyTripleModel ->
            allList.add(busyTripleModel.personalScheduleModel)
        }
        headAdapter.setData(allList)

        binding.viewAllDay.setData(localAllDayList)

        // The footer and the scroll position depend on modelList and the range, so they run after
        // the lists are filled.
        bottomInfoUpdate()

        handlerAlign()
        val emailList = modelList.asSequence().map { it.triple.second }.toList()
        // Each observer captures its index into modelList. The header is refreshed after each
        // successful lookup, so every avatar and busy flag shows as soon as it arrives. Entries
        // with an empty email get no lookup.
        emailList.forEachIndexed { index, ss ->
            if (!ss.isNullOrEmpty()) {
                // Each LiveData observer is bound to this activity; on success it stores the
                // avatar and recomputes the busy flag for the current startTime and endTime.
                ContactManager.getContactByEmail(ss)
                    .observe(this, Observer {
                        if (it.status == Status.SUCCESS && it.data != null) {
                            modelList[index].personalScheduleModel.avatar =
                                it.data?.avatar
                            // 计算忙闲
                            modelList[index].personalScheduleModel.isBusy =
                                modelList[index].personalScheduleModel.obtainSingleBusyStatus(
                                    startTime,
                                    endTime
                                )
                            // Rebuilds the whole header list rather than a single item.
                            headAdapter.setData(modelList.map { odd -> odd.personalScheduleModel })
                        }
                    })
            }
        }
    }


    /**
     * Scrolls the timed grid so the minute of startTime sits about halfway down the visible area.
     * That area's height is the visible window frame minus a 70 dp offset, the busy top view and
     * the toolbar. Example: 09:30 gives 570 minutes; with oneMinuteHeight 2 px and an area of 1000
     * px the target is 570 × 2 − 500 = 640.
     */
    private fun handlerAlign() {
        if (startTime == -1L) {
            return
        }
        val dateTime = DateTime(CalendarManager.TIME_ZONE).withMillis(startTime)
        val minutes = dateTime.hourOfDay * 60 + dateTime.minuteOfHour
        val heightPerMinute = ThreeDayConfig.oneMinuteHeight
        val top = 70.dp2px()
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val pattenContentHeight =
            rect.height() - top - ThreeDayConfig.busyTopViewHeight - ThreeDayConfig.busyToolbarHeight
        // Runs 50 ms later on the UI thread rather than at once, which gives the adapters just
        // filled time to lay out.
        UIThreadHelper.postDelayed({
            binding.pattenScrollView.scrollTo(
                0,
                (minutes * heightPerMinute - pattenContentHeight / 2).toInt()
            )
        }, 50L)
    }

    /**
     * Compares year and day of year in CalendarManager.TIME_ZONE, so the same day of year in
     * another year does not count as today.
     */
    private fun isToday(): Boolean {
        val today = LocalDate.now(CalendarManager.TIME_ZONE)
        return !(localDate.dayOfYear != today.dayOfYear || localDate.year != today.year)
    }

    /**
     * Builds the free/busy request with both bounds taken from startTime (getBusyTime(true) for
     * the start, false for the end) and all of mailList as users, then maps the result status to
     * the screen state. A SUCCESS with null data switches to SUCCESS without refreshing the views.
     * ERROR also toasts the message, and any other status is ignored.
     */
    private fun loadData(showLoading: Boolean) {
        request = FreeBusyRequestBody()
        request.start = DateTime(CalendarManager.TIME_ZONE)
            .withMillis(startTime).getBusyTime(true)
        request.end = DateTime(CalendarManager.TIME_ZONE)
            .withMillis(startTime).getBusyTime(false)
        request.users = mailList
        // Only date changes from the popup pass true; the other callers pass false.
        if (showLoading) {
            showLoadingDialog()
        }
        calendarDetailViewModel.fetchBusySchedules(request).observe(this, Observer { resource ->
            if (showLoading) {
                dismissLoadingDialog()
            }
            when (resource?.status) {
                Status.SUCCESS -> {
                    setVisibility(State.SUCCESS)
                    resource?.data?.let { detailWithData(it) }
                }
                Status.ERROR -> {
                    toastFailure(resource?.message.toString())
                    setVisibility(State.FAIL)
                }
                Status.NET_ERROR -> {
                    setVisibility(State.FAIL)
                }
                else -> {
                }
            }
        })
    }

    /**
     * withMillis keeps the zone and replaces the instant, so hourOfDay and minuteOfHour are read
     * in CalendarManager.TIME_ZONE; seconds and millis are dropped.
     */
    private fun setHourAndMinutes() {
        startHourMinuteMillis =
            DateTime.now(CalendarManager.TIME_ZONE).withMillis(startTime).hourOfDay * 60 * 60 * 1000L +
                    DateTime.now(CalendarManager.TIME_ZONE)
                        .withMillis(startTime).minuteOfHour * 60 * 1000L
        endHourMinuteMillis =
            DateTime.now(CalendarManager.TIME_ZONE).withMillis(endTime).hourOfDay * 60 * 60 * 1000L +
                    DateTime.now(CalendarManager.TIME_ZONE).withMillis(endTime).minuteOfHour * 60 * 1000L
    }

    /**
     * Falls back to AppContext.screenWidth() when displayMetrics reports a width of 0.
     */
    private fun setScreenWidth() {
        screenWidth =
            if (resources.displayMetrics.widthPixels == 0) {
                AppContext.screenWidth()
            } else {
                resources.displayMetrics.widthPixels
            }
    }

    /**
     * Switches between the loading placeholder, the failure placeholder and the grid. The FAIL
     * branch attaches the retry click each time it is entered, and retrying goes back to LOADING
     * and refetches.
     */
    private fun setVisibility(type: State) {
        when (type) {
            State.LOADING -> {
                // 切换
                binding.holderLayout.visibility = View.VISIBLE
                binding.busyLoading.visibility = View.VISIBLE
                binding.busyLoading.setCurrentState(LoadingView.RUNNING)
                binding.busyFail.visibility = View.GONE
                // OK stays hidden until data loads, so a range can be confirmed only from the
                // SUCCESS state.
                binding.busyOk.visibility = View.GONE

                // 余下的view隐藏掉
                binding.rvPattenHeader.visibility = View.GONE
                binding.rvPattenLeft.visibility = View.GONE
                binding.pattenScrollView.visibility = View.GONE
                binding.pattenBottomLayout.visibility = View.GONE
            }
            State.SUCCESS -> {
                binding.holderLayout.visibility = View.GONE
                binding.busyLoading.setCurrentState(LoadingView.FINISH)
                binding.busyOk.visibility = View.VISIBLE

                binding.rvPattenHeader.visibility = View.VISIBLE
                binding.rvPattenLeft.visibility = View.VISIBLE
                binding.pattenScrollView.visibility = View.VISIBLE
                binding.pattenBottomLayout.visibility = View.VISIBLE
            }
            else -> {
                binding.holderLayout.visibility = View.VISIBLE
                binding.busyLoading.visibility = View.GONE
                binding.busyLoading.setCurrentState(LoadingView.FINISH)
                binding.busyFail.visibility = View.VISIBLE
                binding.busyOk.visibility = View.GONE

                binding.rvPattenHeader.visibility = View.GONE
                binding.rvPattenLeft.visibility = View.GONE
                binding.pattenScrollView.visibility = View.GONE
                binding.pattenBottomLayout.visibility = View.GONE
                binding.tvBusyFail.setOnClickListener { reloadData(it) }
            }
        }
    }

    /**
     * Opens a new month popup for localDate. Only user-driven changes, not API or INITIALIZE, move
     * the range: both ends keep their clock times on the new day, the title updates, data is
     * refetched with the loading dialog and the timeline marker is redrawn. Example: picking a day
     * with startHourMinuteMillis 34,200,000 sets startTime to that day's midnight plus 9.5 hours.
     */
    @SuppressLint("SetTextI18n")
    private fun showMonthPopup() {
        timePopWindow = TimePopWindow()

        timePopWindow?.initPopupWindow(this, localDate, screenWidth) { behavior, date ->
            if (behavior != DateChangeBehavior.API && behavior != DateChangeBehavior.INITIALIZE) {
                localDate = date

                timePopWindow?.updateWeekSelectUi(localDate)

                // 开始时间
                startTime = localDate.toDateTimeAtStartOfDay(CalendarManager.TIME_ZONE).millis + startHourMinuteMillis
                endTime = localDate.toDateTimeAtStartOfDay(CalendarManager.TIME_ZONE).millis + endHourMinuteMillis

                titleTime(localDate, LocalDate.now(CalendarManager.TIME_ZONE), localDate.toDate().time)

                loadData(true)

                binding.pattenOutView.setTimeLineUi(isToday(), true)
            }
        }
        timePopWindow?.showAsDropDown(binding.busyToolBar, binding.ivRow, null)
    }

    /**
     * Picks the title format: today shows the date without the year plus the localized today
     * label, another day in the current year shows the date without the year plus the weekday, and
     * other years include the year.
     */
    @SuppressLint("SetTextI18n")
    private fun titleTime(localDate: LocalDate, today: LocalDate, time: Long) {
        if (localDate.year == today.year) {
            if (localDate.dayOfYear == today.dayOfYear) {
                binding.busyTitle.text = TimeFormatter.simpleDateFormatNoYear(time) + "(" + getString(R.string.core__s_date_today) + ")"
            } else {
                // 标签
                binding.busyTitle.text = "${TimeFormatter.simpleDateFormatNoYear(time)}(${TimeFormatter.simpleDateFormatWeek(time)})"
            }
        } else {
            // 标签
            binding.busyTitle.text = "${TimeFormatter.simpleDateFormatWithYear(time)}(${TimeFormatter.simpleDateFormatWeek(time)})"
        }
    }

    /**
     * Writes the range label as start～end, each part built through to0X from the hour and minute
     * in CalendarManager.TIME_ZONE.
     */
    @SuppressLint("SetTextI18n")
    private fun updateSelectTime() {
        val dateTime = DateTime(CalendarManager.TIME_ZONE).withMillis(startTime)
        val dateTimeEnd = DateTime(CalendarManager.TIME_ZONE).withMillis(endTime)
        val today = LocalDate.now(CalendarManager.TIME_ZONE)
        val start = "${dateTime.hourOfDay.to0X()}:${dateTime.minuteOfHour.to0X()}"
        val end = "${dateTimeEnd.hourOfDay.to0X()}:${dateTimeEnd.minuteOfHour.to0X()}"
        binding.tvTime.text = "$start～$end"
    }

    /**
     * Counts the columns that conflict with the range using queryConflict and picks the footer
     * text: none for 0, all when every column conflicts, otherwise the formatted string with the
     * column count and the conflict count. For example, 5 columns and 2 conflicts fill it with 5
     * and 2. The range label is refreshed too, because this runs after each range change.
     */
    @SuppressLint("SetTextI18n")
    private fun bottomInfoUpdate() {
        val list = arrayListOf<PersonalScheduleModel>()
        modelList.forEach { busyTripleModel ->
            list.add(busyTripleModel.personalScheduleModel)
        }
        val count = dataProcessing.queryConflict(
            list, startTime, endTime
        )
        if (count == 0) {
            binding.tvBusyInfo.text = getString(R.string.calendar__del_create_busy_none)
        } else {
            if (count == modelList.size) {
                binding.tvBusyInfo.text =
                    getString(R.string.calendar__del_create_busy_all)
            } else {
                binding.tvBusyInfo.text = String.format(
                    getString(R.string.calendar__del_create_busy_conflict),
                    modelList.size, count
                )
            }
        }
        updateSelectTime()
    }

    /**
     * Handles the TimePickerActivity result when data is present. The range is replaced but no new
     * request is made; each column's busy flag is recomputed from data already held. A missing key
     * yields -1, and an exception is printed and the remaining steps are skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TimePickerActivity.EXTRA_REQUEST_CODE && data != null) {
            try {
                startTime =
                    data.getLongExtra("extra|left_time", -1L)
                endTime =
                    data.getLongExtra("extra|right_time", -1L)
                setHourAndMinutes()

                binding.pattenOutView.setSelectTimeUi(startTime, endTime)

                handlerAlign()

                // 刷新头部数据和下面的数据
                modelList.forEachIndexed { index, busyTripleModel ->
                    modelList[index].personalScheduleModel.isBusy =
                        busyTripleModel.personalScheduleModel.obtainSingleBusyStatus(
                            startTime,
                            endTime
                        )
                }

                headAdapter.setData(modelList.map { it.personalScheduleModel })

                bottomInfoUpdate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The picked range comes back through onActivityResult under the extra|left_time and
     * extra|right_time keys.
     */
    private fun openTimePicker(v: View) {
        TimePickerActivity.start(
            this,
            leftTime = startTime,
            rightTime = endTime,
            fromBusy = true,
        )
    }

    /**
     * Returns the range and the current footer text with RESULT_OK; the time keys match those read
     * from the picker in onActivityResult.
     */
    private fun saveAndFinish(v: View) {
        //执行保存操作
        val intent = Intent()
        intent.putExtra("extra|left_time", startTime)
        intent.putExtra("extra|right_time", endTime)
        intent.putExtra("extra_busy_info", binding.tvBusyInfo.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Finishes without setting a result.
     */
    private fun closeActivity(v: View) {
        finish()
    }

    private fun openMonthPopup(v: View) {
        showMonthPopup()

    }

    /**
     * Retry from the failure view: shows LOADING and fetches again without the dialog.
     */
    private fun reloadData(v: View) {
        setVisibility(State.LOADING)
        loadData(false)
    }
}
