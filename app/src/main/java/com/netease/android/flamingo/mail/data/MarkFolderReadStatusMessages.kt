package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageReadStatus

suspend fun markFolderReadStatusMessages(filterFold: Int, fid: Int, isRead: Boolean) {
    // Only filter 2 narrows the local id list with the extra argument 1; every other filter lists
    // the whole folder.
    val mailIds = when (filterFold) {
        2 -> {
            MessageModule.messageDao().listMessageIdByFolderId(fid, 1)
        }
        else -> {
            MessageModule.messageDao().listMessageIdByFolderId(fid)
        }
    }
    MessageModule.messageDao().updateMessagesReadStatus(
        mailIds.map {
            UpdateMessageReadStatus(it, isRead)
        }
    )
}
