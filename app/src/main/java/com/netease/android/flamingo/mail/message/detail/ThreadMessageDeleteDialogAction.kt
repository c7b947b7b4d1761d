/*
 * Works as a no-argument callback: each call starts the move through the fragment's view model and
 * observes the result with the fragment as lifecycle owner, so the outcome is handled only while
 * the fragment is alive.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.event.MailEventPoster

/**
 * Moves the message to the deleted folder and, on success, notifies the thread view.
 */
internal class ThreadMessageDeleteDialogAction(
    private val fragment: ThreadMessageFragment,
    private val message: MessageListModel
) : () -> Unit {
    override fun invoke() {
        fragment.mailInfoViewModel.moveToDeleteFold(listOf(message)).observe(fragment) {
            if (it.isSuccess()) {
                // Sends a one-element id list keyed by the parent conversation id, before the
                // success toast.
                MailEventPoster.SingleInThread.postDelete(
                    fragment.parentConvID, listOf(message.id)
                )
                toast(AppContext.getString(R.string.core__s_delete_success))
            } else {
                toastFailure(AppContext.getString(R.string.core__s_delete_fail))
            }
        }
    }
}
