/*
 * Reacts to a finished read or unread mark by posting the matching single-message event for the
 * model's id and, for marks the user made by hand, showing a confirmation message.
 */
package com.netease.android.flamingo.mail.message.detail

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.event.MailEventPoster

internal class MarkReadStatusCallback(
    private val isRead: Boolean,
    private val modelList: MessageListModel,
    private val autoMark: Boolean,
    private val activity: MessageDetailActivity
) : (Boolean?) -> Unit {
    /**
     * The Boolean argument is never read; the outcome depends only on the constructor's isRead and
     * autoMark.
     */
    override fun invoke(markByAuto: Boolean?) {
        if (AppContext.isDebug()) {
            Log.d("messageDetailActivity", "markReadStatus >>")
        }
        if (isRead) {
            MailEventPoster.SingleMessageEvent.postReadEvent(modelList.id)
        } else {
            MailEventPoster.SingleMessageEvent.postUnReadEvent(modelList.id)
        }
        // Automatic marks stay silent; only manual ones show the success message.
        if (!autoMark) {
            showSuccessInfo(if (isRead) activity.getString(R.string.mail__message_action_mark_read) else activity.getString(R.string.mail__message_action_mark_unread))
        }

    }
}
