/*
 * Send-chain step that asks for confirmation when the subject is empty. interceptor reads the
 * subject through IComposeInfoHunter. An empty subject opens a SiriusDialog and returns true; a
 * non-empty one returns false with no dialog.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.app.Activity
import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.extension.getString
import com.netease.android.flamingo.common.dialog.SiriusDialog
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.iactions.IComposeInfoHunter
import com.netease.android.flamingo.mail.message.writemessage.iactions.IViewInteract

//拦截，主题 check
class SubjectCheckProcessor(
    engine: ComposEngine,
    var activity: Activity,
    var viewInteract: IViewInteract,
    var composeHunter: IComposeInfoHunter
) : ComposeProcessor(engine) {
    override fun interceptor(): Boolean {
        // Uses isEmpty, not isBlank, so a subject of only spaces counts as present and passes.
        val isSubjectEmpty = composeHunter.collectMailInfo().subject.isEmpty()
        if (isSubjectEmpty) {
            SiriusDialog.showDialog(
                activity,
                getString(R.string.mail__s_no_summary_whether_to_continue_send), "",
                getString(R.string.mail__s_ignore_and_send),
                getString(R.string.mail__s_write_summary), false, true,
                { dialog, _ ->
                    //忽略主题 执行发送
                    dialog.dismiss()
                    process()
                }, positiveListener = { dialog, _ ->
                //主题focus
                viewInteract.requestSubjectFocus()
                dialog.dismiss()
            })
            if (AppContext.isDebug()) {
                Log.d("composeEngine", "isSubject->> empty")
            }
        }
        return isSubjectEmpty
    }
}
