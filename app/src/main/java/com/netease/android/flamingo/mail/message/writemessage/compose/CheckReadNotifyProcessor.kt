/*
 * Send-chain step that reminds the user once about read receipts. When the collected mail has
 * receipts off and the once-flag has not yet run, it shows a dialog and halts. Ignore-and-send
 * tracks the choice and continues via process(). Enable-and-send sets the receipt flag on freshly
 * collected mail info, then continues and tracks.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.core.runners.OnceRunner
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter

class CheckReadNotifyProcessor(
    engine: ComposEngine,
    var activity: Activity,
    var composeHunter: IComposeInfoHunter
) : ComposeProcessor(engine) {

    override fun interceptor(): Boolean {
        // 未开启已读回执时仅提醒一次
        val onceRunner = OnceRunner.getOnceRunner("ReadNotifyAlert")
        val mailModel = composeHunter.collectMailInfo()
        // True while the reminder has not yet been shown.
        val isAraderyStart = !onceRunner.hasAlreadyRan()
        // With receipts already on, the reminder is skipped and the flag stays unset, so it can
        // still appear later.
        if (!mailModel.notifyReadStatusEnable && isAraderyStart) {
            SiriusDialog.showDialog(
                activity,
                getString(R.string.mail__s_no_notify_read_status),
                "${getString(R.string.mail__s_no_notify_read_cotent)}",
                getString(R.string.mail__s_ignore_and_send),
                getString(R.string.mail__s_open_notify_and_send),
                cancelable = true,
                negativeListener = { di, i ->
                    // 点击忽略已读回执信息并发送次任务
                    EventTracker.trackEvent(
                        "click_options_readRemindBeginner",
                        mapOf("options" to "忽略并继续发送")
                    )
                    process()
                    di.dismiss()
                },
                positiveListener = { di, i ->
                    // 立即开启并发送
                    composeHunter.collectMailInfo().notifyReadStatusEnable = true
                    process()
                    EventTracker.trackEvent(
                        "click_options_readRemindBeginner",
                        mapOf("options" to "开启并发送")
                    )
                    di.dismiss()
                }
            )
            // Marked right after showing, before any choice, so dismissing with back still uses up
            // the single reminder and leaves this send halted.
            onceRunner.alreadyRan()
            if (AppContext.isDebug)
                Log.d("composeEngine", "readStatus->> open")
            // Sending continues only through one of the dialog buttons.
            return true
        }
        return false
    }
}
