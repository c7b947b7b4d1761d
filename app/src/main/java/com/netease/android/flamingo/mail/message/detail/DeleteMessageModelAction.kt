/*
 * Deletes a message list model from the detail screen and records a menu event named after the
 * delete that was used.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchThreadIds
import com.netease.android.flamingo.mail.R

/**
 * 删除邮件列表model
 */
internal class DeleteMessageModelAction(
    private val isFromDeleteFolder: Boolean,
    private val activity: MessageDetailActivity,
    private val messageListMode: MessageListModel
) : () -> Unit {
    override fun invoke() {
        // In the deleted folder, the model is reduced to its thread ids for a permanent delete.
        // Otherwise the whole model goes to the normal delete path.
        if (isFromDeleteFolder) {
            activity.deleteForever(messageListMode.fetchThreadIds())
            activity.trackMenuEvent(activity.getString(R.string.mail__delete_forever))
        } else {
            activity.deleteWithMessageModel(messageListMode)
            // The tracked label matches the branch taken, so the two delete kinds stay apart in
            // the event log.
            activity.trackMenuEvent(activity.getString(R.string.core__delete))
        }
    }
}
