/*
 * Shows one meeting room's time slots for a date, lets the user pick slots, and sends the
 * resulting booking back over an event bus. Callers open it through start(), which packs the
 * title, room id, date, instruments and an optional existing booking into intent extras. onCreate
 * reads those extras and asks the view model to load the room's occupancy. When the LiveData
 * reports success, it fills the adapter. The adapter reports selections through a callback that
 * fills mSelectList and sets the confirm button's selected state. Only a selected confirm button
 * builds a MeetingInfo and posts it under "KEY_MEETING_DETAIL_FINISH" before finishing.
 */
package com.netease.android.flamingo.calender.ui.create.meetingroom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.MeetingDetailAdapter
import com.netease.android.flamingo.calender.databinding.MeetingDetailLayoutBinding
import com.netease.android.flamingo.calender.model.Capacity
import com.netease.android.flamingo.calender.model.EndTime
import com.netease.android.flamingo.calender.model.Instrument
import com.netease.android.flamingo.calender.model.MeetingInfo
import com.netease.android.flamingo.calender.model.Occupy
import com.netease.android.flamingo.calender.model.StartTime
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.viewmodels.ChooseMeetingRoomViewModelFactory
import com.netease.android.flamingo.calender.viewmodels.MeetingRoomViewModel
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import java.text.SimpleDateFormat
import com.jeremyliao.liveeventbus.LiveEventBus

class MeetingDetailActivity : BaseActivity() {

    private val binding by viewBinding(MeetingDetailLayoutBinding::bind)

    /**
     * Holds the full title from the intent, which goes into the posted MeetingInfo; only the
     * on-screen copy is shortened.
     */
    private var title = ""
    /**
     * address and capacity stay empty or null until the occupancy load succeeds.
     */
    private var address = ""
    private lateinit var date: String
    private var capacity: Capacity? = null
    /**
     * A copy of the adapter's last non-empty selection; its first element supplies the start slot
     * and its last element the end slot.
     */
    private var mSelectList: ArrayList<Occupy> = ArrayList()
    /**
     * Set only when the caller passed an existing booking; its order_id is carried into the new
     * MeetingInfo.
     */
    private var meetingInfo: MeetingInfo? = null

    private val viewModel: MeetingRoomViewModel by viewModels {
        ChooseMeetingRoomViewModelFactory(CalendarRepository())
    }

    override fun getLayoutResId() = R.layout.meeting_detail_layout

