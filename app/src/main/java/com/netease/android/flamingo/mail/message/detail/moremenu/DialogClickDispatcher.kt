/*
 * Routes a dialog button click to one of three static handlers, chosen by the integer kind,
 * passing on the stored target with the dialog and the clicked button.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import android.content.DialogInterface

import com.netease.android.flamingo.mail.message.receivermessage.senderror.SendErrorDispatcher
import com.netease.android.flamingo.mail.message.receivermessage.senderror.SendErrorView
import com.netease.android.flamingo.mail.message.writemessage.compose.ContentCheckProcessor

import kotlin.jvm.internal.Ref

class DialogClickDispatcher(private val target: Any, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Kind 0 expects a Ref.BooleanRef and 1 a SendErrorView, while any other value expects a
        // ContentCheckProcessor. A target of the wrong type makes the cast throw
        // ClassCastException.
        when (kind) {
            0 -> SingleMessageDetailsMenu.onTrustCancel(target as Ref.BooleanRef, dialog, which)
            1 -> SendErrorDispatcher.saveDraftAndDismiss(target as SendErrorView, dialog, which)
            else -> ContentCheckProcessor.requestFocusOnWriteText(
                target as ContentCheckProcessor,
                dialog,
                which
            )
        }
    }

}
