/*
 * Shows the meeting rooms that are free for one time window and returns the room the user picks.
 * initArgs reads the date, an optional existing MeetingInfo and a TimeInfo, and rounds the
 * TimeInfo to half hours. onInflated registers observers and listeners and builds the header text;
 * startLoading then sends the first request through MeetingRoomViewModel. Results come back on
 * availableMeetingsLiveData and drive the adapter and refresh layout by PageStatus. The location
 * and filter popups edit the one shared availableRequest and refresh it. Tapping a room posts a
 * MeetingInfo on LiveEventBus and finishes the host activity.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.MeetingRoomAdapter
import com.netease.android.flamingo.calender.databinding.CalendarChooseMettingRoomLayoutBinding
import com.netease.android.flamingo.calender.model.Capacity
import com.netease.android.flamingo.calender.model.Instrument
import com.netease.android.flamingo.calender.model.MeetingFilterParamsModel
import com.netease.android.flamingo.calender.model.MeetingInfo
import com.netease.android.flamingo.calender.model.MeetingListItem
import com.netease.android.flamingo.calender.model.RoomAvailablePostModel
import com.netease.android.flamingo.calender.model.TimeInfo
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.ui.views.FilterPopWindow
import com.netease.android.flamingo.calender.ui.views.LocationPopWindow
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.toDateTime
import com.netease.android.flamingo.calender.utils.toDtWithZoneKey
import com.netease.android.flamingo.calender.utils.toVTime
import com.netease.android.flamingo.calender.viewmodels.MeetingRoomViewModel
import com.netease.android.flamingo.calender.viewmodels.page.PageStatus
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.ui.views.MyFooter
import org.joda.time.DateTime
import org.joda.time.LocalDate
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 类描述：选择会议室
 */
class AvailableRoomListFragment : LazyLoadFragment(), View.OnClickListener {

    private val binding by viewBinding(CalendarChooseMettingRoomLayoutBinding::bind)

    /**
     * Defaults to today in CalendarManager.TIME_ZONE. initArgs overwrites it with EXTRA_LOCAL_DATE
     * and then with the meeting's date, so a passed MeetingInfo wins over a passed LocalDate.
     */
    private var bundleLocalDate: LocalDate = LocalDate.now(CalendarManager.TIME_ZONE)

    /**
     * Set only when a MeetingInfo argument is given; it supplies the date and the order_id carried
     * into the request and into the selected result.
     */
    private var meetingInfo: MeetingInfo? = null

    /**
     * 导航过来的TimeInfo
     */
    private var timeInfo: TimeInfo = TimeInfo()

    /**
     * 选择地点的安例
     */
    private var addressName: String = ""

    /**
     * 地点列表
     */
    private var addressList = arrayListOf<String>()

    /**
     * 容纳人数选项
     */
    private val capacityList = arrayListOf<Capacity>()

    /**
     * 容纳人数被选中的编码
     */
    private var capacitySelectCode = ""

    /**
     * Selected instrument codes, changed in place by the filter popup and the filter-params
     * observer. showFilterPopup compares it by toString, so the same codes in a different order
     * count as a change.
     */
    private var instrumentCodeSelectList: ArrayList<String> = arrayListOf()

    /**
     * 设备列表
     */
    private val instrumentList = arrayListOf<Instrument>()

    private val meetingRoomAdapter: MeetingRoomAdapter by lazy { MeetingRoomAdapter(true) }

    override fun initArgs(bundle: Bundle) {
        super.initArgs(bundle)

        bundle.getSerializable(EXTRA_LOCAL_DATE)?.let {
            bundleLocalDate = it as LocalDate
        }
        bundle.getSerializable(EXTRA_MEET_INFO)?.let {
            meetingInfo = it as MeetingInfo
            // The meeting's date string must parse as an ISO local date, or this throws while the
            // arguments are read.
            bundleLocalDate = LocalDate.parse(meetingInfo!!.date)
        }
        bundle.getSerializable(EXTRA_TIME_INFO)?.let {
            timeInfo = it as TimeInfo
            // Rounding runs only for a passed TimeInfo; without one, timeInfo stays a default
            // TimeInfo.
            dealTimeInfo()
        }
    }