    /**
     * Pairs the close animation with the open animation used in start(), covering both back
     * navigation and confirm.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColorResId(R.color.white)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)

        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        var displayTitle = title
        // A 20-character title shows as its first 15 characters plus "..", and then the count
        // extra is appended after it.
        if (displayTitle.length > 15) {
            displayTitle = "${displayTitle.substring(0, 15)}.."
        }
        binding.tvMeetingTitle.text = displayTitle + (intent.getStringExtra(EXTRA_COUNT) ?: "")

        binding.tvMeetingDevices.text = intent.getStringExtra(EXTRA_INSTRUMENTS) ?: ""
        val roomId = intent.getStringExtra(EXTRA_ROOM_ID) ?: ""
        date = intent.getStringExtra(EXTRA_DATE) ?: ""
        binding.tvMeetingDetailConfirm.setOnClickListener {
            // The selected state doubles as a guard: it is true only after the adapter reported a
            // non-empty list, so index 0 and the last index exist.
            if (binding.tvMeetingDetailConfirm.isSelected) {
                val sequence = mSelectList[0].seq_no.toString()
                val sequence2 = mSelectList[mSelectList.size - 1].seq_no.toString()
                // Each slot's time_name is split on "~": a first slot of "09:00~09:30" and a last
                // slot of "10:00~10:30" give "<date> 09:00" and "<date> 10:30".
                val startTimeTemp = date + " " + mSelectList[0].time_name?.split("~")?.get(0)
                val endTimeTemp =
                    date + " " + mSelectList[mSelectList.size - 1].time_name?.split("~")
                        ?.get(1)
                val simpleFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // Parsed in the device's default time zone into epoch milliseconds.
                val startTime = simpleFormat.parse(startTimeTemp)?.time
                val endTime = simpleFormat.parse(endTimeTemp)?.time
                EventTracker.trackEvent("select_time_select_meeting_room",
                    hashMapOf("category" to getString(R.string.calendar__s_to_s).format(startTimeTemp, endTimeTemp)))

                val instrumentList =
                    intent.getStringArrayListExtra(EXTRA_INSTRUMENTLIST) ?: arrayListOf()
                // Each instrument name becomes an Instrument with an empty second argument.
                val insList = arrayListOf<Instrument>()
                if(instrumentList.isNotEmpty()){
                    for(i in instrumentList){
                        insList.add(Instrument(i,""))
                    }
                }
                // The sequence numbers of the first and last slots become StartTime and EndTime.
                // order_id is empty for a new booking.
                val meetingInfo =
                    MeetingInfo(address, capacity, date, EndTime(sequence2), insList,
                        title, roomId, StartTime(sequence), 1,
                        this.meetingInfo?.order_id ?: "", "", "0",
                        1, startTime, endTime)
                meetingInfo.isDelete = false
                // Listeners receive the booking before this screen closes.
                LiveEventBus.get<Any>("KEY_MEETING_DETAIL_FINISH").post(meetingInfo)
                finish()
            }
        }
        binding.meetingNavigation.setOnClickListener { finish() }
        val adapter = MeetingDetailAdapter(this)
        binding.meetingDetailRv.adapter = adapter
        adapter.setOnItemClick(object : MeetingDetailAdapter.OnItemClick {
            override fun onItemClick(selectList: ArrayList<Occupy>) {
                // An empty selection clears the button's state but leaves mSelectList holding the
                // previous picks, which the guard above makes unreachable.
                binding.tvMeetingDetailConfirm.isSelected =
                    if (selectList.isEmpty()) false else {
                        mSelectList.clear()
                        mSelectList.addAll(selectList)
                        true
                    }

            }
        })
        // The dialog is dismissed on the first result, whatever its status.
        showLoadingDialog()
        viewModel.getMeetingDetail(roomId, date)
        // LiveData hands a late observer its latest value, so observing after the request still
        // receives the response.
        viewModel.meetingDetailLiveData.observe(this) { result ->
            dismissLoadingDialog()
            if (result.status == Status.SUCCESS) {
                address = result.data?.addr_name ?: ""
                capacity = result.data?.capacity
                binding.llMeetingDetailHolder.visibility = View.GONE
                binding.llRvBlock.visibility = View.VISIBLE

                // 获取传进来的meetingInfo
                var orderId = ""
                // In edit mode, the existing booking's sequence range is preselected in the
                // adapter before the slot list arrives.
                if (intent.getSerializableExtra(EXTRA_MODIFY_PARAM) != null) {
                    meetingInfo = intent.getSerializableExtra(EXTRA_MODIFY_PARAM) as MeetingInfo
                    orderId = meetingInfo?.order_id ?: ""
                    val startTime = meetingInfo?.start_time
                    val endTime = meetingInfo?.end_time
                    adapter.setSelectRange(startTime?.seq_no ?: "", endTime?.seq_no ?: "")
                }
                result.data?.occupy_list?.let { dataList ->
                    adapter.setDataList(dataList,
                        orderId,
                        date,
                        (meetingInfo?.room_id ?: "") == result.data?.room_id)
                    // Posting defers the scroll until the RecyclerView has laid out the new data;
                    // the first slot with status 0 is placed at the top.
                    binding.meetingDetailRv.post {
                        // 滚动到第一个可以预定的时间
                        val occupy = dataList.find { it.status == 0 }
                        if (occupy != null) {
                            val linearLayoutManager = (binding.meetingDetailRv.layoutManager as? LinearLayoutManager)
                            linearLayoutManager?.scrollToPositionWithOffset( dataList.indexOf(occupy), 0)
                        }
                    }
                }
            } else {
                // For a failed load, the list is hidden and a message is shown: network errors get
                // the retry text, and anything else gets the generic failure text.
                binding.llMeetingDetailHolder.visibility = View.VISIBLE
                binding.llRvBlock.visibility = View.GONE
                binding.tvMeetingDetailHolder.text =
                    if (result.status == Status.NET_ERROR)
                        getString(R.string.core__s_net_exception_click_retry)
                    else getString(R.string.core__s_load_fail)
            }
        }
    }

    companion object {
        const val EXTRA_COUNT = "extra_count"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_INSTRUMENTS = "extra_instruments"
        const val EXTRA_ROOM_ID = "extra_room_id"
        const val EXTRA_DATE = "extra_date"
        const val EXTRA_ADDR_NAME = "extra_addr_name"
        const val EXTRA_CAPACITY_CODE = "extra_capacity_code"
        const val EXTRA_INSTRUMENTLIST = "extra_instrumentlist"
        const val EXTRA_MODIFY_PARAM = "extra_modify_param"

        /**
         * meetingInfo has no default, so callers pass null for a new booking. The extra is added
         * only when it is non-null, which is how onCreate tells editing apart from creating.
         */
        fun start(
            context: Activity,
            title: String,
            instruments: String = "",
            roomId: String = "",
            date: String = "",
            count: String = "",
            addrName: String = "",
            capacity_code: String = "",
            instrumentList:ArrayList<String> = arrayListOf(),
            meetingInfo: MeetingInfo?,
        ) {
            val intent = Intent(context, MeetingDetailActivity::class.java)
                .putExtra(EXTRA_COUNT, count)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_INSTRUMENTS, instruments)
                .putExtra(EXTRA_ROOM_ID, roomId)
                .putExtra(EXTRA_DATE, date)
                .putExtra(EXTRA_ADDR_NAME, addrName)
                .putExtra(EXTRA_CAPACITY_CODE, capacity_code)
                .putStringArrayListExtra(EXTRA_INSTRUMENTLIST, instrumentList)
            if (meetingInfo != null) {
                intent.putExtra(EXTRA_MODIFY_PARAM, meetingInfo)
            }
            context.startActivity(intent)
            // Applied right after startActivity so that it affects this transition.
            context.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }
}
