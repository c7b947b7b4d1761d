/*
 * Acts as one step in the compose engine's processor chain before sending, holding the chain back
 * when the mail body is empty. interceptor gathers mail info from composeHunter and, only where
 * viewInteract implements the matching interface, the current task, praise model and scheduler
 * layout. A false return lets the chain continue at once, while true hands the decision to a
 * dialog.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity

import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.ISchedulerFrameLayoutCheck
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract
import com.netease.android.flamingo.mail.message.writemessage.iactions.PraiseOwner
import com.netease.android.flamingo.mail.message.writemessage.iactions.TaskOwner

class ContentCheckProcessor(
    engine: ComposEngine,
    var activity: Activity,
    val viewInteract: IViewInteract,
    var composeHunter: IComposeInfoHunter
) : ComposeProcessor(engine) {
    /**
     * 正文为空时弹窗确认是否继续发送
     */
    override fun interceptor(): Boolean {
        // The content collected here is what decides whether any path can skip the dialog.
        val mailInfo = composeHunter.collectMailInfo()
        // When viewInteract does not implement TaskOwner, the task is null and counts as absent in
        // the condition below.
        val task =
            if (viewInteract is TaskOwner) viewInteract.fetchCurrentTask() else null
        val praiseModel = if (viewInteract is PraiseOwner) {
            viewInteract.fetchCurrentPraiseModel()
        } else {
            null
        }
        // As with task and praiseModel, a null here only means the interface is missing or there
        // is no current layout.
        val msgDispatchContent =
            if (viewInteract is ISchedulerFrameLayoutCheck) {
                viewInteract.currentSchedulerFrameLayout()
            } else {
                null
            }
        // Sending goes on without a prompt only when the body is non-empty and one of these holds.
        // Every other case reaches the dialog.
        if (msgDispatchContent != null ||
            praiseModel != null ||
            task != null ||
            !mailInfo.isEmpty ||
            mailInfo.isReEdit
        ) {
            // Example: a re-edited mail (isReEdit true) with empty content fails this check and
            // still reaches the dialog, while content "hi" returns false.
            if (!mailInfo.content.isNullOrEmpty()) {
                return false
            }
        }
        // Returning true pauses the chain. "Ignore and send" resumes it through process(). "Write
        // text" puts focus back in the editor and leaves the chain paused.
        SiriusDialog.showDialog(
            activity,
            getString(R.string.mail__s_no_text_whether_to_continue_send),
            content = "",
            btnPositiveText = getString(R.string.mail__s_ignore_and_send),
            btnNegativeText = getString(R.string.mail__s_write_text),
            canCanceledOnTouchOutside = false,
            cancelable = true,
            positiveListener = { dialog, _ ->
                process()
                dialog.dismiss()
            }, negativeListener = { dialog, _ ->
                viewInteract.requestStartFocus()
                dialog.dismiss()
            }
        )
        // The dialog listeners run later, so this returns before the user picks a button.
        return true
    }
}
