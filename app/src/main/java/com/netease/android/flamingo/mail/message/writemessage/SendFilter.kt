/*
 * Checks a draft before sending, in a fixed order: subject, then body, then a mention of
 * attachments without any attached. A failed check shows a dialog; its confirm button moves on to
 * the next check, and its other button stops. Only the last check calls sendMessage, so sending
 * happens only after every check passes or is ignored.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.app.Activity
import com.netease.android.flamingo.common.dialog.SiriusDialog

/**
 * 发送邮件前的验证
 */
object SendFilter {

    /**
     * Last check: it either sends at once or asks first; the dialog's other button only closes it
     * and sends nothing.
     */
    private fun checkAttachText(activity: Activity, viewInteract: IViewInteract, editableMailModel: EditableMailModel, sendMessage: () -> Unit) {
        // A subject or body containing "附件" with zero attachments opens the dialog; with one
        // attachment added, the mail is sent directly.
        if ((editableMailModel.content.contains("附件") || editableMailModel.subject.contains("附件")) && editableMailModel.editableAttachments.size == 0) {
            SiriusDialog.showDialog(
                activity, "邮件中提及了\"附件\",但您未添加附件，是否继续发送？", "", "忽略,继续发送",
                "去写添加附件", false, true, { dialog, _ ->
                    sendMessage()
                    // sendMessage runs before the dialog is dismissed.
                    dialog.dismiss()
                }, { dialog, _ ->
                    dialog.dismiss()
                }
            )
        } else {
            sendMessage()
        }
    }

    /**
     * 检测内容
     */
    private fun checkContent(activity: Activity, viewInteract: IViewInteract, editableMailModel: EditableMailModel, sendMessage: () -> Unit) {
        // hastContent is false only for an empty model that is not a re-edit; for example, a
        // re-edited empty draft still counts as having content.
        val hastContent = !(editableMailModel.isEmpty && !editableMailModel.isReEdit)
        // The body must also be non-null and non-empty, so even a re-edited draft with no body
        // text gets the prompt.
        if (hastContent && !editableMailModel.content.isNullOrEmpty()) {
            checkAttachText(activity, viewInteract, editableMailModel, sendMessage)
        } else {
            SiriusDialog.showDialog(
                activity, "邮件无\"正文\",是否继续发送?", "", "忽略,继续发送",
                "去写\"正文\"", false, true, { dialog, _ ->
                    checkAttachText(activity, viewInteract, editableMailModel, sendMessage)
                    dialog.dismiss()
                }, { dialog, _ ->
                    viewInteract.requestStartFocus()
                    dialog.dismiss()
                }
            )
        }
    }

    /**
     * 检测主题
     */
    fun checkSubject(activity: Activity, viewInteract: IViewInteract, editableMailModel: EditableMailModel, sendMessage: () -> Unit) {
        // Entry point; an empty subject prompts first, and confirming continues to the body check.
        if (editableMailModel.subject.isEmpty()) {
            SiriusDialog.showDialog(
                activity, "邮件无\"主题\",是否继续发送?", "", "忽略,继续发送",
                "去写\"主题\"", false, true, { dialog, _ ->
                    checkContent(activity, viewInteract, editableMailModel, sendMessage)
                    dialog.dismiss()
                }, { dialog, _ ->
                    viewInteract.requestSubjectFocus()
                    dialog.dismiss()
                }
            )
        } else {
            checkContent(activity, viewInteract, editableMailModel, sendMessage)
        }
    }
}
