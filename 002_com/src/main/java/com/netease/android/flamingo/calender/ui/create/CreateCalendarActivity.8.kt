package com.netease.android.flamingo.calender.ui.create

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.toast
import com.netease.android.core.views.EditTextWithDel
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.BaseSelectModel
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.ui.detail.BusyPattenActivity
import com.netease.android.flamingo.calender.utils.CalendarManager
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.calender.views.QZOneLineView
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.views.InputContactWithLabelAndActionView
import org.joda.time.LocalDate

@Route(
    path = "/calendar/create_schedule",
)
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    /**
     * This is compared with isAllDay in isModifyTime() to tell whether the all-day flag changed
     * during this edit.
     */
    private var beforeIsAllDay = false // 最初进来是否为全天事件
    private var isAllDay = false // 是否为全天事件

    /**
     * leftTime and rightTime are the start and end times, passed to the time and busy pickers. The
     * one-day addition on submit treats them as milliseconds.
     */
    private var leftTime = 0L
    private var rightTime = 0L

    private var desc: String = ""
    private var catalogId: String = ""

    // 提醒 id
    private var ntfIds: String = "1"
    var isFromCompose = false
    private var busyView: QZOneLineView? = null
    private var priView: QZOneLineView? = null
    private var calendarView: QZOneLineView? = null

    private var updateModel: UpdateCalendarModel? = null
    private var meetingOrderParamEvent: MeetingOrderParamEvent? = null
    private var isModify = false // 当前编辑页面是否为编辑
    private var isInvitee = false
    private var createModelHelp: CreateCalendarModelHelp? = null

    var fromDateFields: LocalDate? = null
    /**
     * Addresses handed to BusyPattenActivity when checking members' busy times.
     */
    private val processedAddressesStr = ArrayList<String>()

    private var hasMeetingAuthority = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.navigation -> {
                showFinishDialogIfNeed()
            }
            R.id.tv_choose_meeting_room -> {
                val tvValue = findViewById<TextView>(R.id.tv_rule)
                // A room can only be booked for a schedule whose displayed rule text equals the
                // non-repeating label.
                if (tvValue.text != getString(R.string.calendar__s_un_repeat)) {
                    val toastStr = getString(R.string.calendar__s_repeat_un_support_add_schedule)
                    toast(toastStr)
                    return
                }
                // 编辑带有会议室预定的日程时，预览该预定
                if (updateModel != null && updateModel?.meetingInfo != null
                    && (updateModel?.meetingInfo?.status != 0 && updateModel?.meetingInfo?.status != 2)
                ) {
                    previewMeeting()
                } else {
                    ChooseMeetingRoomActivity.start(
                        this,
                        fromDateFields,
                        true,
                        createModel = createModelHelp?.createModel
                    )
                }
                // updateModel != null selects between the edit and add event names.
                trace(
                    this.updateModel != null,
                    "edit_meeting_room",
                    "add_meeting_room"
                )
            }
            R.id.rl_day -> {
                // update_type == 1 on the room booking blocks changes to the all-day switch and to
                // both times. A dialog asks for the room to be reselected instead.
                if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 1) {
                    val tips = getString(R.string.calendar__reselect_meeting_tips)
                    reselectMeetingDialog(tips)
                    return
                }
                changeAllDay()
            }
            R.id.ll_left_time -> {
                if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 1) {
                    val tips = getString(R.string.calendar__reselect_meeting_tips)
                    reselectMeetingDialog(tips)
                    return
                }
                // This counts as a repeating schedule when updateModel is null or recurrenceId is
                // non-zero. Once its rule has been changed in this edit, the time cannot also be
                // changed.
                if (isModify && (updateModel == null || updateModel?.recurrenceId != 0L) && createModelHelp != null && createModelHelp!!.isModifyRule) {
                    val toast = getString(R.string.calendar__create_modify_time_and_rule_title)
                    toastFailure(toast)
                } else {
                    TimePickerActivity.start(this, isAllDay, true, leftTime, rightTime)
                }
            }
            R.id.ll_right_time -> {
                if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 1) {
                    val tips = getString(R.string.calendar__reselect_meeting_tips)
                    reselectMeetingDialog(tips)
                    return
                }
                if (isModify && (updateModel == null || updateModel?.recurrenceId != 0L) && createModelHelp != null && createModelHelp!!.isModifyRule) {
                    val toast = getString(R.string.calendar__create_modify_time_and_rule_title)
                    toastFailure(toast)
                } else {
                    TimePickerActivity.start(this, isAllDay, false, leftTime, rightTime)
                }
            }
            R.id.rl_show_more -> {
                trace(
                    this.updateModel != null, "edit_more_options", "click_more_options")
                showAllView()
                // isAllDay is inverted before changeAllDay() runs, so changeAllDay() sees the
                // opposite of the current flag.
                isAllDay = !isAllDay
                changeAllDay()
            }
            R.id.rl_rule -> {
                if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 1) {
                    val tips = getString(R.string.calendar__s_un_support_add_metting)
                    toast(tips)
                    return
                }
                if (isInvitee) {
                    val toast = getString(R.string.calendar__s_un_modify_schedule)
                    toastFailure(toast)
                    return
                }
                // This mirrors the time pickers. On a repeating schedule whose time, or all-day
                // flag, differs from the starting values, the rule cannot also be changed.
                if (isModify && (updateModel == null || updateModel?.recurrenceId != 0L) && createModelHelp != null && createModelHelp!!
                        .isModifyTime(
                            leftTime,
                            rightTime,
                            beforeIsAllDay,
                            isAllDay
                        )
                ) {
                    val toast = getString(R.string.calendar__create_modify_time_and_rule_title)
                    toastFailure(toast)
                    return
                }
                ChooseRuleActivity.start(this, findViewById<TextView>(R.id.tv_rule).text.toString())
            }
            R.id.rl_notification -> {
                ChooseNotificationActivity.start(this, ntfIds = ntfIds, isAllDay)
            }
            R.id.ll_calender -> {
                if (isInvitee) {
                    val toast = getString(R.string.calendar__s_ub_support_modify_attr)
                    toastFailure(toast)
                    return
                }
                ChooseCalendarActivity.start(this)
                trace(
                    this.updateModel != null,
                    "edit_belong_calendar",
                    "add_belong_calendar"
                )
            }
            R.id.ll_pri -> {
                ChoosePriActivity.start(
                    this,
                    getString(R.string.calendar__s_same_attr_with_range_calendar)
                )
            }
            R.id.ll_busy -> {
                ChooseBusyActivity.start(
                    this,
                    getString(R.string.calendar__s_busy)
                )
            }
            R.id.ll_desc, R.id.rl_desc -> {
                CreateDescActivity.start(this, desc)
                trace(
                    this.updateModel != null,
                    "edit_schedule_description",
                    "add_schedule_description"
                )
            }
            R.id.btn_submit -> {
                EventTracker.trackEvent("save_schedule")
                // A result is only produced when isModify is false. When editing from the compose
                // page, this branch sets no result.
                if (isFromCompose) { //从写信页创建日程时，直接返回结果，不和后端交互.
                    var intent = Intent()
                    if (!isModify) {
                        val createModel = createModelHelp?.createModel
                        createModel?.run {
                            // An empty title falls back to the placeholder summary string.
                            summary = findViewById<EditTextWithDel>(R.id.et_title).text.let {
                                if (TextUtils.isEmpty(it)) {
                                    getString(R.string.calendar__s_no_summary)
                                } else {
                                    it?.toString()
                                }
                            }
                            description = desc
                            // An empty room label means the typed location is used. Otherwise the
                            // room label is used, with addr_name appended after a full-width comma
                            // when it is non-empty.
                            location =
                                if (findViewById<TextView>(R.id.tv_meeting_location).text.isNullOrEmpty()) { // 手动输入地点

                                    findViewById<EditTextWithDel>(R.id.et_location).text.toString()
                                } else {// 选中会议室
                                    if (this@CreateCalendarActivity.meetingOrderParamEvent?.addr_name != null && this@CreateCalendarActivity.meetingOrderParamEvent?.addr_name!!.isNotEmpty()) {
                                        "${findViewById<TextView>(R.id.tv_meeting_location).text}，${this@CreateCalendarActivity.meetingOrderParamEvent?.addr_name}"
                                    } else {
                                        findViewById<TextView>(R.id.tv_meeting_location).text.toString()
                                    }
                                }
                            senderMail = 2
                            if (isAllDay) {
                                // An all-day end is pushed forward by 86400000 ms, which is 24 ×
                                // 60 × 60 × 1000, one whole day. For example, a rightTime at the
                                // start of a day becomes the start of the next day.
                                this.time?.end =
                                    createModelHelp?.getDateTime(rightTime + 86400000)
                            }
                        }
                        // Invitees from the contact view are appended to required; existing
                        // entries are kept.
                        createModel?.required?.addAll(findViewById<InputContactWithLabelAndActionView>(R.id.invitess_view).addressList)
                        // A booking marked with update_type 2 is cleared before it is attached to
                        // the result.
                        if (this.meetingOrderParamEvent != null && this.meetingOrderParamEvent?.update_type != null && this.meetingOrderParamEvent?.update_type == 2) {
                            this.meetingOrderParamEvent = this.meetingOrderParamEvent?.clear()
                        }
                        createModel?.meetingOrderParamEvent = this.meetingOrderParamEvent
                        intent.putExtra("data", createModel)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                } else {
                    submitIfNeed()
                }
            }
            R.id.iv_desc_arrow -> {
                // The description is emptied in this field and in the model, and the
                // empty-description line is shown again.
                desc = ""
                findViewById<RelativeLayout>(R.id.rl_desc).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_desc).visibility = View.VISIBLE
                createModelHelp?.run {
                    updateDesc(desc)
                }
            }
            R.id.tv_busy_reminder -> {
                BusyPattenActivity.start(this, leftTime, rightTime, processedAddressesStr)
                EventTracker.trackEvent("click_schedule_member")
            }
            R.id.tv_meeting_location -> {
                if (this.meetingOrderParamEvent == null) {
                    ChooseMeetingRoomActivity.start(
                        this,
                        LocalDate.now(CalendarManager.GMT8_ZONE),
                        true,
                        createModel = createModelHelp?.createModel
                    )
                } else {
                    previewMeeting()
                }
            }
            R.id.iv_choose_meeting_room_close -> {
                findViewById<TextView>(R.id.tv_meeting_location).text = ""
                findViewById<EditTextWithDel>(R.id.et_location).setText("")

                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                if (hasMeetingAuthority) {
                    findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
                }
                // Removing the room marks the booking with update_type 2. The event is dropped
                // entirely unless the schedule being edited already has meetingInfo.
                this.meetingOrderParamEvent?.update_type = 2
                if (this.updateModel == null || this.updateModel?.meetingInfo == null) {
                    this.meetingOrderParamEvent = null
                }
                findViewById<EditTextWithDel>(R.id.et_location).requestFocus()
            }
            // 忙闲状态行：查看
            20 -> {
                ChooseBusyActivity.start(this, busyView?.labelText)
            }
            // 忙闲状态行：删除
            36 ->{
                // Deleting the row hides it, shows the entry line again and resets the value to 0.
                busyView?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_busy).visibility = View.VISIBLE
                createModelHelp?.run {
                    updateBusy(0)
                }
            }
            // 私密属性行：查看
            19 ->{
                ChoosePriActivity.start(this, priView?.labelText)
            }
            // 私密属性行：删除
            35 ->{
                // As with busy, deleting the row resets the value to 0 and restores the entry
                // line.
                priView?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_pri).visibility = View.VISIBLE
                createModelHelp?.run {
                    updatePri(0)
                }
            }
            // 所属日历行：查看
            18 ->{
                if (isInvitee) {
                    val toast = getString(R.string.calendar__s_ub_support_modify_attr)
                    toastFailure(toast)
                    return
                }
                ChooseCalendarActivity.start(this)
            }
            // 所属日历行：删除
            34 ->{
                // Invitees cannot change which calendar the schedule belongs to, so the row cannot
                // be removed either.
                if (isInvitee) {
                    val toast = getString(R.string.calendar__s_ub_support_modify_attr)
                    toastFailure(toast)
                    return
                }
                calendarView?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_calender).visibility = View.VISIBLE
                var catalogName = ""
                var catalogColor = ""
                // Marks only the entry whose catalogId matches and takes its name and color. If
                // nothing matches, both stay empty strings.
                calendarList?.forEach {
                    run {
                        it.isSelect = it.catalogId.toString() == catalogId
                        if (it.isSelect) {
                            catalogName = it.showName!!
                            catalogColor = it.color ?: ""
                        }
                    }
                }
                createModelHelp?.run {
                    updateCatalogId(catalogId, catalogName = catalogName, catalogColor = catalogColor)
                }
            }
        }
    }

    companion object {
        /**
         * This list is shared by every instance through the companion object. While it is null,
         * the catalog loop does nothing.
         */
        var calendarList: ArrayList<BaseSelectModel>? = null
    }
}
