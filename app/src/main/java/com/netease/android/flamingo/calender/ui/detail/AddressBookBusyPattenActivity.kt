/*
 * Shows a one-day free/busy grid for the contact emails passed in through the router, and lets the
 * user start a new schedule from it. onCreate sizes the layout, sets up the adapters and links the
 * scrolling views. onResume then calls loadData, which builds a FreeBusyRequestBody from startTime
 * and observes the view model's result. On success, detailWithData moves every item into
 * CalendarManager.TIME_ZONE, uses BusyHelper to split the data into header, all-day and timed
 * groups, and feeds the header adapter, the all-day view and the content adapter. localDate and
 * startTime hold the selected day, and the month popup changes both together.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.UIThreadHelper
import com.netease.android.core.base.ui.activity.BaseViewBindingActivity
import com.netease.android.core.base.ui.adapter.BaseRecyclerAdapter
import com.netease.android.core.extension.dp2px
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.HeadAdapter
import com.netease.android.flamingo.calender.databinding.BusyPattenLayoutBinding
import com.netease.android.flamingo.calender.model.BusyLeftModel
import com.netease.android.flamingo.calender.model.BusyTripleModel
import com.netease.android.flamingo.calender.model.FreeBusyRequestBody
import com.netease.android.flamingo.calender.model.PersonalScheduleModel
import com.netease.android.flamingo.calender.model.ScheduleRealItem
import com.netease.android.flamingo.calender.repositor.CalendarRepository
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
import com.netease.android.flamingo.calender.utils.toDateTime
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.calender.utils.transZone
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModel
import com.netease.android.flamingo.calender.viewmodels.ScheduleDetailViewModelFactory
import com.netease.android.flamingo.common.event.TimeZoneChangedEvent
import com.netease.android.flamingo.common.event.TimeZoneEventKey
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.model.ActionEnum
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.common.ui.views.LoadingView
import com.netease.android.flamingo.contact.ContactManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alibaba.android.arouter.launcher.ARouter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

@Route(
    path = "/calendar/address_book_busy_patten"
)
class AddressBookBusyPattenActivity : BaseViewBindingActivity<BusyPattenLayoutBinding>(),
    AllDayScheduleView.AllDayEventListener {

    /**
     * Filled by the generated syringe from the "param_contacts" extra, and null when that extra is
     * absent. loadData stops with a toast only for a non-null empty list; a null list is sent as
     * the request's users.
     */
    @Autowired(name = "param_contacts")
    @JvmField
    var mailList: ArrayList<String>? = null

    /**
     * False on the first onResume, so the first load shows only the page's own loading state. It
     * is set to true afterwards, so later resumes show the loading dialog.
     */
    private var showLoadingDialog: Boolean = false


    /**
     * 屏幕宽度
     */
    private var screenWidth: Int = AppContext.screenWidth()

    /**
     * 当前选中的时间
     */
    private var localDate: LocalDate = LocalDate.now(CalendarManager.TIME_ZONE)

    /**
     * Stays -1 until initView sets it to the current millis, and later becomes the start of the
     * picked day. It is used both for the request range and as input to BusyHelper.toScheduleList.
     */
    private var startTime: Long = -1

    private lateinit var headAdapter: HeadAdapter


    private lateinit var contentAdapter: ContentAdapter

    private var dataProcessing: SchedulerDataProcessing? = null

    /**
     * Rebuilt on every successful load from the accounts that have an address. It is sent as the
     * invited list when busyOk is tapped.
     */
    var mailAddressList: ArrayList<MailAddress> = arrayListOf()

    private var timePopWindow: TimePopWindow? = null

    private lateinit var headLayoutManager: LinearLayoutManager

    private lateinit var pattenLayoutManager: LinearLayoutManager

    private lateinit var leftLayoutManager: LinearLayoutManager

    private lateinit var request: FreeBusyRequestBody

    /**
     * Becomes true once the user picks a day in the popup. From then on detailWithData no longer
     * resets the header adapter or fetches contact avatars, so the header keeps what it already
     * shows.
     */
    private var avatarHasRender: Boolean = false

    /**
     * Selects which of the loading, grid or failure layouts setVisibility shows.
     */
    enum class State {
        LOADING, SUCCESS, FAIL
    }

    override fun initViewBinding(): BusyPattenLayoutBinding {
        return BusyPattenLayoutBinding.inflate(layoutInflater)
    }

    private val calendarDetailViewModel: ScheduleDetailViewModel by viewModels {
        ScheduleDetailViewModelFactory(CalendarRepository())
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注入 @Autowired 参数
        ARouter.getInstance().inject(this)
        // Must run before initParam and before any data arrives, because column widths are
        // computed from screenWidth.
        setScreenWidth()
        setStatusBarDarkText()
        initView()
        initListener()
        // Hides the grid and shows the loader until the first response arrives.
        setVisibility(State.LOADING)
        // Runs after ARouter injection, because it reads mailList's size to set an initial column
        // width.
        initParam()
        handleLinkage()
        initObserver()
        binding.rvPattenContent.invalidate()
    }


    override fun onResume() {
        super.onResume()
        // Reloads every time the activity comes back to the foreground, for example after
        // returning from creating a schedule.
        binding.pattenOutView.setTimeLineUi(isToday(), true)
        loadData(showLoadingDialog)
        showLoadingDialog = true
    }


    private fun detailWithData(data: List<PersonalScheduleModel>) {
        val needRenderData = arrayListOf<PersonalScheduleModel>()
        mailAddressList.clear()
        data.forEach {
            // Accounts with a blank extDesc are skipped entirely: they are added neither to
            // mailAddressList nor to the render data.
            if (!it.account.extDesc.isNullOrBlank()) {
                if (it.account.extNickname.isNullOrBlank()) {
                    try {
                        it.account.extNickname = it.account.extDesc.split("@")[0]
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                mailAddressList.add(
                    MailAddress(
                        it.account.extNickname, it.account.extDesc, true
                    )
                )
                // Rewrites each item's start and end in place, from the item's own zone into
                // CalendarManager.TIME_ZONE, and updates the zone ids to match. This lets
                // BusyHelper treat every item as local time.
                for (item in it.freeBusyItems) {
                    val startZone =
                        DateTimeZone.forID(ZoneInfoUtils.getZoneById(item.startZoneId).key)
                    val endZone =
                        DateTimeZone.forID(ZoneInfoUtils.getZoneById(item.endZoneId).key)
                    item.start =
                        item.start.toDateTime(startZone).transZone(CalendarManager.TIME_ZONE)
                            .toVTime()
                    item.startZoneId = ZoneInfoUtils.getZoneById(CalendarManager.TIME_ZONE.id).id
                    item.end =
                        item.end.toDateTime(endZone).transZone(CalendarManager.TIME_ZONE).toVTime()
                    item.endZoneId = ZoneInfoUtils.getZoneById(CalendarManager.TIME_ZONE.id).id
                }
                needRenderData.add(it)
            }
        }
        // 将原始数据转成头部、全天、非全天三组数据
        val triple: Triple<List<BusyTripleModel>, List<BusyTripleModel>, List<BusyTripleModel>> =
            BusyHelper.toScheduleList(needRenderData, mailList ?: arrayListOf(), startTime)

        // Copies of the three groups: header columns, all-day entries and timed entries.
        val withHeaderAllData = arrayListOf<BusyTripleModel>()

        val allDayBusyList = arrayListOf<BusyTripleModel>()

        val withoutHeaderAllData = arrayListOf<BusyTripleModel>()

        withHeaderAllData.clear()
        withHeaderAllData.addAll(triple.first)
        allDayBusyList.addAll(triple.second)
        withoutHeaderAllData.addAll(triple.third)


        // Recomputes the column width from the number of timed columns, replacing the provisional
        // width set in initParam. threeDayItemWidth is then read back as the result.
        ThreeDayConfig.setPattenItemWidth(withoutHeaderAllData.size, screenWidth)
        val columnWidthPx = ThreeDayConfig.run { threeDayItemWidth }
        // Each timed block is given the column width minus itemMargin, which leaves a gap between
        // neighbouring columns.
        val notAllViews = ThreeDayHelper.generateNotAllData(
            withoutHeaderAllData,
            columnWidthPx - ThreeDayConfig.itemMargin
        )

        contentAdapter.setData(notAllViews)

        // The all-day row uses the same column width as the timed grid, so their columns line up.
        binding.viewAllDay.columnWidth = columnWidthPx.toInt()
        binding.viewAllDay.setData(allDayBusyList)
        // Scrolls the grid so the current time sits mid-screen once the new data is in place.
        handlerAlign()

        // The header and avatars are built only before the first user date change. A date change
        // keeps the same people, so their header stays as it is.
        if (!avatarHasRender) {
            val list = arrayListOf<PersonalScheduleModel>()
            withHeaderAllData.forEach { model ->
                list.add(model.personalScheduleModel)
            }
            headAdapter.setData(list)
            // Each header model's triple.second is read as an email for the contact lookup. Its
            // index matches the position in withHeaderAllData, which the observer uses to write
            // the avatar back.
            withHeaderAllData.map { item ->
                (item.triple.second as String?)
            }.toList()
                .forEachIndexed { index, s ->
                    if (!s.isNullOrEmpty()) {
                        // Observed with this activity's lifecycle. Each successful contact result
                        // sets that person's avatar, clears isBusy, and hands the whole header
                        // list to the adapter again.
                        ContactManager.getContactByEmail(s).observe(this) {
                            if (it.status == Status.SUCCESS && it.data != null) {
                                withHeaderAllData[index].personalScheduleModel.avatar =
                                    it.data?.avatar
                                withHeaderAllData[index].personalScheduleModel.isBusy = false
                                // 每个联系人返回后刷新所有头像
                                val times = arrayListOf<PersonalScheduleModel>()
                                withHeaderAllData.forEach { model ->
                                    times.add(model.personalScheduleModel)
                                }
                                headAdapter.setData(times)
                            }
                        }
                    }
                }
        }
    }


    /**
     * Links the scrolling views so hours and columns stay aligned. The left time column and the
     * main scroll view forward each other's dy (the scroll view negates it), and both shift
     * pattenOutView by the change dy - oldDy. The header and content lists mirror each other's
     * horizontal dx and also scroll the all-day row.
     */
    private fun handleLinkage() {
        binding.rvPattenLeft.setVerticalScrollAction(object : VerticalScrollAction {
            override fun verticalScroll(dy: Int, oldDy: Int) {
                binding.pattenScrollView.scrollVertical(dy)
                binding.pattenOutView.scrollBy(0, dy - oldDy)
            }
        })
        binding.pattenScrollView.setVerticalScrollAction(object : VerticalScrollAction {
            override fun verticalScroll(dy: Int, oldDy: Int) {
                binding.rvPattenLeft.scrollVertical(-dy)
                binding.pattenOutView.scrollBy(0, dy - oldDy)
            }
        })
        binding.rvPattenHeader.setHorizontalScrollAction(object : HorizontalScrollAction {
            override fun horizontalScroll(dx: Int) {
                binding.rvPattenContent.scrollHorizontal(dx)
                binding.viewAllDay.scrollHorizontal(dx)
            }
        })
        binding.rvPattenContent.setHorizontalScrollAction(object : HorizontalScrollAction {
            override fun horizontalScroll(dx: Int) {
                binding.rvPattenHeader.scrollHorizontal(dx)
                binding.viewAllDay.scrollHorizontal(dx)
            }
        })
    }


    /**
     * Centres the current time vertically. For example, at 14:30 the local startTime is 870
     * minutes, and the target is 870 × oneMinuteHeight − contentHeight / 2. contentHeight is the
     * visible frame height minus 70dp, the busy top view height and the toolbar height. The 50 ms
     * delay lets the new data lay out before the scroll.
     */
    private fun handlerAlign() {
        val nowTime = DateTime.now(CalendarManager.TIME_ZONE)
        // This local startTime is minutes since midnight and shadows the millisecond field of the
        // same name.
        val startTime = nowTime.hourOfDay * 60 + nowTime.minuteOfHour
        val height = ThreeDayConfig.oneMinuteHeight
        val carLengthY = 70.dp2px()
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val contentHeight =
            rect.height() - carLengthY - ThreeDayConfig.busyTopViewHeight - ThreeDayConfig.busyToolbarHeight
        UIThreadHelper.postDelayed({
            val scrollPosition =
                (startTime * height - contentHeight / 2).toInt()
            binding.pattenScrollView.scrollTo(0, scrollPosition)
        }, 50)
    }

    @SuppressLint("SetTextI18n")
    private fun initListener() {
        binding.busyClose.setOnClickListener {
            finish()
        }
        // Opens the create screen with everyone in mailAddressList invited. The date is localDate
        // combined with the current time of day from a default-zone DateTime.
        binding.busyOk.setOnClickListener {
            ARouter.getInstance().build("/calendar/create_schedule")
                .withSerializable(
                    "calendar_extra_action_enum",
                    ActionEnum.BOOK_ADDRESS_TOP_NEW
                )
                .withSerializable(
                    "calendar_extra_invited_list",
                    mailAddressList
                )
                .withSerializable("calendar_extra_datetime",
                    DateTime().withDate(localDate))
                .withTransition(R.anim.activity_open, R.anim.activity_silent)
                .navigation(this)
        }
        binding.llTime.setOnClickListener {
            showMonthPopup()
        }
    }

    /**
     * After a time zone change, the title, data and timeline are refreshed. startTime is kept as
     * it is, so the request range is rebuilt from the same instant in the new zone.
     */
    private fun initObserver() {
        LiveEventBus.get<TimeZoneChangedEvent>(TimeZoneEventKey.KEY_TIME_ZONE_CHANGE)
            .observe(this) { _: TimeZoneChangedEvent ->
                updateSelectTime()
                loadData(true)
                binding.pattenOutView.setTimeLineUi(isToday(), true)
            }
    }

    /**
     * Sizes the toolbar and the left time column from ThreeDayConfig. It offsets the header by the
     * time column's width so header columns sit above the grid columns, and sets a provisional
     * column width from mailList's size (1 when null) before any data arrives.
     */
    private fun initParam() {
        val params = binding.busyToolBar.layoutParams as RelativeLayout.LayoutParams

        params.height = ThreeDayConfig.busyToolbarHeight.toInt()

        binding.busyToolBar.layoutParams = params

        val timeParams = (binding.rvPattenLeft.layoutParams as RelativeLayout.LayoutParams).apply {
            width = ThreeDayConfig.threeDayLeftTimeItemWidth.toInt()
        }
        binding.rvPattenLeft.layoutParams = timeParams

        val headContentParams =
            (binding.rvPattenHeader.layoutParams as RelativeLayout.LayoutParams).apply {
                marginStart = ThreeDayConfig.threeDayLeftTimeItemWidth.toInt()
                height = ThreeDayConfig.week_solar_lunar_height
            }

        binding.rvPattenHeader.layoutParams = headContentParams
        ThreeDayConfig.setPattenItemWidth(mailList?.size ?: 1, screenWidth)
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        dataProcessing = SchedulerDataProcessing()
        // Requests start from now until the user picks another day.
        startTime = System.currentTimeMillis()
        binding.pattenBottomLayout.visibility = View.GONE
        binding.busyOk.text = getString(com.netease.android.flamingo.calender.R.string.common__s_new_schedule)
        updateSelectTime()

        // The layout managers come from the layout file and are cast directly, so they must be
        // LinearLayoutManager instances.
        headLayoutManager = binding.rvPattenHeader.layoutManager as LinearLayoutManager
        headLayoutManager.orientation = RecyclerView.HORIZONTAL

        pattenLayoutManager = binding.rvPattenContent.layoutManager as LinearLayoutManager
        pattenLayoutManager.orientation = RecyclerView.HORIZONTAL

        leftLayoutManager = binding.rvPattenLeft.layoutManager as LinearLayoutManager
        headAdapter = HeadAdapter(this)
        binding.rvPattenHeader.adapter = headAdapter

        val timeAdapter: BaseRecyclerAdapter<BusyLeftModel> = TimePointAdapter(this)
        binding.rvPattenLeft.adapter = timeAdapter
        // The left column's hour labels are fixed and filled once, independent of the loaded data.
        timeAdapter.setData(ThreeDayConfig.obtainLeftData())

        // Tapping an empty slot in the grid opens the create screen at the tapped time. Taps that
        // report no time are ignored.
        contentAdapter =
            ContentAdapter(this, ContentEnum.BUSY_ADDRESS, false) { _, time ->
                if (time != null) {
                    ARouter.getInstance().build("/calendar/create_schedule")
                        .withSerializable(
                            "calendar_extra_action_enum",
                            ActionEnum.BOOK_ADDRESS_PATTEN_NEW
                        )
                        .withSerializable("calendar_extra_datetime", time)
                        .withTransition(R.anim.activity_open, R.anim.activity_silent)
                        .navigation(this)
                }
            }
        binding.rvPattenContent.adapter = contentAdapter
        binding.viewAllDay.setEventListener(this)
    }


    /**
     * Compares year and day-of-year in CalendarManager.TIME_ZONE, which is the zone the title and
     * timeline also use.
     */
    private fun isToday(): Boolean {
        val today: LocalDate = LocalDate.now(CalendarManager.TIME_ZONE)
        return localDate.dayOfYear == today.dayOfYear && localDate.year == today.year
    }


    /**
     * Each call fetches a fresh LiveData from the view model and observes it with this activity's
     * lifecycle. The request's start and end both come from startTime interpreted in
     * CalendarManager.TIME_ZONE.
     */
    private fun loadData(showDialog: Boolean) {
        if (mailList != null && mailList!!.isEmpty()) {
            toast("mailList isEmpty")
            return
        }
        val body = FreeBusyRequestBody()
        val dateTime: DateTime? = DateTime(CalendarManager.TIME_ZONE).withMillis(startTime)
        body.start = dateTime!!.getBusyTime(true)
        body.end = dateTime.getBusyTime(false)
        body.users = mailList
        request = body
        // The dialog is shown only when asked for, and dismissed in the observer under the same
        // flag so the two always stay paired.
        if (showDialog) {
            showLoadingDialog(null)
        }
        calendarDetailViewModel.fetchBusySchedules(request).observe(this) {
            if (showDialog) {
                dismissLoadingDialog()
            }
            // Any other status, such as a null result, is ignored. NET_ERROR shows the failure
            // layout without a toast.
            when (it?.status) {
                com.netease.android.core.http.Status.SUCCESS -> {
                    setVisibility(State.SUCCESS)
                    it.data?.apply {
                        detailWithData(this)
                    }
                }

                com.netease.android.core.http.Status.ERROR -> {
                    toastFailure("${it.message}")
                    setVisibility(State.FAIL)
                }

                com.netease.android.core.http.Status.NET_ERROR -> {
                    setVisibility(State.FAIL)
                }

                else -> {
                }
            }
        }
    }

    private fun setScreenWidth() {
        // Some states report a width of 0, so AppContext's screen width is used as the fallback.
        screenWidth = if (resources.displayMetrics.widthPixels == 0) {
            AppContext.screenWidth()
        } else {
            resources.displayMetrics.widthPixels
        }
    }

    /**
     * Switches between the loader, the grid and the failure layout. SUCCESS does not change
     * busyFail or busyLoading visibility and relies on hiding holderLayout.
     */
    private fun setVisibility(s: State) {
        when (s) {
            State.LOADING -> {
                binding.holderLayout.visibility = View.VISIBLE
                binding.busyLoading.visibility = View.VISIBLE
                binding.busyLoading.setCurrentState(LoadingView.RUNNING)
                binding.busyFail.visibility = View.GONE
                binding.busyOk.visibility = View.GONE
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
                // Retrying shows the page loader and loads without the dialog, so only one loading
                // indicator is visible.
                binding.tvBusyFail.setOnClickListener {
                    setVisibility(State.LOADING)
                    loadData(false)
                }
            }
        }
    }

    /**
     * Builds a new popup on every tap. The callback ignores API and INITIALIZE changes, so only
     * changes made by the user move the selected day, reset startTime to that day's start and
     * reload.
     */
    @SuppressLint("SetTextI18n")
    private fun showMonthPopup() {
        timePopWindow = TimePopWindow()
        timePopWindow?.apply {
            initPopupWindow(
                this@AddressBookBusyPattenActivity,
                localDate,
                screenWidth
            ) { behavior, date ->
                if (behavior != DateChangeBehavior.API && behavior != DateChangeBehavior.INITIALIZE) {
                    localDate = date
                    timePopWindow?.updateWeekSelectUi(localDate)
                    startTime = localDate.toDateTimeAtStartOfDay(CalendarManager.TIME_ZONE).millis
                    avatarHasRender = true
                    updateSelectTime()
                    loadData(true)
                    binding.pattenOutView.setTimeLineUi(isToday(), true)
                }
            }
            showAsDropDown(binding.busyToolBar, binding.ivRow, null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectTime() {
        val today: LocalDate = LocalDate.now(CalendarManager.TIME_ZONE)
        val nowMillis = localDate.toDate().time
        if (localDate.year == today.year) {
            if (localDate.dayOfYear == today.dayOfYear) {
                binding.busyTitle.text = (TimeFormatter.simpleDateFormatNoYear(nowMillis) + "("
                        + getString(R.string.core__s_date_today) + ")")
            } else {
                binding.busyTitle.text = (TimeFormatter.simpleDateFormatNoYear(nowMillis) + "("
                        + TimeFormatter.simpleDateFormatWeek(nowMillis) + ")")
            }
        } else {
            binding.busyTitle.text = (TimeFormatter.simpleDateFormatWithYear(nowMillis) + "("
                    + TimeFormatter.simpleDateFormatWeek(nowMillis) + ")")
        }
    }


    /**
     * Tapping an all-day entry has no effect on this page.
     */
    override fun onAllDayScheduleClick(scheduleRealItem: ScheduleRealItem) {

    }

    /**
     * Pads the grid and the time column by the all-day row's new height so neither sits under it.
     * Scrolling by changed keeps the same hours in view.
     */
    override fun onAllDayViewHeightChange(newHeight: Int, changed: Int) {
        binding.pattenScrollView.setPadding(0, newHeight, 0, 0)
        binding.pattenScrollView.scrollVertical(changed)
        binding.rvPattenLeft.setPadding(0, newHeight, 0, 0)
    }

    /**
     * Updates the stored width and the open popup's width. Grid columns keep their old width until
     * the next load recomputes them.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setScreenWidth()
        timePopWindow?.width = screenWidth
    }

    /**
     * A horizontal scroll in the all-day row moves the grid and the header by the same dx.
     */
    override fun onAllDayHorizontalScroll(dx: Int) {
        binding.rvPattenContent.scrollHorizontal(dx)
        binding.rvPattenHeader.scrollHorizontal(dx)
    }

    override fun onAllDayHorizontalScrollStateChange(newState: Int) {

    }

    companion object {

        const val EXTRA_EMAIL_LIST = "param_contacts"

        fun start(context: Activity, list: ArrayList<String>) {
            val intent = Intent(context, AddressBookBusyPattenActivity::class.java).apply {
                putStringArrayListExtra(
                    EXTRA_EMAIL_LIST, list
                )
            }
            context.startActivity(intent)
        }

    }


}
