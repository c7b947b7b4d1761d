/*
 * Send-chain step that stops a scheduled send whose chosen time has already passed. interceptor
 * reads the mail info; for a scheduled mail with a past time, it shows an acknowledge-only dialog
 * and returns true.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import com.netease.android.core.extension.getString
import com.netease.android.core.util.nowMillis
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter

class SchedulerTimeChecker(
    engine: ComposEngine,
    var activity: Activity,
    var composeHunter: IComposeInfoHunter
) : ComposeProcessor(engine) {

    override fun interceptor(): Boolean {
        val currentScheduleInfo = composeHunter.collectMailInfo()
        // Computed for every mail but used only when isSchedule is set. For example, 10:00 checked
        // at 10:05 is late and blocks, while a time exactly equal to now is not late.
        val isLateTime = currentScheduleInfo.fetchScheduleTime() < nowMillis()
        if (currentScheduleInfo.isSchedule && isLateTime) {
            showIKnownDialog(
                activity,
                getString(R.string.mail__s_timer_send_message_time_should_late)
            )
            return true
        } else {
            return false
        }
    }
}
