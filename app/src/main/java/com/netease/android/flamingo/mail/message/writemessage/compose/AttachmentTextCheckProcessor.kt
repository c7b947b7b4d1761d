/*
 * Send-chain step that warns when the content or subject mentions the localized appendix word but
 * neither local nor cloud attachments exist. The dialog offers ignore-and-send, which calls
 * process() to continue, or add-attachment, which only dismisses and leaves the send stopped.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract

class AttachmentTextCheckProcessor(
    engine: ComposEngine,
    var activity: Activity,
    var viewInteract: IViewInteract,
    var composeHunter: IComposeInfoHunter)
    : ComposeProcessor(engine) {

    override fun interceptor(): Boolean {
        val mailModel = composeHunter.collectMailInfo()
        // Plain substring matching, so the word also matches inside longer text.
        val appendix = "${getString(R.string.mail__s_appendix)}"
        val appendixIsOpen =
            mailModel.content.contains(appendix) || mailModel.subject.contains(appendix)
        val isAttachEmpty =
            mailModel.editableAttachments.size == 0 && mailModel.editableCloudAttachments.size == 0
        // Both conditions are needed; one attachment of either kind suppresses the warning.
        if (appendixIsOpen && isAttachEmpty) {
            // 弹出提示对话框
            SiriusDialog.showDialog(
                activity,
                getString(R.string.mail__s_email_appendix_dialog_content),
                "",
                getString(R.string.mail__s_ignore_and_send),
                getString(R.string.mail__s_to_add_appendix),
                cancelable = true,
                negativeListener = { di, i ->
                    process() // 继续发送
                    di.dismiss()
                },
                positiveListener = { di, i -> di.dismiss() }
            )
            // Returning true halts sending now; it resumes only through the ignore button.
            // Cancelling the dialog with back also leaves it stopped.
            return true
        }
        return false
    }
}
