/*
 * Send-chain step that warns when a schedule layout is present while the mail has Bcc recipients.
 * interceptor collects the mail info through IComposeInfoHunter and asks
 * ISchedulerFrameLayoutCheck for the current layout. When both conditions hold, it shows an alert
 * and returns true; otherwise it returns false.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.showAlert
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck

class SchedulerReceiverProcessor(
    engine: ComposEngine,
    var activity: Activity,
    var composeHunter: IComposeInfoHunter,
    var schedulerLayoutCheck:ISchedulerFrameLayoutCheck
) : ComposeProcessor(engine) {
    companion object {
        /**
         * Factory that only forwards to the constructor.
         */
        fun obtain(
            engine: ComposEngine,
            activity: Activity,
            composeHunter: IComposeInfoHunter,
            schedulerLayoutCheck:ISchedulerFrameLayoutCheck
        ): SchedulerReceiverProcessor {
            return SchedulerReceiverProcessor(engine, activity, composeHunter,schedulerLayoutCheck)
        }
    }

    override fun interceptor(): Boolean {
        val currentScheduleInfo = composeHunter.collectMailInfo()
        if (schedulerLayoutCheck.currentSchedulerFrameLayout() != null && !currentScheduleInfo.bcc.isNullOrEmpty()) {
            // Cancel does nothing. OK calls process(), so that call happens only after the user
            // confirms in the dialog.
            showAlert(
                activity,
                getString(R.string.mail__s_due_to_add_schedule_invite_dialog_title),
                cancelClick = {},
                okClick = {
                    process()
                }
            )
            return true
        } else {
            return false
        }
    }
}
