/*
 * Stateless singleton callback that closes WithCancelDialog through its type-level dismiss() each
 * time it is invoked.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.common.dialog.WithCancelDialog

internal object DismissWithCancelDialogAction : () -> Unit {

    override fun invoke() {
        dismissDialog()
    }

    private fun dismissDialog() {
        WithCancelDialog.dismiss()
    }
}
