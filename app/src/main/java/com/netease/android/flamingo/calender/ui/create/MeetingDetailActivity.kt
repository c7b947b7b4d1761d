/*
 * Shows the time slots of one meeting room on one date and sends the chosen booking back to
 * whoever listens on LiveEventBus. start() packs the room, date and display text into intent
 * extras, and onCreate reads them and asks the view model for the room's detail. On a successful
 * load the observer fills MeetingDetailAdapter with the occupy list and, when an edit payload was
 * passed, hands it the existing start and end sequence numbers. The adapter's click callback
 * copies the selection into mSelectList and marks the confirm button selected, and confirming
 * builds a MeetingOrderParamEvent from the first and last selected slots.
 */
package com.netease.android.flamingo.calender.ui.create

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.adapter.MeetingDetailAdapter
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.Capacity
import com.netease.android.flamingo.calender.model.Instrument
import com.netease.android.flamingo.calender.model.MeetingDetailModel
import com.netease.android.flamingo.calender.model.Occupy
import com.netease.android.flamingo.calender.repositor.CalendarRepository
import com.netease.android.flamingo.calender.viewmodels.ChooseMeetingRoomViewModel
import com.netease.android.flamingo.calender.viewmodels.ChooseMeetingRoomViewModelFactory
import com.netease.android.flamingo.common.ext.dismissLoadingDialog
import com.netease.android.flamingo.common.ext.showLoadingDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.meeting_detail_layout.*
import java.text.SimpleDateFormat

class MeetingDetailActivity : BaseActivity() {

    /**
     * Plays the close animation, which pairs with the open animation that start() sets.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_silent, R.anim.activity_close)
    }

    /**
     * Assigned at the start of onCreate, before any listener can read it, and later joined with a
     * slot time and parsed as "yyyy-MM-dd HH:mm", so it must be in that date form.
     */
    lateinit var date: String
    private var title: String = ""
    var address: String = ""
    /**
     * Address and capacity come from the loaded room detail, not from the intent, so they stay at
     * their defaults until a successful response arrives.
     */
    var capacity: Capacity? = null

    /**
     * Set only when an edit payload was passed and the detail load succeeded; while it is null,
     * confirming produces a new booking with an empty order id.
     */
    var paramEvent: MeetingOrderParamEvent? = null

    override fun getLayoutResId() = R.layout.meeting_detail_layout

    private val viewModel: ChooseMeetingRoomViewModel by viewModels {
        ChooseMeetingRoomViewModelFactory(CalendarRepository())
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.white)
        setStatusBarDarkText()
        super.onCreate(savedInstanceState)

        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        var newTitle = title
        // A 20-character title shows its first 15 characters plus "..". The count extra is
        // appended directly with no separator.
        if (title.length > 15) {
            newTitle = title.substring(0, 15) + ".."
        }
        tv_meeting_title.text = "$newTitle${intent.getStringExtra(EXTRA_COUNT) ?: ""}"
        tv_meeting_devices.text = intent.getStringExtra(EXTRA_INSTRUMENTS) ?: ""
        val room_id: String = intent.getStringExtra(EXTRA_ROOM_ID) ?: ""
        date = intent.getStringExtra(EXTRA_DATE) ?: ""