    private val viewModel: MeetingRoomViewModel by lazy {
        MeetingRoomViewModel(CalendarRepository())
    }

    /**
     * Copied from each result model by onAvailableMeetingsLoaded and handed on in
     * postSelectEvent's MeetingInfo.
     */
    private var untilDate: String = ""

    /**
     * Built once, on first use, so it reads timeInfo as it stands then, after dealTimeInfo has
     * rounded it. The popups mutate this same instance (addr, capacity_code, instruments) and
     * refreshLoad resets page. capacity_code starts as "0" and order_id is empty unless an
     * existing meeting was passed.
     */
    private val availableRequest: RoomAvailablePostModel by lazy {
        RoomAvailablePostModel(
            time = timeInfo,
            addr = "",
            capacity_code = "0",
            page = 1,
            order_id = meetingInfo?.order_id ?: ""
        )
    }

    private fun fetchRequest(): RoomAvailablePostModel {
        return availableRequest
    }

    /**
     * Filled by initTopTimeText, with the end capped to the start day. postSelectEvent sends their
     * millis, or -1 when either is null.
     */
    private var startDateTime: DateTime? = null
    private var endDateTime: DateTime? = null

    /**
     * Observers are registered before any load can start. initTopTimeText must run before a room
     * is tapped, because it sets startDateTime and endDateTime.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        configTopTimeFilter()
        initObserver()
        initListener()
        initFilterPara()
        initTimeView()
        initTopTimeText()
    }

    private fun configTopTimeFilter() {
        // Without a recurrence rule the time row is made INVISIBLE, so it keeps its space. With
        // one, the time cell is removed and the filter cell gets weight 1 and is centred to fill
        // the row.
        if (timeInfo.recurrenceRule == null) {
            binding.meetingTimeRow.visibility = View.INVISIBLE
        } else {
            binding.llMeetingTime.visibility = View.GONE
            val layoutParams = binding.llMeetingFilter.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = 1F
            layoutParams.gravity = Gravity.CENTER
            binding.llMeetingFilter.layoutParams = layoutParams
        }
    }

    /**
     * 不足半小时向后推，超过半小时做进位
     */
    private fun dealTimeInfo() {
        // Seconds and millis are cleared, then the start is rounded down: 10:17 becomes 10:00 and
        // 10:45 becomes 10:30. Minutes 0 and 30 are kept.
        timeInfo.start?.let {
            var startTime = it.toDateTime().withSecondOfMinute(0).withMillisOfSecond(0)
            if (startTime.minuteOfHour in 1..29) {
                startTime = startTime.withMinuteOfHour(0)
            }
            if (startTime.minuteOfHour in 31..59) {
                startTime = startTime.withMinuteOfHour(30)
            }

            timeInfo.start = startTime.toVTime()
        }

        // The end is rounded up: 11:10 becomes 11:30 and 11:40 becomes 12:00. Together with the
        // start rounding, this can only widen the window.
        timeInfo.end?.let {
            var endTime = it.toDateTime().withSecondOfMinute(0).withMillisOfSecond(0)
            if (endTime.minuteOfHour in 1..29) {
                endTime = endTime.withMinuteOfHour(30)
            }
            if (endTime.minuteOfHour in 31..59) {
                endTime = endTime.withMinuteOfHour(0).plusHours(1)
            }

            timeInfo.end = endTime.toVTime()

        }

    }


    /**
     * The loading dialog shown here is dismissed by onAvailableMeetingsLoaded when any page status
     * arrives.
     */
    override fun startLoading() {
        firstLoad()
    }

    private fun firstLoad() {
        showLoadingDialog()
        val request = fetchRequest()
        viewModel.refreshAvailableRooms(request)
    }

