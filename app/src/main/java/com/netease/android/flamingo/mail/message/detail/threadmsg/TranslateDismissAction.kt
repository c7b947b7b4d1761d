/*
 * Callback that dismisses WithCancelDialog, called on the type itself rather than an instance.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import com.netease.android.flamingo.common.dialog.WithCancelDialog

internal object TranslateDismissAction : (() -> Unit) {
    override fun invoke() {
        WithCancelDialog.dismiss()
    }
}
