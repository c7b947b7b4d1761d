/*
 * Shows the meeting rooms for one day and lets the user narrow the list by date, location,
 * capacity and equipment. onCreate runs initBundle to read the intent extras and set the dates,
 * then initObserver to build the first query, request it and watch the list and filter LiveData,
 * then initListener to wire the header clicks, item taps and pull-to-refresh. The single mutable
 * request object holds the query state. Each filter panel edits it, resets it to page 1 with
 * REFRESH and asks the view model again. The panels are views created on first use and placed into
 * fl_dialog above the dimming fl_dialog_block.
 */
package com.netease.android.flamingo.calender.ui.create

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.netease.android.core.AppContext
import com.netease.android.core.extension.rotateClose
import com.netease.android.core.extension.rotateOpen
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.ChooseMeetingRoomAdapter
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.MeetingFilterParamsModel
import com.netease.android.flamingo.calender.model.MeetingListItem
import com.netease.android.flamingo.calender.model.MeetingListRequestBody
import com.netease.android.flamingo.calender.model.StateEnum
import com.netease.android.flamingo.calender.utils.ScheduleHandler
import com.netease.android.flamingo.calender.viewmodels.ChooseMeetingRoomViewModel
import com.netease.android.flamingo.calender.views.MeetingLocationLayout
import com.netease.android.flamingo.calender.views.MeetingOptionLayout
import com.netease.android.flamingo.calender.views.MeetingTimeLayout
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.common.ui.SiriusTitleActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.joda.time.LocalDate

/**
 * 选择会议室情况界面
 */
class ChooseMeetingRoomActivity : SiriusTitleActivity(), View.OnClickListener {

    /**
     * Holds the intent keys and the two ways of launching this screen.
     */
    companion object {
        const val TAG = "ChooseMeetingRoomActivity---"

        const val EXTRA_INIT_DATE = "extra_init_date"
        const val EXTRA_CREATE_MODEL = "extra_create_model"

        const val EXTRA_NEED_AVAILABLE_LABEL = "extra_need_available_label"

        // 预览状态
        const val EXTRA_INIT_PARAM = "extra_init_param"

        /**
         * Does nothing when context is null. createModel is only put when non-null, so initBundle
         * then reads null for it.
         */
        fun start(
            context: Context?,
            fromDateFields: LocalDate,
            needAvailableLabel: Boolean = false,
            createModel: CreateCalendarModel? = null
        ) {
            context?.let {
                val intent = Intent(it, ChooseMeetingRoomActivity::class.java)
                intent.putExtra(EXTRA_INIT_DATE, fromDateFields)
                intent.putExtra(EXTRA_NEED_AVAILABLE_LABEL, needAvailableLabel)
                if (createModel != null) {
                    intent.putExtra(EXTRA_CREATE_MODEL, createModel)
                }
                it.startActivity(intent)
            }
        }

        /**
         * Puts no EXTRA_INIT_DATE, so the opening date comes from the event's taken_date, or today
         * when it has none.
         */
        fun startPreview(context: Context, meetingOrderParamEvent: MeetingOrderParamEvent?) {
            val intent = Intent(context, ChooseMeetingRoomActivity::class.java)
            intent.putExtra(EXTRA_NEED_AVAILABLE_LABEL, false)
            intent.putExtra(EXTRA_INIT_PARAM, meetingOrderParamEvent)
            context.startActivity(intent)
        }
    }

    /**
     * Read in initBundle; an intent without this extra yields true, although both launch helpers
     * always set it.
     */
    var needAvailableLabel: Boolean = false

