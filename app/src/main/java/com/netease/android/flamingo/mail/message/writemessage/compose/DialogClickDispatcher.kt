/*
 * Handles a dialog button click according to the integer branch. With branch 0, it casts target to
 * AttachmentTextCheckProcessor, calls its process and dismisses the dialog. With any other value,
 * it sets the template-insert dialog setting, dismisses the dialog and logs a tracking event.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.content.DialogInterface
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.common.track.EventTracker
import kotlin.jvm.internal.Ref

// Routes a dialog click to the handler selected by branch
class DialogClickDispatcher(val target: Any, val branch: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // target must have the type its branch casts to, or the cast throws ClassCastException.
        when (branch) {
            0 -> { (target as AttachmentTextCheckProcessor).process(); dialog?.dismiss() }
            else -> {
                SettingHelper.showShowDialogWhenInsertTemplate = true
                dialog?.dismiss()
                // noLongerRemind reads the BooleanRef's element at click time, so it picks up
                // changes made after this listener was built.
                EventTracker.trackEvent("click_options_confirmationPage_useMailTemplate", mapOf("options" to "取消",
                    "noLongerRemind" to if ((target as Ref.BooleanRef).element) "true" else "false", "templateType" to "系统模板"))
            }
        }
    }
}
