/*
 * Reacts to the scheduled-send time picker. Cancelling clears the activity's schedule. Choosing a
 * time restyles the send button and stores the date on the editable mail model. Both paths show a
 * success toast and record a tracking event.
 */
package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.toastSuccess
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.view.TimePickerSheetDialog
import java.util.Date

class SchedulePickerCallback(
    private val activity: MessageComposeActivity,
) : TimePickerSheetDialog.TimerPickerCallBack {

    override fun onCancel() {
        // The schedule is cleared before the toast, so it is already unset when the user is told.
        activity.clearSchedule()
        toastSuccess(AppContext.getString(R.string.mail__compose_scheduler_text_time_unset))
        EventTracker.trackEvent("click_cancel_timingPage_timingIcon_writeMail")
    }

    override fun onTimeSelected(date: Date) {
        toastSuccess(AppContext.getString(R.string.mail__compose_scheduler_text_time_set))
        // 发送按钮切换为定时发送样式
        activity.binding.btSend.setBackgroundResource(R.drawable.write_img_bg_schedule_send_bt)
        activity.editableMailModel.setSchedulerDate(date)

        EventTracker.trackEvent("click_complete_timingPage_timingIcon_writeMail")
    }
}
