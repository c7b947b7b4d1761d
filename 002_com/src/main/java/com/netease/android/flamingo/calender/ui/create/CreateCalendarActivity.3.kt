package com.netease.android.flamingo.calender.ui.create

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.util.NetState
import com.netease.android.core.util.NetworkChangeReceiver
import com.netease.android.core.views.EditTextWithDel
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.contact.ContactSelectManager
import com.netease.android.flamingo.mail.views.InputContactWithLabelAndActionView
import com.netease.android.flamingo.mail.views.capsule.CapsuleLayout

import g.d.a.a

@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    private var createModelHelp: CreateCalendarModelHelp? = null

    private var updateModel: UpdateCalendarModel? = null

    private var isAllDay = false
    private var beforeIsAllDay = false
    private var isInvitee = false

    /**
     * Start and end in epoch milliseconds. They stay 0 until a model or a room booking sets them.
     */
    private var rightTime: Long = 0
    private var leftTime: Long = 0
    private var desc = ""
    private var catalogId = ""
    private var ntfIds: String? = "1"

    private var beforeTitle = ""
    private var beforeLocation = ""

    /**
     * Starts as CONNECTED, so an initial CONNECTED emission does not count as a reconnect.
     */
    private var lastNetState = NetState.CONNECTED

    private var hasMeetingAuthority = false

    private var meetingOrderParamEvent: MeetingOrderParamEvent? = null

    private fun initListener() {
        findViewById<TextView>(R.id.tv_choose_meeting_room).setOnClickListener(this)
        findViewById<ImageView>(R.id.navigation).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_day).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_left_time).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_right_time).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_show_more).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_rule).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_notification).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_calender).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pri).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_busy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_desc).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_desc).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_busy_reminder).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_meeting_location).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_choose_meeting_room_close).setOnClickListener(this)


        ContactSelectManager.addContactSelectedListener(onContactSelectedListener)
        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setTextWatcher(textWatcher)

        findViewById<EditTextWithDel>(R.id.et_title).apply {
            this.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The first event name is used when editing an existing schedule (updateModel
                    // set), the second when creating one.
                    trace(updateModel != null, "edit_schedule_title", "add_schedule_title")
                }
            }
        }

        findViewById<EditTextWithDel>(R.id.et_location).apply {
            this.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    trace(updateModel != null, "edit_place", "enter_place")
                }
            }
        }

        findViewById<EditTextWithDel>(R.id.et_location)
                .setOperateCallBackListener(object : EditTextWithDel.OperateCallBackListener {
                    // Deleting the location also clears a chosen meeting room. The room picker
                    // comes back only for users with meeting authority.
                    override fun clickDel() {
                        findViewById<TextView>(R.id.tv_meeting_location).text = ""
                        findViewById<EditTextWithDel>(R.id.et_location).setText("")
                        findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                        findViewById<EditText>(R.id.et_location).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                        if (hasMeetingAuthority) {
                            findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
                        }
                    }
                })

        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).hideExpandView()

        // isInvitee is set in initModifyParam (inviteeType 2). The fade-view listener is attached
        // only if that flag is already true when this runs.
        if (isInvitee) {
            findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).apply {
                this.setOnFadeViewClickListener {
                    val requiredAddressList = createModelHelp?.getAddressList()
                    val nickNameList = ArrayList<String>()
                    val addressStringList = ArrayList<String>()
                    // Addresses without a personal name add nothing to nickNameList, so the two
                    // lists can differ in length and are not index-aligned.
                    requiredAddressList?.forEach {
                        val name = it.personal
                        if (name != null) nickNameList.add(name)
                        addressStringList.add(it.address)
                    }
                    ModifyInviteesActivity.start(this@CreateCalendarActivity, nickNameList, addressStringList, true)
                }
            }
        }

        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setSizeChangedListener(object : CapsuleLayout.SizeChangeListener {
            override fun onSizeChanged(heightChange: Int) {
                // Scrolls by the same amount the invitee field grew or shrank.
                findViewById<NestedScrollView>(R.id.scroller).scrollBy(0, heightChange)
            }
        })

        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setInputViewOnFocusChangeListener(InputViewFocusChangeListener(this))


        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setOnAddContactClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ContactSelectManager.startSelectContact(this@CreateCalendarActivity, ContactSelectManager.SelectType.CONTACT_TYPE_NORMAL, null, false, 0, false,
                        true, false, null, findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).addressList, true, 0)
                trace(updateModel != null, "edit_add_invitee", "add_new_invitee")
            }

        })

        findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).setOnMailChangeListener(object : InputContactWithLabelAndActionView.OnMailAddressChangeListener {
            override fun onMailChanged(mailAddressList: List<MailAddress>) {
                // One invalid address is enough to switch the add icon and underline to the error
                // style.
                if (mailAddressList.any { !it.isValid() }) {
                    findViewById<ImageView>(R.id.iv_add).setImageResource(R.drawable.calendar_icon_add_recipient_un)
                    findViewById<View>(R.id.invitess_line).setBackgroundColor(AppContext.getColor(R.color.c_F74F4F))
                } else {
                    findViewById<ImageView>(R.id.iv_add).setImageResource(R.drawable.calendar_icon_add_recipient)
                    findViewById<View>(R.id.invitess_line).setBackgroundColor(AppContext.getColor(R.color.c_000000_12))
                }
                // 将修改后的必选参会人更新到createModel中
                if (updateModel != null) {
                    createModelHelp?.updateRequiredList(mailAddressList)
                }
                handleAddresses()
            }

            override fun onMailAdded(mailAddress: MailAddress) {

            }
        })


    }

    private fun initModifyParam(model: CreateCalendarModel) {

        isInvitee = model.inviteeType == 2

        showAllView()

        // beforeIsAllDay keeps the loaded value for later comparison. A missing time reads as not
        // all-day.
        beforeIsAllDay = model.time?.allDay == 1
        isAllDay = model.time?.allDay == 1

        leftTime = createModelHelp?.getTimeInMillis(model.time?.start) ?: 0

        // The end time depends on isAllDay, so that flag must be set first. A null helper gives 0
        // for both times.
        rightTime = createModelHelp?.getTimeInMillis(model.time?.end, isAllDay) ?: 0

        catalogId = model.catalogId.toString()
        desc = model.description
        // The loaded title and location are kept to detect edits. Null becomes an empty string.
        beforeTitle = model.summary ?: ""
        beforeLocation = model.location ?: ""
        // 标题
        findViewById<EditTextWithDel>(R.id.et_title).setText(model.summary)
        createModelHelp?.init(model)
        // Falls back to "-1" when there is no helper, not to the field's initial "1".
        ntfIds = createModelHelp?.getNtfIds(model.reminders, isAllDay) ?: "-1"
        updateIsDayIcon()

    }

    private fun initObserver() {
        a.a("KEY_MEETING_DETAIL_FINISH", MeetingOrderParamEvent::class.java).a(this,
                Observer<MeetingOrderParamEvent> { data ->
                    meetingOrderParamEvent = data
                    // A chosen meeting room replaces the free-text location. The typed text is
                    // cleared and hidden so only one location is shown.
                    findViewById<TextView>(R.id.tv_meeting_location).text = data.meetingName
                    findViewById<EditTextWithDel>(R.id.et_location).setText("")
                    findViewById<TextView>(R.id.tv_meeting_location).visibility = View.VISIBLE
                    findViewById<EditText>(R.id.et_location).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.VISIBLE
                    // Times are adopted only when neither is the -1 marker. A booked room slot is
                    // always timed, so all-day is switched off, the icon refreshed and the new
                    // range pushed to the helper.
                    if (data.startTimeMillis != -1L && data.endTimeMillis != -1L) {
                        leftTime = data.startTimeMillis!!
                        rightTime = data.endTimeMillis!!
                        isAllDay = false
                        updateIsDayIcon()
                        createModelHelp?.updateTime(0, leftTime, rightTime)
                    }
                })
        NetworkChangeReceiver.fetchNetStateObserver().observe(this, Observer {
            // Refetch only on a disconnected-to-connected change, and only while the model still
            // has no catalogId. Other state changes do nothing.
            if (lastNetState == NetState.UN_CONNECT && it == NetState.CONNECTED) {
                if (TextUtils.isEmpty(createModelHelp?.getCreateModel()?.catalogId)) {
                    getCalendarList()
                }
            }
            // Saved after the check so the next emission is compared with the previous state, not
            // itself.
            lastNetState = it
        })
    }
}
