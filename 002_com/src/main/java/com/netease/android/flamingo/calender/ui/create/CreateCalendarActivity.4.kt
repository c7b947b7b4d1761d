package com.netease.android.flamingo.calender.ui.create

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.AppContext
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.extension.dp2px
import com.netease.android.core.views.EditTextWithDel
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.CalenderScheduleModifyEnum
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.calender.views.CalenderLineDividerItemDecoration
import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.dialog.SiriusBottomSheetDialog
import jp.wasabeef.richeditor.RichEditor

@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    var updateModel: UpdateCalendarModel? = null

    var composeEditModel: CreateCalendarModel? = null
    var isFromCompose: Boolean = false

    var tf: Typeface? = null

    var meetingOrderParamEvent: MeetingOrderParamEvent? = null

    /*
     * createModelHelp  创建日程对应的模型
     * */
    var createModelHelp: CreateCalendarModelHelp? = null

    var isUnfoldView = false

    // 是否全天。
    var isAllDay = false
    var beforeIsAllDay = false

    @SuppressLint("SetTextI18n")
    private fun initView() {
        /*来自写信时隐藏参与人*/
        if (isFromCompose) {
            // Schedules created from the compose flow take no invitees, so that row and its
            // divider are hidden.
            findViewById<RelativeLayout>(R.id.ll_people).visibility = View.GONE
            findViewById<View>(R.id.invitess_line).visibility = View.GONE

            // update_type 1 means the compose model carries a room booking. The room name replaces
            // the typed location. Any other value drops the booking and restores the text
            // location.
            if (composeEditModel?.meetingOrderParamEvent?.update_type == 1) {
                meetingOrderParamEvent = composeEditModel?.meetingOrderParamEvent
                if (meetingOrderParamEvent != null) {
                    val name = meetingOrderParamEvent?.meetingName
                    if (name != null) {
                        // Names longer than 60 characters are cut to their first 60 plus "...".
                        // For example, a 75-character name shows 60 characters and an ellipsis.
                        if (name.length > 60) {
                            findViewById<TextView>(R.id.tv_meeting_location).text =
                                "${name.substring(0, 60)}..."
                        } else {
                            findViewById<TextView>(R.id.tv_meeting_location).text = name
                        }
                    }
                }
                findViewById<EditTextWithDel>(R.id.et_location).setText("")
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.GONE
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.GONE
            } else {
                // Cleared so a booking left over from earlier is not carried into this schedule.
                meetingOrderParamEvent = null
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.VISIBLE
                findViewById<EditTextWithDel>(R.id.et_location).setText(composeEditModel?.location)
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
            }
        } else {
            if (updateModel == null) {
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
            } else if (updateModel?.meetingInfo == null || updateModel?.meetingInfo?.status == 0 || updateModel?.meetingInfo?.status == 2) {
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.GONE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.VISIBLE
                // A null location is shown as empty with the cursor at 0. Otherwise the cursor is
                // placed after the last character.
                findViewById<EditTextWithDel>(R.id.et_location)
                    .setText(if (updateModel?.param?.location == null) "" else updateModel?.param?.location)
                findViewById<EditTextWithDel>(R.id.et_location)
                    .setSelection(if (updateModel?.param?.location == null) 0 else updateModel?.param?.location!!.length)
            } else {
                updateModel?.meetingInfo?.apply {
                    val startTimeInfo = start_time
                    val endTimeInfo = end_time
                    // Rebuilds the room booking from the stored meeting info so the preview and
                    // reselect flow can reuse it. The seq_no values go through toString on a
                    // nullable value, so a missing start_time or end_time yields the text "null".
                    meetingOrderParamEvent = MeetingOrderParamEvent(
                        room_id.toString(),
                        date,
                        startTimeInfo?.seq_no.toString(),
                        endTimeInfo?.seq_no.toString(),
                        "0",
                        "0",
                        1,
                        name,
                        capacity,
                        instruments,
                        addr_name,
                        -1L,
                        -1L,
                        order_id,
                        true
                    )
                }
                updateModel?.meetingInfo?.name?.apply {
                    if (this.length > 60) {
                        findViewById<TextView>(R.id.tv_meeting_location).text =
                            "${this.substring(0, 60)}..."
                    } else {
                        findViewById<TextView>(R.id.tv_meeting_location).text = this
                    }
                }
                // Clearing the text location keeps a stale typed place from being submitted
                // alongside the booked room.
                findViewById<EditTextWithDel>(R.id.et_location).setText("")
                findViewById<EditTextWithDel>(R.id.et_location).visibility = View.GONE
                findViewById<TextView>(R.id.tv_meeting_location).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_choose_meeting_room_close).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility = View.GONE
            }
        }

        val richEditor = findViewById<RichEditor>(R.id.rich_editor)
        richEditor.setBackgroundColor(Color.WHITE)
        //输入框中继承的字体大小
        richEditor.setFontSize(3)
        // 设置富文本编辑器的字体大小
        richEditor.setEditorFontSize(16)
        richEditor.setTextColor(AppContext.getColor(R.color.c_A8AAAD_40))
        // The rich editor is display-only here. Both the view and its content input are disabled.
        richEditor.isEnabled = false
        richEditor.setInputEnabled(false)
        //富文本编辑器的内边距
        richEditor.setPadding(0, 15, 0, 15)

        // Titles are capped at 30 characters. Longer typed or pasted input is truncated by the
        // filter.
        val maxLength = 30
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        findViewById<EditTextWithDel>(R.id.et_title).filters = filters

        // 字体
        tf = Typeface.createFromAsset(assets, "fonts/DIN_Alternate.ttf")
        findViewById<TextView>(R.id.start_time).apply {
            typeface = tf
        }
        findViewById<TextView>(R.id.end_time).apply {
            typeface = tf
        }

        findViewById<LinearLayout>(R.id.ll_right_time).apply {
            setPadding(dp2px(30), 0, 0, 0)
        }
    }

    /**
     * 预览会议
     */
    private fun previewMeeting() {
        ChooseMeetingRoomActivity.startPreview(this@CreateCalendarActivity, meetingOrderParamEvent)
    }

    /**
     * 提交创建或修改日程
     */
    private fun realSubmit(range: Int? = null, sendEmailValue: Int? = 2) {
        createModelHelp?.createModel?.apply {
            this.senderMail = sendEmailValue ?: 2
            // A null range means a new schedule is created; otherwise the existing one is updated
            // with that range. Both paths clear meetingOrderParamEvent on the model before
            // sending. A null sendEmailValue falls back to 2. If createModelHelp or its
            // createModel is null, nothing is submitted.
            if (range == null) {
                this.meetingOrderParamEvent = null
                create(this)
            } else {
                this.meetingOrderParamEvent = null
                // The update path copies the edited create model into updateModel.param, so
                // update(range) sends the edited fields. If updateModel is null, update still runs
                // without that copy.
                updateModel?.run {
                    this.param = this@apply
                }
                update(range)
            }
        }
    }

    /**
     * 重新选择会议室提示框
     */
    private fun reselectMeetingDialog(
        title: String
    ) {
        // Confirming reopens the meeting room preview with the current booking. Cancelling leaves
        // the booking as it is.
        SiriusActionBottomDialog(this@CreateCalendarActivity) {
            previewMeeting()
        }.also {
            it.setTitleText(title)
            val yes = getString(R.string.calendar__reselect_confirm_tips)
            it.setAction(yes, R.color.c_4C7DE9)
            val cancel = getString(R.string.cancel)
            it.setCancelText(cancel)
            it.show()
        }
    }

    /**
     * 展示所有的view
     */
    private fun showAllView() {
        // Records that the extra fields are expanded. The "show more" row is hidden once they are
        // visible.
        isUnfoldView = true
        findViewById<RelativeLayout>(R.id.rl_show_more).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_more).visibility = View.VISIBLE
    }

    private fun showCalenderTimeDialog() {
        SiriusBottomSheetDialog(this).apply {
            setTextGravity(Gravity.CENTER)
            val decoration = CalenderLineDividerItemDecoration(
                this@CreateCalendarActivity,
                LinearLayoutManager.VERTICAL
            )
            decoration.setDrawable(
                AppContext.getDrawable(R.drawable.calender_one_px_divider)!!
            )
            this.addDecoration(decoration)
            // If the all-day flag changed since the schedule was opened, only "modify current" is
            // offered. The current-and-future option appears only when the flag is unchanged.
            val listItems: List<MenuItem> = if (beforeIsAllDay != isAllDay) {
                listOf(
                    // 修改当前日程
                    MenuItem(
                        itemType = 0,
                        itemId = 1,
                        title = getString(
                            R.string.calendar__updater_time_current
                        ),
                        textColor = AppContext.getColor(R.color.c_262A33)
                    ),
                )
            } else {
                listOf(
                    // 修改当前日程
                    MenuItem(
                        itemType = 0,
                        itemId = 1,
                        title = getString(
                            R.string.calendar__updater_time_current
                        ),
                        textColor = AppContext.getColor(R.color.c_262A33)
                    ),
                    // 修改当前和未来日程
                    MenuItem(
                        itemType = 0,
                        itemId = 2,
                        title = getString(
                            R.string.calendar__updater_time_all
                        ),
                        textColor = AppContext.getColor(R.color.c_262A33)
                    )
                )
            }

            this.setItemList(listItems)
            this.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int, data: MenuItem?) {
                    // Positions 1 and 2 are matched against the current-only and
                    // current-and-future ranges. Any other position does nothing, and the dialog
                    // stays as the listener leaves it.
                    when (position) {
                        1 -> {
                            // 修改当前日程
                            showInviteesDialogIfNeed(CalenderScheduleModifyEnum.CURRENT.value)
                        }
                        2 -> {
                            // 修改当前和未来日程
                            showInviteesDialogIfNeed(CalenderScheduleModifyEnum.ALL.value)
                        }
                    }
                }
            })
            this.show()
        }
    }
}
