/*
 * Shows the meeting rooms free on a chosen date and lets the user narrow them by date, location,
 * capacity and instruments, with pull-to-refresh and paged load-more. One mutable
 * MeetingListRequestBody is built when lazy loading starts; after that, each popup callback and
 * refresh gesture edits its page, state and filters and resends it through the view model. A
 * single observer reads the echoed reqState to decide whether to replace or append the adapter
 * rows. bundleLocalDate is lateinit and is read during inflation, so initArgs must have set it
 * from the arguments first.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.fragment.LazyLoadFragment
import com.netease.android.core.http.Status
import com.netease.android.core.util.TimeFormatter
import com.netease.android.flamingo.calender.adapter.MeetingRoomAdapter
import com.netease.android.flamingo.calender.databinding.CalendarChooseMettingRoomLayoutBinding
import com.netease.android.flamingo.calender.model.Capacity
import com.netease.android.flamingo.calender.model.Instrument
import com.netease.android.flamingo.calender.model.MeetingFilterParamsModel
import com.netease.android.flamingo.calender.model.MeetingInfo
import com.netease.android.flamingo.calender.model.MeetingListItem
import com.netease.android.flamingo.calender.model.MeetingListRequestBody
import com.netease.android.flamingo.calender.model.TimeInfo
import com.netease.android.flamingo.calender.ui.views.FilterPopWindow
import com.netease.android.flamingo.calender.ui.views.LocationPopWindow
import com.netease.android.flamingo.calender.ui.views.TimePopWindow
import com.netease.android.flamingo.calender.viewmodels.MeetingRoomViewModel
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.ui.calender_widget.constant.DateChangeBehavior
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.ui.create.meetingroom.MeetingDetailActivity
import com.netease.android.flamingo.calender.R
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.ArrayList
import org.joda.time.LocalDate

class AllMeetingRoomListFragment : LazyLoadFragment(), View.OnClickListener {

    /**
     * Set from the arguments and later by the date popup; item clicks send its current value to
     * the detail screen, so it must always match the date of the rows shown.
     */
    private lateinit var bundleLocalDate: LocalDate
    /**
     * Optional meeting from the caller; when present, its date seeds the first query and it is
     * forwarded unchanged to the detail screen.
     */
    private var meetingInfo: MeetingInfo? = null
    private val binding: CalendarChooseMettingRoomLayoutBinding by viewBinding(CalendarChooseMettingRoomLayoutBinding::bind)
    /**
     * Width handed to the date popup; recomputed from display metrics on inflation and on every
     * configuration change.
     */
    private var screenWidth: Int = AppContext.screenWidth()
    /**
     * The one request reused for every list query; created in loadAllMeetingRoom and then mutated
     * in place, so any listener that fires before startLoading would touch an uninitialised
     * property.
     */
    private lateinit var request: MeetingListRequestBody
    private var timePopWindow: TimePopWindow? = null
    /**
     * Last location label picked, passed back to the location popup so it can mark the current
     * choice.
     */
    private var addressName = ""
    private val addressList = ArrayList<String>()
    private val capacityList = ArrayList<Capacity>()
    private val instrumentList = ArrayList<Instrument>()
    /**
     * Current capacity choice, together with the instrument codes below; seeded from the first
     * filter options, then replaced by whatever the filter popup returns.
     */
    private var capacitySelectCode = ""
    private val instrumentCodeSelectList = ArrayList<String>()
    private val meetingRoomAdapter by lazy { MeetingRoomAdapter() }

    private val viewModel by lazy { MeetingRoomViewModel(CalendarRepository()) }

    private fun initListener() {
        binding.llMeetingTime.setOnClickListener(this)
        binding.llMeetingLocation.setOnClickListener(this)
        binding.llMeetingFilter.setOnClickListener(this)
        binding.meetingRecyclerView.adapter = meetingRoomAdapter
        meetingRoomAdapter.setOnItemClick(object : MeetingRoomAdapter.OnItemClick {
            override fun onItemClick(itemData: MeetingListItem, instrumentVal: String) {
                // Wraps a non-empty capacity title T as "(T)"; a null or empty title becomes "".
                val roomCapacity =
                    if (itemData.capacity?.title.isNullOrEmpty()) "" else "(${itemData.capacity?.title})"
                MeetingDetailActivity.start(
                    requireActivity(),
                    itemData.name ?: "",
                    instrumentVal,
                    itemData.roomId ?: "",
                    bundleLocalDate.toString("yyyy-MM-dd"),
                    roomCapacity,
                    if (request.addr == getString(R.string.calendar__s_all_location)) "" else request.addr,
                    request.capacity_code,
                    request.instruments,
                    meetingInfo
                )
            }
        })
        // Refresh restarts at page 1 and tags the request REFRESH so the observer replaces the
        // rows instead of appending them.
        binding.meetingRefreshLayout.setOnRefreshListener {
            request.page = 1
            request.state = StateAction.REFRESH
            viewModel.getMeetingRoomList(request)
        }
        // The page is advanced before sending; if the response fails, the observer steps it back.
        // For example, a failed page 2 returns to 1, so the next pull asks for page 2 again.
        binding.meetingRefreshLayout.setOnLoadMoreListener {
            request.page += 1
            request.state = StateAction.LOAD_MORE
            viewModel.getMeetingRoomList(request)
        }
    }

    private fun initObserver() {

        // The detail page reports a finished booking flow; close the host screen as well.
        LiveEventBus.get<MeetingInfo?>("KEY_MEETING_DETAIL_FINISH").observe(this) {
            requireActivity().finish()
        }
        // Handles both refresh and load-more replies, branching on the reqState carried back from
        // the request that produced them.
        viewModel.meetingListLiveData.observe(viewLifecycleOwner) {
            // Closes the dialog the popup callbacks open and clears any earlier end-of-list label
            // before deciding the new footer state.
            dismissLoadingDialog()
            binding.meetingRefreshFooter.setFooterText("")
            val data = it.data
            if (it.reqState == StateAction.REFRESH) {
                binding.meetingRefreshLayout.finishRefresh()
                if (data?.roomInfoList != null && data.roomInfoList.isNotEmpty()) {
                    binding.llHolder.visibility = View.GONE
                    binding.meetingRefreshLayout.visibility = View.VISIBLE
                    // A short page means no pages remain. With page_size 50, a reply of 30 rooms
                    // ends loading, while 50 rooms leaves load-more enabled.
                    if (data.roomInfoList.size < request.page_size) {
                        binding.meetingRefreshLayout.finishLoadMoreWithNoMoreData()
                        binding.meetingRefreshFooter.setFooterText(getString(R.string.calendar__s_in_the_end))
                        binding.meetingRefreshFooter.setFooterTextColor(AppContext.getColor(R.color.c_A8AAAD_40))
                    }
                    meetingRoomAdapter.setData(data.roomInfoList)
                } else {
                    binding.meetingRefreshLayout.finishLoadMoreWithNoMoreData()
                    when (it.status) {
                        Status.SUCCESS -> {
                            binding.llHolder.visibility = View.VISIBLE
                            binding.meetingRefreshLayout.visibility = View.GONE
                            binding.holderTv.text = getString(R.string.calendar__s_no_meeting)
                            binding.imgHolder.setImageResource(R.drawable.page_status_img_search_empty)
                        }
                        else -> {
                            if (meetingRoomAdapter.getDataList().isNotEmpty()) {
                                toastFailure(getString(R.string.core__s_operate_fail))
                            } else {
                                binding.llHolder.visibility = View.VISIBLE
                                binding.meetingRefreshLayout.visibility = View.GONE
                                binding.holderTv.text = getString(R.string.core__s_load_fail_retry)
                                binding.imgHolder.setImageResource(R.drawable.page_status_img_net_error)
                            }
                        }
                    }
                }
            } else {
                // Undoes the page increment made in the load-more listener, so a retry requests
                // the same page.
                if (it.status != Status.SUCCESS) {
                    request.page -= 1
                }
                if (data?.roomInfoList != null && data.roomInfoList.isNotEmpty()) {
                    if (data.roomInfoList.size < request.page_size) {
                        binding.meetingRefreshLayout.finishLoadMoreWithNoMoreData()
                        binding.meetingRefreshFooter.setFooterText(getString(R.string.calendar__s_in_the_end))
                        binding.meetingRefreshFooter.setFooterTextColor(AppContext.getColor(R.color.c_A8AAAD_40))
                    } else {
                        binding.meetingRefreshLayout.finishLoadMore(true)
                    }
                    meetingRoomAdapter.appendData(data.roomInfoList)
                } else if (it.status == Status.SUCCESS) {
                    binding.meetingRefreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.meetingRefreshLayout.finishLoadMore(false)
                }
            }

        }

        // Filter options arrive once from the view model; each row is hidden when it has nothing
        // to offer.
        viewModel.getMeetingFilterParams().observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS && it.data != null) {
                val filterParams = it.data as MeetingFilterParamsModel
                if (filterParams.addr_list.isEmpty()) {
                    binding.llMeetingLocation.visibility = View.GONE
                } else {
                    binding.llMeetingLocation.visibility = View.VISIBLE
                    // Null and blank addresses are dropped before they reach the location popup.
                    val newAddressList = filterParams.addr_list.filterNotNull().filter { s ->
                        return@filter s.isNotBlank()
                    }
                    addressList.clear()
                    addressList.addAll(newAddressList)
                    // The label resets to the all-locations text, which the location callback maps
                    // to an empty addr, meaning no location filter.
                    binding.meetingLocationTv.text =
                        getString(R.string.calendar__s_all_location)
                }
                val newCapacityList = filterParams.capacity_list
                val newInstrumentList = filterParams.instruments
                if (newCapacityList.isEmpty() && newInstrumentList.isEmpty()) {
                    binding.llMeetingFilter.visibility = View.GONE
                } else {
                    binding.llMeetingFilter.visibility = View.VISIBLE
                    capacityList.clear()
                    capacityList.addAll(newCapacityList)
                    instrumentList.clear()
                    instrumentList.addAll(newInstrumentList)
                    // Defaults are seeded only while nothing is selected, so a later emission
                    // cannot overwrite the user's picks. A missing first option falls back to code
                    // "0", and exactly one instrument code is added.
                    if (capacitySelectCode.isEmpty() && instrumentCodeSelectList.isEmpty()) {
                        capacitySelectCode = newCapacityList.firstOrNull()?.code ?: "0"
                        instrumentCodeSelectList.add(newInstrumentList.firstOrNull()?.code ?: "0")
                    }
                }
            } else {
                // On failure or null data, both filter entry points are hidden, so the popups that
                // need these lists cannot be opened.
                binding.llMeetingLocation.visibility = View.GONE
                binding.llMeetingFilter.visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initTimeFilter() {
        // Builds the header from the argument date as month and day without the year, then the
        // weekday, separated by a full-width bar.
        val timeMillis = bundleLocalDate.toDate().time
        binding.meetingTimeTv.text =
            "${TimeFormatter.simpleDateFormatNoYear(timeMillis, "MM月dd日")}｜${
                TimeFormatter.simpleDateFormatWeek(
                    timeMillis
                )
            }"
    }

    /**
     * Called from startLoading. With a meeting, the date prefers the meeting's own date and paging
     * is set to page 1, size 50; without one, page and page_size keep the body's defaults. Either
     * way the first query carries no location filter.
     */
    private fun loadAllMeetingRoom() {
        if (meetingInfo != null) {
            request = MeetingListRequestBody().apply {
                date = meetingInfo?.date ?: bundleLocalDate.toString("yyyy-MM-dd")
                state = StateAction.REFRESH
                page = 1
                page_size = 50
                addr = ""
            }
        } else {
            request = MeetingListRequestBody().apply {
                date = bundleLocalDate.toString("yyyy-MM-dd")
                addr = ""
                state = StateAction.REFRESH
            }
        }
        viewModel.getMeetingRoomList(request)
    }

    private fun setScreenWidth() {
        // Display metrics can report 0 before layout, so AppContext's width is used instead.
        screenWidth =
            if (resources.displayMetrics.widthPixels == 0) AppContext.screenWidth() else resources.displayMetrics.widthPixels
    }

    /**
     * Each tap builds a fresh popup fed with the current options and selections.
     */
    private fun showFilterPopup() {
        val window = FilterPopWindow()
        window.initPopupWindow(
            requireContext(),
            bundleLocalDate,
            capacityList,
            instrumentList,
            capacitySelectCode,
            instrumentCodeSelectList
        ) { capacityCode, instrumentCodeList ->
            if (request.capacity_code == capacityCode && request.instruments.toString() == instrumentCodeList.toString()) {
                return@initPopupWindow
            }
            capacitySelectCode = capacityCode
            instrumentCodeSelectList.clear()
            instrumentCodeSelectList.addAll(instrumentCodeList)
            showLoadingDialog()
            request.capacity_code = capacityCode
            request.page = 1
            request.state = StateAction.REFRESH
            // The request's own instrument list is cleared and refilled in place rather than
            // replaced.
            request.instruments.clear()
            request.instruments.addAll(instrumentCodeList)
            viewModel.getMeetingRoomList(request)

        }
        window.showAsDropDown(
            binding.llLayout,
            binding.meetingFilterRow,
            binding.meetingFilterTv
        )
    }

    private fun showLocationPopup() {
        val window = LocationPopWindow()
        window.initPopupWindow(requireContext(), addressList, addressName) {
            // Only a label that differs from the current addr triggers a query; the all-locations
            // label is stored in the request as "".
            if (request.addr != it) {
                addressName = it
                showLoadingDialog()
                binding.meetingLocationTv.text = it
                request.addr =
                    if (it == getString(R.string.calendar__s_all_location)) "" else it
                request.page = 1
                request.state = StateAction.REFRESH
                viewModel.getMeetingRoomList(request)
            }
        }
        window.showAsDropDown(
            binding.llLayout,
            binding.meetingLocationRow,
            binding.meetingLocationTv
        )
    }

    @SuppressLint("SetTextI18n")
    private fun showMonthPopup() {
        // The popup is kept in a field so configuration changes can resize it and the callback can
        // refresh its week selection.
        timePopWindow = TimePopWindow().apply {
            initPopupWindow(
                requireActivity(),
                bundleLocalDate,
                screenWidth
            ) { behavior, localDate ->
                if (behavior == DateChangeBehavior.API || behavior == DateChangeBehavior.INITIALIZE) {
                    return@initPopupWindow
                }
                // Updated before the request so later item clicks carry the newly chosen date.
                bundleLocalDate = localDate
                timePopWindow?.updateWeekSelectUi(localDate)
                val timeMillis = localDate.toDate().time
                binding.meetingTimeTv.text =
                    "${TimeFormatter.simpleDateFormatNoYear(timeMillis)}｜${
                        TimeFormatter.simpleDateFormatWeek(
                            timeMillis
                        )
                    }"
                val tempDateStr = localDate.toString("yyyy-MM-dd")
                // The list reloads only when the formatted day differs, so picking the same day
                // leaves the rows as they are.
                if (request.date != tempDateStr) {
                    // Qualified because inside apply the receiver is the popup; the dialog must
                    // belong to the fragment.
                    this@AllMeetingRoomListFragment.showLoadingDialog()
                    request.date = tempDateStr
                    request.page = 1
                    request.state = StateAction.REFRESH
                    viewModel.getMeetingRoomList(request)
                }

            }
        }
        timePopWindow?.showAsDropDown(binding.llLayout, binding.meetingTimeRow, binding.meetingTimeTv)
    }

    /**
     * Absent keys leave the fields untouched; a value of the wrong type throws at the cast.
     */
    override fun initArgs(args: Bundle) {
        super.initArgs(args)
        args.getSerializable(EXTRA_LOCAL_DATE)?.let {
            bundleLocalDate = it as LocalDate
        }
        args.getSerializable(EXTRA_MEET_INFO)?.let {
            meetingInfo = it as MeetingInfo
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.llMeetingTime -> {
                showMonthPopup()
            }
            R.id.llMeetingLocation -> {
                showLocationPopup()
            }
            R.id.llMeetingFilter -> {
                showFilterPopup()
            }
        }
    }

    /**
     * Recomputes the width and resizes the date popup if one has been created.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setScreenWidth()
        timePopWindow?.width = screenWidth
    }

    /**
     * Observers are attached before the listeners and the header; initTimeFilter reads
     * bundleLocalDate, so initArgs must already have set it.
     */
    override fun onInflated(view: View, savedInstanceState: Bundle?) {
        setScreenWidth()
        initObserver()
        initListener()
        initTimeFilter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.calendar_choose_metting_room_layout
    }

    /**
     * The lazy-load hook; the first list request, and with it the shared request object, is
     * created here.
     */
    override fun startLoading() {
        loadAllMeetingRoom()
    }


    companion object {
        const val EXTRA_LOCAL_DATE = "extra_local_date"
        const val EXTRA_MEET_INFO = "extra_meet_info"
        const val EXTRA_TIME_INFO = "extra_time_info"

        /**
         * meetingInfo may be null; it is stored as null, and the ?.let in initArgs then leaves the
         * field null.
         */
        @JvmStatic
        fun newInstance(
            localDate: LocalDate,
            meetingInfo: MeetingInfo?,
            timeInfo: TimeInfo
        ): AllMeetingRoomListFragment {
            return AllMeetingRoomListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_LOCAL_DATE, localDate)
                    putSerializable(EXTRA_MEET_INFO, meetingInfo)
                    putSerializable(EXTRA_TIME_INFO, timeInfo)
                }
            }

        }
    }
}