    private fun initFilterPara() {
        // Sets up the location and filter cells and seeds default filter selections; see
        // onFilterParamsLoaded.
        viewModel.getMeetingFilterParams().observe(
            viewLifecycleOwner,
            onFilterParamsLoaded(this)
        )
    }

    private fun initListener() {
        binding.btnHolderBack.setOnClickListener(this)
        binding.llMeetingLocation.setOnClickListener(this)
        binding.llMeetingFilter.setOnClickListener(this)

        binding.meetingRecyclerView.adapter = meetingRoomAdapter
        meetingRoomAdapter.setOnItemClick(object : MeetingRoomAdapter.OnItemClick {
            override fun onItemClick(itemData: MeetingListItem, instrumentVal: String) {
                postSelectEvent(itemData)
            }
        })

        // Pull-to-refresh asks for page 1 again. Load-more is left to the view model's own paging.
        binding.meetingRefreshLayout.setOnRefreshListener {
            refreshLoad()
        }
        binding.meetingRefreshLayout.setOnLoadMoreListener() {
            loadMore()
        }

    }

    /**
     * 初始化顶部时间view
     */
    @SuppressLint("SetTextI18n")
    private fun initTimeView() {
        // The date heading is built from bundleLocalDate alone, as month-day plus the weekday, and
        // does not use the times in timeInfo.
        val timeStamp = bundleLocalDate.toDate().time
        binding.meetingTimeTv.text =
            TimeFormatter.simpleDateFormatNoYear(
                timeStamp,
                "MM月dd日"
            ) + "｜" + TimeFormatter.simpleDateFormatWeek(timeStamp)
    }

    private fun initTopTimeText() {
        val context = AppContext
        val recurrenceRule = timeInfo.recurrenceRule
        val builder = StringBuilder()
        // Both ends are converted with their own zone keys; either result may be null.
        startDateTime = timeInfo.start.toDtWithZoneKey(timeInfo.startZone?.key)
        endDateTime = timeInfo.end.toDtWithZoneKey(timeInfo.endZone?.key)

        var day: Int? = null
        // 开始和结束不在同一天时，结束时间截至开始当天的23:59
        if (startDateTime?.year != endDateTime?.year
            || startDateTime?.monthOfYear != endDateTime?.monthOfYear
            || startDateTime?.dayOfMonth != endDateTime?.dayOfMonth
        ) {
            endDateTime = startDateTime?.withHourOfDay(23)?.withMinuteOfHour(59)
            day = timeInfo.start?.d
            timeInfo.end?.let {
                // The elvis fallback runs only when the start chain yields null. Then day is also
                // null, so end keeps its own day and only its hour and minute become 23:59.
                timeInfo.end = timeInfo.start?.toDateTime()?.withHourOfDay(23)?.withMinuteOfHour(59)?.toVTime()
                    ?: it.also { end ->
                        end.d = day ?: end.d
                        end.hr = 23
                        end.min = 59
                    }
            }
        }

        // The header always starts with the start date, in TimeFormatter's auto-year format.
        val startTimeStr = TimeFormatter.simpleDateFormatAutoYear(startDateTime!!.millis)

        // A non-zero allDay gives the date plus the all-day text. Otherwise it gives, for example,
        // "date 10:00-11:30"; a capped cross-day end shows as 23:59.
        if (timeInfo.allDay != 0) {
            builder.append(startTimeStr).append(context.getString(R.string.calendar__s_see_available_all_day))
        } else {
            val startDayStr = TimeFormatter.formatHHmm(startDateTime!!.millis)
            val endDayStr = TimeFormatter.formatHHmm(endDateTime!!.millis)
            builder.append(startTimeStr).append(" ").append(startDayStr).append("-")
                .append(endDayStr)
        }

        // A recurrence summary, when present and non-empty, is appended in 「」 brackets right after
        // the time part.
        if (recurrenceRule != null && !timeInfo.recurrenceRule?.recurIntro.isNullOrEmpty()) {
            builder.append(buildString { append('「').append(timeInfo.recurrenceRule!!.recurIntro).append('」') })
        }

        val leftStr = context.getString(R.string.calendar__s_see_available_too_left)
        // The colour span runs from leftStr.length to the end of leftStr + " " + builder. So the
        // space and the time part are coloured and the right-hand text is not. Example: a 4-char
        // leftStr and a 15-char builder give span 4..20.
        val oriSpannableStr = leftStr + " " + builder + " " + context.getString(R.string.calendar__s_see_available_too_right)
        val spannableString = SpannableString(oriSpannableStr)
        spannableString.setSpan(
            ForegroundColorSpan(context.getColor(R.color.color_text_5)),
            leftStr.length,
            (leftStr + " " + builder).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.availableTopTip.setTipContent(spannableString)
    }

    private fun loadMore() {
        viewModel.loadMore()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.llMeetingLocation -> {
                showLocationPopup()
            }

            R.id.llMeetingFilter -> {
                showFilterPopup()
            }

            R.id.btnHolderBack -> {
                requireActivity().finish()
            }
        }
    }

