package com.netease.android.flamingo.mail.message.writemessage.compose

import android.content.DialogInterface
import com.netease.android.flamingo.mail.template.TemplatePreviewFragment
import kotlin.jvm.internal.Ref

// Routes a dialog click to the handler selected by branch
class DialogClickDispatcher(val target: Any, val branch: Int) : DialogInterface.OnClickListener {
    /**
     * Branch 0 needs an AttachmentTextCheckProcessor target and any other branch needs a
     * Ref.BooleanRef; a mismatched target throws ClassCastException.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (branch) {
            0 -> AttachmentTextCheckProcessor.processFollowClick(target as AttachmentTextCheckProcessor, dialog, which)
            else -> TemplatePreviewFragment.handleDialogDismiss(target as Ref.BooleanRef, dialog, which)
        }
    }
}
