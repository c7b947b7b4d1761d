package com.netease.android.flamingo.calender.ui.create

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.netease.android.core.base.ui.activity.BaseActivity
import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.core.views.EditTextWithDel
import com.netease.android.flamingo.calender.R
import com.netease.android.flamingo.calender.event.MeetingOrderParamEvent
import com.netease.android.flamingo.calender.model.CreateCalendarModel
import com.netease.android.flamingo.calender.model.UpdateCalendarModel
import com.netease.android.flamingo.calender.utils.CreateCalendarModelHelp
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.common.track.EventTracker
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

@Route(path = "/calendar/create_schedule")
class CreateCalendarActivity : BaseActivity(), View.OnClickListener {

    private var createModelHelp: CreateCalendarModelHelp? = null

    private var isModify: Boolean = false // 是否修改日程

    private var isFromCompose: Boolean = false // 是否写信跳转过来的
    private var composeEditModel: CreateCalendarModel? = null // 写信的信息

    private var canShowBusyReminderWithTime: Boolean = false // 日程时间是否有变化
    private var canShowBusyReminderWithPeople: Boolean = false // 参与人是否有变化

    private var hasMeetingAuthority: Boolean = false // 是否有会议室权限
    private var writeLetterModify: Boolean = false // 是否写信跳转过来修改日程
    private var meetingOrderParamEvent: MeetingOrderParamEvent? = null

    private var updateModel: UpdateCalendarModel? = null // 更新信息
    private var beforeRequired: ArrayList<String> = arrayListOf() // 必传值
    private var leftTime: Long = 0L // 开始时间
    private var rightTime: Long = 0L // 结束时间
    private var originalRecurIntro: String? = null // 原始循环规则
    private var originalMailList: ArrayList<MailAddress>? = null // 原始参与人列表
    private var originalHashCode: Int? = null // 本地原始数据hashCode

    private fun handleReminder() {
        // The hint needs both the time and the participants to have changed. If either has not, it
        // is hidden.
        if (!canShowBusyReminderWithTime
            || !canShowBusyReminderWithPeople
        ) {
            findViewById<TextView>(R.id.tv_busy_reminder).visibility = View.GONE
            return
        }
        val personalScheduleList = CreateCalendarModelHelp.personalScheduleList
        // An empty or null list only sets the "none" text. Visibility is left as it was.
        if (personalScheduleList.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_busy_reminder).text =
                getString(R.string.calendar__del_create_busy_none)
            return
        }
        val createModel = createModelHelp?.createModel
        val startTime: Long = createModelHelp?.getTimeInMillis(createModel?.time?.start) ?: 0L
        val endTime: Long = createModelHelp?.getTimeInMillis(createModel?.time?.end) ?: 0L
        val size: Int? = createModelHelp?.queryConflict(personalScheduleList, startTime, endTime)

        val tvBusyReminder = findViewById<TextView>(R.id.tv_busy_reminder)
        // The event is tracked only on a GONE to VISIBLE change, so repeated refreshes while the
        // hint is shown don't log it again.
        if (tvBusyReminder.visibility == View.GONE) {
            EventTracker.trackEvent("show_schedule_member")
        }
        tvBusyReminder.visibility = View.VISIBLE
        if (size == 0) {
            findViewById<TextView>(R.id.tv_busy_reminder).text =
                getString(R.string.calendar__del_create_busy_none)
            return
        }
        // Every queried schedule conflicts, so the "all" text is used instead of a count.
        if (size == personalScheduleList.size) {
            findViewById<TextView>(R.id.tv_busy_reminder).text =
                getString(R.string.calendar__del_create_busy_all)
            return
        }
        // Otherwise the total and the conflicting count are filled in, e.g. 5 schedules with 2
        // conflicts gives (5, 2).
        findViewById<TextView>(R.id.tv_busy_reminder).text = String.format(
            getString(R.string.calendar__del_create_busy_conflict),
            personalScheduleList.size,
            size
        )
    }

    private fun hasMeetingAuthority() {
        getCalendarDetailViewModel().hasMeetingAuthority()
            .observe(this, object : Observer<Resource<Boolean>> {
                override fun onChanged(resource: Resource<Boolean>) {
                    if (resource.status == Status.SUCCESS) {
                        if (resource.data == true) {
                            // An order already carried in with a non-empty room label hides the
                            // room picker, even with authority.
                            if (null != meetingOrderParamEvent && findViewById<TextView>(R.id.tv_choose_meeting_room).text.isNotEmpty()
                            ) {
                                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility =
                                    View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_choose_meeting_room).visibility =
                                    View.VISIBLE
                            }
                        } else {
                            // The flag is only ever cleared here, never set to true.
                            hasMeetingAuthority = false
                            findViewById<TextView>(R.id.tv_choose_meeting_room).visibility =
                                View.GONE
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_choose_meeting_room).visibility =
                            View.VISIBLE
                    }
                }
            })
    }

    private fun initCreateParam() {
        findViewById<EditTextWithDel>(R.id.et_title).requestFocus()
        leftTime = intent.getLongExtra("extra|time", System.currentTimeMillis())
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        calendar.timeInMillis = leftTime
        // 对齐时间
        if (calendar.get(Calendar.MINUTE) < 30) {
            calendar.set(Calendar.MINUTE, 30)
        } else {
            // With MINUTE in 0..59, this branch always runs once minute is at least 30.
            if (calendar.get(Calendar.MINUTE) < 60) {
                calendar.set(Calendar.SECOND, 0)
                // The minutes left to the hour are added after seconds are zeroed, so 10:45:20
                // becomes 10:45:00 plus 15 min, giving 11:00.
                val timeOffset = 1000 * 60 * (60 - calendar.get(Calendar.MINUTE))
                calendar.timeInMillis = calendar.timeInMillis + timeOffset
            }
        }
        leftTime = calendar.timeInMillis
        // A new schedule defaults to one hour long.
        rightTime = leftTime + 60 * 60 * 1000
        createModelHelp?.init(
            leftTime,
            rightTime
        )
    }

    private fun initData() {
        if (isFromCompose) { // compose
            if (null == composeEditModel) {
                initCreateParam()
            } else { // 写信跳转过来 修改
                findViewById<TextView>(R.id.tvTitle).text =
                    getString(R.string.calendar__s_modify_schedule)
                writeLetterModify = true
                // Non-null, because of the null check above.
                initModifyParam(composeEditModel!!)
                EventTracker.trackEvent("show_schedule_edit")
            }
        } else {
            if (null == updateModel) { // create
                initCreateParam()
            } else { // modify 修改
                val updateParam = updateModel?.param
                if (null != updateParam) {
                    // A null required list adds nothing, so beforeRequired stays empty.
                    beforeRequired.addAll(updateModel?.param?.required ?: arrayListOf())
                    isModify = true

                    findViewById<TextView>(R.id.tvTitle).text =
                        getString(R.string.calendar__s_modify_schedule)
                    initModifyParam(updateParam)
                    EventTracker.trackEvent("show_schedule_edit")
                    // The meeting order is applied before the originals are recorded, so the
                    // baseline hash includes it.
                    if (null != meetingOrderParamEvent) {
                        createModelHelp?.createModel?.meetingOrderParam =
                            meetingOrderParamEvent?.transform()
                    }

                    // The originals are captured after the model is filled in, so later
                    // comparisons start from the loaded state.
                    createModelHelp?.let {
                        originalHashCode = it.recordOriginalHashCode(updateModel)
                        originalMailList = it.recordOriginalMailList()
                        originalRecurIntro = it.recordOriginalRecurIntro()
                    }
                }
            }
        }
    }
}