    private fun postSelectEvent(itemData: MeetingListItem) {
        // -1 marks a missing time, for instance when initTopTimeText has not set the DateTime.
        val startTime = startDateTime?.millis ?: -1L
        val endTime = endDateTime?.millis ?: -1L
        // The date is sent as yyyy-MM-dd from bundleLocalDate, and the order id of an edited
        // meeting is kept so the receiver can tie the room to it.
        val info = MeetingInfo(
            itemData.addressName,
            itemData.capacity,
            bundleLocalDate.toString("yyyy-MM-dd"),
            null,
            itemData.instruments?.toMutableList(),
            itemData.name,
            itemData.roomId,
            null,
            1,
            meetingInfo?.order_id ?: "",
            "",
            "0",
            1,
            startTime,
            endTime
        )
        info.isDelete = false
        info.untilDate = untilDate
        // Any screen listening on this key gets the picked room; the host activity is then closed,
        // whatever screen it is on.
        LiveEventBus.get<Any>("KEY_MEETING_DETAIL_FINISH").post(info)
        this.requireActivity().finish()
    }

    private fun refreshLoad() {
        val request = fetchRequest()
        // Each refresh, including those after a filter or location change, requests the first page
        // of the shared request.
        request.page = 1
        viewModel.refreshAvailableRooms(request)
    }

    private fun showFilterPopup() {
        val popup = FilterPopWindow()
        popup.initPopupWindow(
            requireContext(),
            bundleLocalDate, capacityList, instrumentList, capacitySelectCode, instrumentCodeSelectList
        ) { selectCapacityCode, selectInstrumentList ->
            if (capacitySelectCode == selectCapacityCode
                && instrumentCodeSelectList.toString() == selectInstrumentList.toString()
            ) {
                return@initPopupWindow
            } else {
                capacitySelectCode = selectCapacityCode
                instrumentCodeSelectList.clear()
                instrumentCodeSelectList.addAll(selectInstrumentList)
                showLoadingDialog()
                // The request gets its own ArrayList copy of the chosen instruments rather than
                // the popup's list object.
                availableRequest.capacity_code = selectCapacityCode
                availableRequest.instruments = ArrayList(selectInstrumentList)
                refreshLoad()
            }
        }

        popup.showAsDropDown(
            binding.llLayout, binding.meetingFilterRow, binding.meetingFilterTv
        )
    }

    private fun showLocationPopup() {
        val popup = LocationPopWindow()
        popup.initPopupWindow(
            requireContext(),
            addressList, addressName
        ) {
            // The picked name is compared with the request's current address; picking the same one
            // does nothing.
            if (fetchRequest().addr == it) {
                return@initPopupWindow
            } else {
                addressName = it
                binding.meetingLocationTv.text = it
                showLoadingDialog()
                // 全部地点写为空字符串
                fetchRequest().addr =
                    if (it == getString(R.string.calendar__s_all_location)) "" else it
                refreshLoad()
            }
        }

        popup.showAsDropDown(
            binding.llLayout, binding.meetingLocationRow, binding.meetingLocationTv
        )

    }