    @SuppressLint("SetTextI18n")
    private fun initBundle() {
        needAvailableLabel = intent.getBooleanExtra(EXTRA_NEED_AVAILABLE_LABEL, true)

        // Joda LocalDate is Serializable, which is how it travels as an extra and is cast back
        // here.
        val date = intent.getSerializableExtra(EXTRA_INIT_DATE)
        if (date != null) {
            bundleLocalDate = date as LocalDate
        }

        val param = intent.getSerializableExtra(EXTRA_INIT_PARAM)
        if (param != null) {
            meetingOrderParamEvent = param as MeetingOrderParamEvent
        }
        // A preview event overrides EXTRA_INIT_DATE with its taken_date. A preview without a
        // taken_date keeps EXTRA_INIT_DATE, or else opens on today.
        meetingOrderParamEvent?.let {
            // LocalDate.parse expects an ISO yyyy-MM-dd string and throws on any other format, so
            // taken_date must arrive in that form.
            bundleLocalDate = it.taken_date?.let { d -> LocalDate.parse(d) } ?: (date as LocalDate?) ?: LocalDate.now()
        }
        // A null model is still handed to the adapter, which is created lazily here before
        // initListener attaches it to the list.
        val createModel = intent.getSerializableExtra(EXTRA_CREATE_MODEL) as CreateCalendarModel?
        chooseMeetingRoomAdapter.updateCalendarSelectTime(createModel)

        // localDate then follows the time panel's choices, while bundleLocalDate keeps the opening
        // date for resetting that panel.
        localDate = bundleLocalDate

        // 筛选时间的初始日期
        findViewById<TextView>(R.id.tv_time_options).text =
            String.format(getString(R.string.calendar__s_dmonth_dday), bundleLocalDate.monthOfYear, bundleLocalDate.dayOfMonth) + "｜" + ScheduleHandler.getWeek(
                bundleLocalDate.dayOfWeek)
    }

    /**
     * Lazy, so the first touch in initBundle creates the instance that the RecyclerView later
     * shows.
     */
    private val chooseMeetingRoomAdapter: ChooseMeetingRoomAdapter by lazy { ChooseMeetingRoomAdapter(this) }
    private var meetingOrderParamEvent: MeetingOrderParamEvent? = null
    /**
     * Built with a plain constructor, so it lives exactly as long as this activity instance.
     */
    private val viewModel: ChooseMeetingRoomViewModel by lazy { ChooseMeetingRoomViewModel() }
    /**
     * The header arrow and text of the panel last opened; the panel callbacks pass them with !! to
     * closeOption, which is sound because toggleArrow sets them before any panel can be shown.
     */
    private var optionSelectArrow: ImageView? = null
    private var optionSelectText: TextView? = null
    private var meetingTimeLayout: MeetingTimeLayout? = null
    private var meetingLocationLayout: MeetingLocationLayout? = null
    private var meetingOptionLayout: MeetingOptionLayout? = null
    /**
     * Assigned in initBundle from the date extra or the preview event.
     */
    private lateinit var bundleLocalDate: LocalDate
    private var hasFilterData: Boolean = false
    /**
     * Kept as a field so the same Observer instance is registered on meetingFilterParams.
     */
    private lateinit var filterObserver: Observer<Resource<MeetingFilterParamsModel>>
    var selectedDate: String? = null

    /**
     * The time panel is built once. Its callback acts only on a definite choice; a non-definite
     * one leaves the query and the open panel as they are.
     */
    private fun createTimeLayout() {
        if (meetingTimeLayout == null) {
            meetingTimeLayout = MeetingTimeLayout(this)
            meetingTimeLayout?.setTimeChooseListener(object : MeetingTimeLayout.MeetingTimeChooseListener {
                override fun timeChoose(date: LocalDate, showText: String?, definite: Boolean) {
                    if (definite) {
                        localDate = date
                        findViewById<TextView>(R.id.tv_time_options).text = showText
                        closeOption(optionSelectArrow!!, optionSelectText!!)
                        // The panel closes either way, but a reload happens only when the
                        // formatted day differs from request.date. For example, picking the day
                        // already shown costs no request.
                        val now = date.toString("yyyy-MM-dd")
                        if (request.date != now) {
                            showLoadingDialog()
                            request.date = now
                            request.page = 1
                            request.state = StateEnum.REFRESH
                            viewModel.getMeetingRoomList(request)
                        }
                    }
                }
            })
        }
    }

