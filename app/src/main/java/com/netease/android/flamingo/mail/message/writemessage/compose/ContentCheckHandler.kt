/*
 * Prompts when the mail body looks empty, offering to send anyway or to return focus to the
 * editor.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import android.content.DialogInterface
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.IViewInteract

/**
 * 如果 mail正文为空，提醒用户
 */
class ContentCheckHandler(
    engine: ComposEngine?,
    var activity: Activity,
    val viewInteract: IViewInteract,
    var composeHunter: IComposeInfoHunter
) : ComposeHandler(engine) {

    override fun interceptor(): Boolean {
        val model: EditableMailModel = composeHunter.collectMailInfo()
        // Fires if the model is empty and not a re-edit, or if content is null or empty regardless
        // of re-edit. So a re-edited mail with isEmpty true but some text passes, while empty
        // content always prompts.
        if ((model.isEmpty && !model.isReEdit) || model.content.isNullOrEmpty()) {
            val title = "正文"
            // The ignore button resumes the chain through process(); the other button calls
            // requestStartFocus on the view before dismissing.
            SiriusDialog.showDialog(activity, "邮件无\"$title\",是否继续发送?", "", "忽略,继续发送", "去写\"$title\"",
                false, true, DialogInterface.OnClickListener { dialog, which ->
                    process()
                    dialog.dismiss()
                }, DialogInterface.OnClickListener { dialog, which ->
                    viewInteract.requestStartFocus()
                    dialog.dismiss()
                })
            // Returns true right after showing the dialog; the chain continues only from the click
            // callback.
            return true
        }
        return false
    }
}