    private fun initObserver() {
        viewModel.availableMeetingsLiveData.observe(viewLifecycleOwner, onAvailableMeetingsLoaded(this))
    }

    override fun getLayoutResId(): Int = R.layout.calendar_choose_metting_room_layout

    companion object {
        const val EXTRA_LOCAL_DATE = "extra_local_date"
        const val EXTRA_MEET_INFO = "extra_meet_info"
        const val EXTRA_TIME_INFO = "extra_time_info"

        @JvmStatic
        fun newInstance(fromDateFields: LocalDate, meetingInfo: MeetingInfo?, timeInfo: TimeInfo) =
            AvailableRoomListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_LOCAL_DATE, fromDateFields)
                    putSerializable(EXTRA_MEET_INFO, meetingInfo)
                    putSerializable(EXTRA_TIME_INFO, timeInfo)
                }
            }

        /**
         * Every status first dismisses the dialog, stores untilDate, hides the placeholder and
         * shows the footer. The refresh statuses replace the adapter data, the load-more statuses
         * append to it, and the not-full statuses also mark no more data and set the footer
         * action. Error and empty on refresh clear the list and bring back the placeholder with
         * its back button.
         */
        private fun onAvailableMeetingsLoaded(fragment: AvailableRoomListFragment): (MeetingRoomViewModel.AvailableMeetingModel) -> Unit =
            { model: MeetingRoomViewModel.AvailableMeetingModel ->
                fragment.dismissLoadingDialog()
                val response = model.pageResponse
                fragment.untilDate = model.untilDate
                fragment.binding.llHolder.visibility = View.GONE
                fragment.binding.meetingRefreshFooter.visibility = View.VISIBLE
                when (response.pageStatus) {
                    PageStatus.RefreshSuccess -> {
                        fragment.binding.availableTopTip.visibility = View.VISIBLE
                        fragment.meetingRoomAdapter.setData(response.data)
                        fragment.binding.meetingRefreshLayout.finishLoadMore(true)
                        fragment.binding.meetingRefreshLayout.finishRefresh()
                    }
                    PageStatus.RefreshNotFull -> {
                        fragment.binding.availableTopTip.visibility = View.VISIBLE
                        fragment.meetingRoomAdapter.setData(response.data)
                        fragment.binding.meetingRefreshLayout.finishLoadMoreWithNoMoreData()
                        fragment.binding.meetingRefreshLayout.finishRefresh()

                        fragment.configFooterAction(fragment.binding.meetingRefreshFooter)

                    }
                    PageStatus.RefreshError, PageStatus.RefreshEmpty -> {
                        fragment.meetingRoomAdapter.clear()
                        fragment.binding.meetingRefreshLayout.finishLoadMoreWithNoMoreData()
                        fragment.binding.meetingRefreshLayout.finishRefresh()

                        fragment.binding.llHolder.visibility = View.VISIBLE
                        fragment.binding.btnHolderBack.visibility = View.VISIBLE
                        fragment.binding.meetingRefreshFooter.visibility = View.INVISIBLE

                    }
                    PageStatus.LoadMoreNotFull -> {
                        fragment.configFooterAction(fragment.binding.meetingRefreshFooter)
                        fragment.meetingRoomAdapter.appendData(response.data)
                        fragment.binding.meetingRefreshLayout.finishLoadMoreWithNoMoreData()
                        fragment.binding.meetingRefreshLayout.finishRefresh()
                    }
                    PageStatus.LoadMoreSuccess -> {
                        fragment.meetingRoomAdapter.appendData(response.data)
                        fragment.binding.meetingRefreshLayout.finishLoadMore(true)
                        fragment.binding.meetingRefreshLayout.finishRefresh()
                    }
                    // The page's data is still appended, and finishLoadMore(false) reports the
                    // failure to the refresh layout.
                    PageStatus.LoadMoreError -> {
                        fragment.meetingRoomAdapter.appendData(response.data)
                        fragment.binding.meetingRefreshLayout.finishLoadMore(false)
                        fragment.binding.meetingRefreshLayout.finishRefresh()
                    }
                    else -> {
                        // 其余状态不处理
                    }
                }
            }

        /**
         * A failed or data-less result hides both the location and the filter cells. On success,
         * blank or null addresses are dropped and the location label is reset to the all-locations
         * text.
         */
        private fun onFilterParamsLoaded(fragment: AvailableRoomListFragment) =
            { response: Resource<MeetingFilterParamsModel> ->
                if (response.status == Status.SUCCESS && response.data != null) {
                    val paramsModel = response.data!!
                    if (paramsModel.addr_list.isEmpty()) {
                        fragment.binding.llMeetingLocation.visibility = View.GONE
                    } else {
                        fragment.binding.llMeetingLocation.visibility = View.VISIBLE
                        val addresses = paramsModel.addr_list.filterNotNull().filter { it.isNotBlank() }
                        fragment.addressList.clear()
                        fragment.addressList.addAll(addresses)
                        fragment.binding.meetingLocationTv.text =
                            fragment.getString(R.string.calendar__s_all_location)
                    }

                    val capacities = paramsModel.capacity_list
                    val instruments = paramsModel.instruments
                    if (capacities.isEmpty() && instruments.isEmpty()) {
                        fragment.binding.llMeetingFilter.visibility = View.GONE
                    } else {
                        fragment.binding.llMeetingFilter.visibility = View.VISIBLE
                        fragment.capacityList.clear()
                        fragment.capacityList.addAll(capacities)
                        fragment.instrumentList.clear()
                        fragment.instrumentList.addAll(instruments)

                        // Defaults are seeded only while nothing is selected yet. An empty
                        // instrument list still yields the selection ["0"], and likewise "0" for
                        // capacity.
                        if (fragment.capacitySelectCode.isEmpty() && fragment.instrumentCodeSelectList.isEmpty()) {
                            fragment.capacitySelectCode = capacities.firstOrNull()?.code ?: "0"
                            fragment.instrumentCodeSelectList.add(instruments.firstOrNull()?.code ?: "0")
                        }
                    }
                } else {
                    fragment.binding.llMeetingLocation.visibility = View.GONE
                    fragment.binding.llMeetingFilter.visibility = View.GONE
                }
            }

        /**
         * Acts only when the host activity implements PageOwner. A single page finishes the
         * activity; otherwise gotoAllTab is called on the PageOwner captured when the footer was
         * configured.
         */
        private fun onFooterClicked(fragment: AvailableRoomListFragment, internal: PageOwner) =
            { it: View ->
                if (fragment.requireActivity() is PageOwner) {
                    if (internal.pageCount() == 1) {
                        fragment.requireActivity().finish()
                    } else {
                        internal.gotoAllTab()
                    }
                }
            }
    }

    /**
     * Runs only when the list is known to be the last page and the host implements PageOwner. The
     * footer text matches the click action: with one page it invites going back, otherwise it
     * invites seeing all rooms.
     */
    private fun configFooterAction(footer: MyFooter) {
        if (requireActivity() is PageOwner) {
            val pageOwner = requireActivity() as PageOwner
            footer.setFooterTextColor(AppContext.getColor((R.color.app_color)))
            footer.resetAlpha()
            if (pageOwner.pageCount() == 1) {
                footer.setFooterText(AppContext.getString(R.string.calendar__s_no_available_back))
            } else {
                footer.setFooterText(AppContext.getString(R.string.calendar__s_see_all_room))
            }

            footer.setFooterClick(onFooterClicked(this, pageOwner))
        }
    }

}
