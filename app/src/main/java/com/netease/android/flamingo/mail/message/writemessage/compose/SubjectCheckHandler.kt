/*
 * Prompts when the subject is empty, letting the user send anyway or jump back to the subject
 * field.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import android.content.DialogInterface
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.IViewInteract

/**
 * 邮件无主题  提醒
 */
class SubjectCheckHandler(
    engine: ComposEngine?,
    var activity: Activity,
    var viewInteract: IViewInteract,
    var composeHunter: IComposeInfoHunter
) : ComposeHandler(engine) {

    override fun interceptor(): Boolean {
        val model: EditableMailModel = composeHunter.collectMailInfo()
        // Only a truly empty string triggers the prompt; a subject of spaces counts as present,
        // because isEmpty does no trimming.
        if (model.subject.isEmpty()) {
            val subjectTitle = "主题"
            SiriusDialog.showDialog(activity, "邮件无\"$subjectTitle\",是否继续发送?",
                "", "忽略,继续发送", "去写\"$subjectTitle\"",
                false, true, DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    // Here the dialog is dismissed before process(), the reverse of
                    // ContentCheckHandler; both orders resume the chain through the engine.
                    process()
                }, DialogInterface.OnClickListener { dialog, which ->
                    viewInteract.requestSubjectFocus()
                    dialog.dismiss()
                })
            // True is returned while the dialog is open, because the choice arrives later in a
            // click callback.
            return true
        }
        return false
    }
}
