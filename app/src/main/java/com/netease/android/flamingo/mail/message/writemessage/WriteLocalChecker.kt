package com.netease.android.flamingo.mail.message.writemessage

import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R

/**
 * Checks made on the compose page before a local attachment is picked.
 */
object WriteLocalChecker {

    /**
     * False (with a toast) when the attachments already fill the mail's total size limit, so no
     * further file can be added.
     */
    fun addAttachCheck(activity: MessageComposeActivity): Boolean {
        val full = activity.binding.attachContainer.fetchCurrentAttachmentSize() >= activity.viewModelMessage.totalFileMostSize
        if (full) {
            toastFailure(activity.getString(R.string.mail__t_attach_too_large_dialog_message))
        }
        return !full
    }
}