    /**
     * Built once; a repeated choice of the current address skips the reload.
     */
    private fun createLocationLayout() {
        if (meetingLocationLayout == null) {
            meetingLocationLayout = MeetingLocationLayout(this)
            meetingLocationLayout?.setLocationChooseListener(object : MeetingLocationLayout.MeetingLocationChooseListener {
                override fun locationChoose(selectText: String) {
                    if (request.addr != selectText) {
                        findViewById<TextView>(R.id.tv_location_options).text = selectText
                        showLoadingDialog()
                        // The "all locations" label is stored as an empty addr, so the query
                        // carries no location filter.
                        request.addr = if (selectText == getString(R.string.calendar__s_all_location)) {
                            ""
                        } else {
                            selectText
                        }
                        request.page = 1
                        request.state = StateEnum.REFRESH
                        viewModel.getMeetingRoomList(request)
                    }
                    // The panel closes whether or not the choice changed anything.
                    closeOption(optionSelectArrow!!, optionSelectText!!)
                }

            })
        }
    }

    /**
     * Built once. Any change in capacity or in the instrument list reloads from page 1.
     */
    private fun createFilterLayout() {
        if (meetingOptionLayout == null) {
            meetingOptionLayout = MeetingOptionLayout(this)
            meetingOptionLayout?.setMeetingOptionListener(object : MeetingOptionLayout.MeetingOptionListener {
                override fun optionChoose(capacityCode: String, instruments: MutableList<String>) {
                    // Instruments are compared through toString, so order counts: [a, b] versus
                    // [b, a] is a change and triggers a reload.
                    if (request.capacity_code != capacityCode ||
                        request.instruments.toString() != instruments.toString()) {
                        showLoadingDialog()
                        request.page = 1
                        request.state = StateEnum.REFRESH
                        request.capacity_code = capacityCode
                        // The request's own list is cleared and refilled in place instead of being
                        // replaced.
                        request.instruments.clear()
                        request.instruments.addAll(instruments)
                        viewModel.getMeetingRoomList(request)
                    }
                    closeOption(optionSelectArrow!!, optionSelectText!!)
                }
            })
        }
    }

