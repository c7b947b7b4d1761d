/*
 * Warns when the subject or body mentions the attachment keyword but the mail has no local or
 * cloud attachments. The user can then continue sending or go back.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import android.content.DialogInterface
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.IViewInteract

/**
 * 邮件中提及 附件 ，但没有添加附件，同时提醒用户
 */
class AttachmentTextCheckHandler(
    engine: ComposEngine?,
    var activity: Activity,
    var viewInteract: IViewInteract,
    var composeHunter: IComposeInfoHunter
) : ComposeHandler(engine) {

    override fun interceptor(): Boolean {

        val model: EditableMailModel = composeHunter.collectMailInfo()
        val checkTopic = "附件"
        // contains(checkTopic, false) is a case-sensitive plain substring test applied to both
        // body and subject, so a body such as "见附件" matches even though the subject does not.
        val isShouldAlertAttachKeywordAdhibit =
            model.content.contains(checkTopic, false) ||
                model.subject.contains(checkTopic, false)
        if (isShouldAlertAttachKeywordAdhibit) {
            // Both lists must be empty; a single cloud attachment is enough to skip the dialog.
            val needAlertEmptyAttach = model.editableAttachments.size == 0 &&
                model.editableCloudAttachments.size == 0
            if (needAlertEmptyAttach) {
                // The continue button calls process() to hand control back to the engine and then
                // dismisses. The other button only dismisses, with no focus request, unlike the
                // subject and content checks.
                SiriusDialog.showDialog(activity, "邮件中提及了\"附件\",但您未添加附件，是否继续发送？",
                    "", "忽略,继续发送", "去写添加附件", false, true,
                    DialogInterface.OnClickListener { dialog, which ->
                        process() // 还是继续发送
                        dialog.dismiss()
                    },
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
                // True is returned as soon as the dialog is shown, because the user's choice
                // arrives later in a click callback.
                return true
            }
        }
        return false
    }

}
