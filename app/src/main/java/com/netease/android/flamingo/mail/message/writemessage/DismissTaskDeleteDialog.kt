/*
 * Dialog callback that closes the given dialog and ignores its boolean argument.
 */
package com.netease.android.flamingo.mail.message.writemessage

import android.app.Dialog

/**
 * 关闭任务删除对话框
 */
internal object DismissTaskDeleteDialog : (Dialog, Boolean) -> Unit {
    override fun invoke(dialog: Dialog, value: Boolean) {
        dialog.dismiss()
    }
}