    /**
     * The three headers and the dimmed block all route to onClick. The list, refresh and paging
     * listeners all reuse the shared request.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.ll_meeting_time).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_meeting_location).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_meeting_options).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.fl_dialog_block).setOnClickListener(this)
        val recyclerView = findViewById<RecyclerView>(R.id.meeting_recyclerView)
        recyclerView.adapter = chooseMeetingRoomAdapter
        chooseMeetingRoomAdapter.setOnItemClick(object : ChooseMeetingRoomAdapter.OnItemClick {
            override fun onItemClick(itemData: MeetingListItem, displayName: String) {
                // A capacity title of "10" becomes "(10)"; a null or empty title becomes "", so
                // "(null)" is never passed on.
                val capacityTitle = "(${itemData.capacity?.title})"
                val isEmptyTitle =
                    if (itemData.capacity?.title.isNullOrEmpty()) {
                        ""
                    } else {
                        capacityTitle
                    }
                // The detail screen gets the current date, the filters and the preview event, so
                // it shows the same query context.
                MeetingDetailActivity.start(this@ChooseMeetingRoomActivity,
                    itemData.name ?: "",
                    displayName,
                    itemData.roomId ?: "",
                    date = localDate.toString("yyyy-MM-dd"),
                    isEmptyTitle,
                    if (request.addr != getString(R.string.calendar__s_all_location)) request.addr!! else "",
                    capacity = request.capacity_code,
                    instruments = request.instruments,
                    param = meetingOrderParamEvent)
            }

        })
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.meeting_refreshLayout)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull refresh goes back to page 1. Setting state with page lets the result be
                // told apart as REFRESH or LOAD_MORE.
                request.page = 1
                request.state = StateEnum.REFRESH
                viewModel.getMeetingRoomList(request)
            }
        })
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more asks for the next page with the same filters, because request is
                // shared.
                request.page += 1
                request.state = StateEnum.LOAD_MORE
                viewModel.getMeetingRoomList(request)
            }

        })

    }


    /**
     * Builds the first request, so localDate must already be set by initBundle. It also registers
     * every LiveData observer for this screen.
     */
    private fun initObserver() {


        // When the detail screen posts on this key, this screen closes too. The event's content is
        // ignored.
        LiveEventBus.get("KEY_MEETING_DETAIL_FINISH", MeetingOrderParamEvent::class.java).observe(this, object : Observer<MeetingOrderParamEvent> {
            override fun onChanged(t: MeetingOrderParamEvent) {

                finish()
            }

        })
        showLoadingDialog()
        // A preview asks for page 1 with 50 rows. Without a preview, page and page_size keep the
        // MeetingListRequestBody defaults.
        if (meetingOrderParamEvent != null) {
            request = MeetingListRequestBody().apply {
                // The raw taken_date string is used as the query date. Without it, the formatted
                // localDate is used.
                date = meetingOrderParamEvent!!.taken_date ?: localDate.toString("yyyy-MM-dd")
                state = StateEnum.REFRESH
                page = 1
                page_size = 50
                addr = ""
            }
        } else {
            request = MeetingListRequestBody().apply {
                date = localDate.toString("yyyy-MM-dd")
                addr = ""
                state = StateEnum.REFRESH
            }
        }
        // The first load is sent before the observer is attached. LiveData hands its current value
        // to a newly active observer, so the result still arrives.
        viewModel.getMeetingRoomList(request)
        viewModel.meetingListLiveData.observe(this, MeetingListObserver(this))
        // Any failure or missing data hides both filter headers. The location header appears only
        // when addresses exist, and the options header when capacities or instruments exist.
        filterObserver = Observer {
            if (it.status == Status.SUCCESS && it.data != null) {
                if (it.data!!.addr_list.isEmpty()) {
                    // 如果地点列表为空，则不显示地点选择
                    findViewById<LinearLayout>(R.id.ll_meeting_location).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_meeting_location).visibility = View.VISIBLE
                    hasFilterData = true
                    createLocationLayout()
                    // 地点参数
                    meetingLocationLayout?.setData(it.data!!.addr_list.filter { value -> value.isNotBlank() } as MutableList<String>,
                        if (this.meetingOrderParamEvent == null) null else this.meetingOrderParamEvent!!.addr_name)
                    // 更新筛选的按钮
                    findViewById<TextView>(R.id.tv_location_options).text = getString(R.string.calendar__s_all_location)
                }
                if (it.data!!.capacity_list.isEmpty() && it.data!!.instruments.isEmpty()) {
                    // 如果都是空，没有参数可以配置
                    findViewById<LinearLayout>(R.id.ll_meeting_options).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.ll_meeting_options).visibility = View.VISIBLE
                    hasFilterData = true
                    createFilterLayout()
                    meetingOptionLayout?.setData(it.data!!.capacity_list, it.data!!.instruments)
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_meeting_location).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_meeting_options).visibility = View.GONE
            }
        }
        viewModel.meetingFilterParams.observe(this, filterObserver)
    }

    /**
     * If a different panel is open, resetOption closes it and only moves the selection, so a
     * second tap is needed to open the new panel. Tapping the open panel's own header closes it;
     * otherwise the panel view is added and the dim block is shown.
     */
    private fun toggleArrow(optionArrow: ImageView, optionText: TextView, option: View?) {
        if (resetOption(optionArrow, optionText)) {
            return
        }
        val dialogBlock = findViewById<FrameLayout>(R.id.fl_dialog_block)
        val visibility =
            if (findViewById<FrameLayout>(R.id.fl_dialog_block).visibility == View.VISIBLE) {
                closeOption(optionArrow, optionText)
                View.GONE
            } else {
                openOption(optionArrow, optionText)
                // closeOption removes every child of fl_dialog, so each open adds the panel to an
                // empty container.
                findViewById<FrameLayout>(R.id.fl_dialog).addView(option)
                View.VISIBLE
            }
        dialogBlock.visibility = visibility
        optionSelectArrow = optionArrow
        optionSelectText = optionText
    }

    // 重置之前选中的筛选按钮
    private fun resetOption(optionArrow: ImageView, optionText: TextView): Boolean {
        // Returns true only when another header's panel is currently shown, having closed it and
        // recorded the new header.
        if (optionSelectArrow != null && optionSelectText != null) {
            if (optionSelectArrow!! != optionArrow && optionSelectText!! != optionText
                && findViewById<FrameLayout>(R.id.fl_dialog_block).visibility == View.VISIBLE) {
                closeOption(optionSelectArrow!!, optionSelectText!!)
                optionSelectArrow = optionArrow
                optionSelectText = optionText
                return true
            }
        }
        return false
    }


    private fun openOption(optionArrow: ImageView, optionText: TextView) {
        optionArrow.rotateOpen()
        optionText.setTextColor(AppContext.getColor(R.color._386EE7))
    }

    /**
     * Every close path ends here: it clears the panel container, hides the dim block and restores
     * the normal text colour.
     */
    private fun closeOption(optionArrow: ImageView, optionText: TextView) {
        optionArrow.rotateClose()
        findViewById<FrameLayout>(R.id.fl_dialog).removeAllViews()
        findViewById<FrameLayout>(R.id.fl_dialog_block).visibility = View.GONE
        optionText.setTextColor(AppContext.getColor(R.color.c_262A33))
    }

    override fun getContentLayoutResId() = R.layout.calendar_choose_metting_room_layout

    override fun titleText(): CharSequence {
        return getString(R.string.calendar__s_choose_meeting)
    }

    /**
     * Both are lateinit: initBundle sets localDate and initObserver sets request, before
     * initListener makes any click possible.
     */
    private lateinit var localDate: LocalDate
    private lateinit var request: MeetingListRequestBody

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_meeting_time -> {
                // The tracking event fires only when the tap opens a panel from the closed state.
                if (findViewById<FrameLayout>(R.id.fl_dialog_block).visibility == View.GONE) {
                    EventTracker.trackEvent("open_calendar_select_meeting_room")
                }
                createTimeLayout()
                // The time panel is re-seeded with the query date on each tap, so it shows the day
                // currently listed.
                meetingTimeLayout!!.initTime(localDate)
                toggleArrow(findViewById<ImageView>(R.id.iv_time_arrow),
                    findViewById(R.id.tv_time_options), meetingTimeLayout)
            }

            R.id.ll_meeting_location -> {
                if (findViewById<FrameLayout>(R.id.fl_dialog_block).visibility == View.GONE) {
                    EventTracker.trackEvent("filter_location_select_meeting_room")
                }
                createLocationLayout()
                toggleArrow(findViewById(R.id.iv_location_arrow),
                    findViewById(R.id.tv_location_options), meetingLocationLayout)
            }

            // Unlike the other two headers, this one sends no tracking event.
            R.id.ll_meeting_options -> {
                createFilterLayout()
                toggleArrow(findViewById(R.id.tv_filter_arrow), findViewById(R.id.tv_filter_options),
                    meetingOptionLayout)
            }

            R.id.fl_dialog_block -> {
                // Tapping the dimmed area resets the time panel to the opening date, not to
                // localDate, and then closes the open panel. The block is only visible after
                // toggleArrow has set the selection that closeOption needs.
                meetingTimeLayout?.initTime(bundleLocalDate)
                closeOption(optionSelectArrow!!, optionSelectText!!)
            }
        }

    }

    /**
     * The order is required: initBundle sets the dates, initObserver builds request from them, and
     * initListener's callbacks then use request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleBarColor(R.color.c_F5F5F5)
        initBundle()
        initObserver()
        initListener()
    }

}