        tv_meeting_detail_confirm.setOnClickListener {
            if (tv_meeting_detail_confirm.isSelected) {
                // Each time_name is split on "~". For selected slots "09:00~09:30" and
                // "09:30~10:00", start is "<date> 09:00" and end is "<date> 10:00". This relies on
                // the selection being ordered, because only the first and last entries are read.
                val startDate = "$date ${mSelectList[0].time_name?.split("~")?.get(0)}"
                val endDate =
                    "$date ${mSelectList[mSelectList.size - 1].time_name?.split("~")?.get(1)}"

                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
                // SimpleDateFormat uses the device's default time zone, so these are epoch
                // milliseconds for local wall-clock time; parse throws if the joined text does not
                // fit the pattern.
                val startTimeStamp = formatter.parse(startDate)?.time
                val endTimeStamp = formatter.parse(endDate)?.time
                // The formatted range serves only as the category of the tracking event below.
                val startToEnd = String.format(getString(R.string.calendar__s_to_s), startDate, endDate)

                EventTracker.trackEvent("select_time_select_meeting_room", hashMapOf("category" to startToEnd))
                // The plain instrument names from the launcher are wrapped as Instrument objects
                // with an empty second field.
                var instrumentList = intent.getStringArrayListExtra(EXTRA_INSTRUMENTLIST) ?: arrayListOf()
                val instruments: ArrayList<Instrument> = arrayListOf()
                if (instrumentList.isNotEmpty()) {
                    for (ins in instrumentList) {
                        instruments.add(Instrument(ins, ""))
                    }
                }

                // Inside run, this is mSelectList, so the first and last selected slots give the
                // start and end sequence numbers. The order id is carried only when paramEvent
                // marks an edit.
                val finishData: MeetingOrderParamEvent = mSelectList.run {
                    MeetingOrderParamEvent(
                        room_id,
                        date,
                        this[0].seq_no.toString(),
                        this[size - 1].seq_no.toString(),
                        "0",
                        "0",
                        1,
                        title,
                        capacity,
                        instruments,
                        address,
                        startTimeStamp,
                        endTimeStamp,
                        if (paramEvent?.isModifyMeeting == true) {
                            paramEvent?.order_id ?: ""
                        } else {
                            ""
                        },
                        paramEvent?.isModifyMeeting ?: false
                    )
                }
                // The event is posted before finish(), so a subscriber to this key receives the
                // booking as the screen closes.
                LiveEventBus.get("KEY_MEETING_DETAIL_FINISH", MeetingOrderParamEvent::class.java).post(finishData)
                finish()
            }

        }
        meeting_navigation.setOnClickListener {
            finish()
        }
        val adapter = MeetingDetailAdapter(this)
        meeting_detail_rv.adapter = adapter
        adapter.setOnItemClick(object : MeetingDetailAdapter.OnItemClick {
            // An empty selection only deselects the button and leaves mSelectList holding the
            // previous slots. The confirm handler checks isSelected, so it never builds a booking
            // from that stale list.
            override fun onItemClick(selectList: ArrayList<Occupy>) {
                tv_meeting_detail_confirm.isSelected = if (selectList.isNotEmpty()) {
                    mSelectList.clear()
                    mSelectList.addAll(selectList)
                    true
                } else {
                    false
                }
            }
        })
        // The dialog is dismissed on the first observer callback, whatever its status.
        showLoadingDialog()
        viewModel.getMeetingDetail(room_id, date)
        // The observer is attached after the request starts. LiveData delivers its latest value
        // once the observer is active, so a result that arrives first is not lost.
        viewModel.meetingDetailLiveData.observe(this, object : Observer<Resource<MeetingDetailModel>> {
            override fun onChanged(response: Resource<MeetingDetailModel>) {
                dismissLoadingDialog()
                if (response.status == Status.SUCCESS) {
                    ll_meeting_detail_holder.visibility = View.GONE
                    ll_rv_block.visibility = View.VISIBLE
                    address = response.data?.addr_name ?: ""
                    capacity = response.data?.capacity
                    var isModifyMeeting = false
                    var order_id = ""
                    // The edit payload is read only here, so the preselected range is applied only
                    // after a successful load and before the adapter receives its data.
                    if (intent.getSerializableExtra(EXTRA_MODIFY_PARAM) != null) {
                        paramEvent = intent.getSerializableExtra(EXTRA_MODIFY_PARAM) as MeetingOrderParamEvent
                        order_id = paramEvent?.order_id ?: ""
                        isModifyMeeting = paramEvent?.isModifyMeeting ?: false
                        adapter.setSelectRange(paramEvent?.start_seq_no ?: "", paramEvent?.end_seq_no ?: "")
                    }

                    // Elvis binds tighter than ==, so the last argument compares the payload's
                    // room id (or "") with the response's room id (or "-1"). It is true only when
                    // the edit targets this same room, and it is false when either side is
                    // missing.
                    response.data?.occupy_list?.let { list ->
                        adapter.setDataList(
                            list,
                            isModifyMeeting,
                            order_id,
                            date,
                            paramEvent?.room_id ?: "" == response.data?.room_id ?: "-1"
                        )
                        // Scroll to the first free time slot
                        meeting_detail_rv.post {
                            // A status of 0 is treated as free. The scroll is posted so it runs
                            // after the adapter's new data is laid out, and the first free slot is
                            // placed at the top.
                            val firstSelectable = list.find { it.status == 0 }
                            if (firstSelectable != null) {
                                (meeting_detail_rv.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                                    list.indexOf(firstSelectable), 0
                                )
                            }
                        }
                    }
                } else {
                    // On failure the list is hidden and a placeholder is shown, with a separate
                    // message for network errors.
                    ll_meeting_detail_holder.visibility = View.VISIBLE
                    ll_rv_block.visibility = View.GONE
                    tv_meeting_detail_holder.text = if (response.status == Status.NET_ERROR) {
                        getString(R.string.calendar__s_net_exception_wait_retry)
                    } else {
                        getString(R.string.calendar__s_load_fail)
                    }
                }
            }
        })

    }

    /**
     * This is initialised at construction even though it is declared after onCreate, so the click
     * callbacks always find a list.
     */
    private var mSelectList: ArrayList<Occupy> = ArrayList()

    /**
     * These are the intent keys that start() writes and onCreate reads.
     */
    companion object {
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_INSTRUMENTS = "extra_instruments"
        const val EXTRA_ROOM_ID = "extra_room_id"
        const val EXTRA_DATE = "extra_date"
        const val EXTRA_COUNT = "extra_count"
        const val EXTRA_INSTRUMENTLIST = "extra_instrumentlist"
        const val EXTRA_ADDR_NAME = "extra_addr_name"
        const val EXTRA_CAPACITY_CODE = "extra_capacity_code"
        const val EXTRA_MODIFY_PARAM = "extra_modify_param"

        // Every argument except the context, title and edit payload defaults to empty, so a bare
        // call opens the screen for a blank room id and date.
        fun start(
            context: Activity,
            title: String,
            instruments: String = "",
            roomId: String = "",
            date: String = "",
            count: String = "",
            addrName: String = "",
            capacity_code: String = "",
            instrumentList: ArrayList<String> = arrayListOf(),
            meetingOrderParamEvent: MeetingOrderParamEvent?
        ) {
            val intent = Intent(context, MeetingDetailActivity::class.java).apply {
                putExtra(EXTRA_COUNT, count)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_INSTRUMENTS, instruments)
                putExtra(EXTRA_ROOM_ID, roomId)
                putExtra(EXTRA_DATE, date)
                putExtra(EXTRA_ADDR_NAME, addrName)
                putExtra(EXTRA_CAPACITY_CODE, capacity_code)
                putStringArrayListExtra(EXTRA_INSTRUMENTLIST, instrumentList)
                // The edit payload is added only when it is non-null, and it goes in as a
                // Serializable extra that onCreate reads back with getSerializableExtra. Without
                // it, the screen books a new meeting.
                meetingOrderParamEvent?.let { event ->
                    putExtra(EXTRA_MODIFY_PARAM, event)
                }
            }
            context.startActivity(intent)
            // Pairs the open animation with the close animation in finish().
            context.overridePendingTransition(R.anim.activity_open, R.anim.activity_silent)
        }
    }
}
