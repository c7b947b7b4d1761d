package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageReadStatus

/**
 * Local counterpart of markReadStatusUpdate; an empty id list yields an empty batch.
 */
suspend fun markReadStatusMessages(ids: List<String>, isRead: Boolean) {
    MessageModule.messageDao().updateMessagesReadStatus(
        ids.map {
            UpdateMessageReadStatus(it, isRead)
        }
    )
}
