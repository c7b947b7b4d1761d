/*
 * Send-chain step that stops sending when a current task exists but the header's To list is null
 * or empty.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.dialog.showIKnownDialog
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner

class CheckMailToEmptyProcessor(
    engine: ComposEngine,
    var activity: Activity,
    var composeHeaderView: MessageComposeHeaderView,
    var taskOwner: TaskOwner
    ) : ComposeProcessor(engine) {

    override fun interceptor(): Boolean {
        val task = taskOwner.fetchCurrentTask()
        // Without a current task an empty To passes this step. The dialog only acknowledges, so
        // the user must add recipients and send again.
        if (task != null && composeHeaderView.toList.isNullOrEmpty()) {
            showIKnownDialog(activity,
                AppContext.getString(R.string.mail__s_task_compose_to_is_empty_warning), "")
            return true
        }
        return false
    }
}
