/*
 * Moves stored messages to a folder: it loads their rows, edits them in memory and writes back
 * only id, folder and thread id.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageFolder

suspend fun SingleMailOpRepository.moveDbMessages(ids: List<String>, toFolderId: Int) {
    val messages = MessageModule.messageDao().listMessageByIds(ids)
    // 移动到文件夹 4 时 threadsId 置为自己
    messages.forEach { entity ->
        entity.folderId = toFolderId
        if (toFolderId == 4) {
            entity.threadsId = entity.id
        }
    }
    // Ids with no matching row produce no record, so nothing is written for them.
    messages.map {
        UpdateMessageFolder(it.id, it.folderId, it.threadsId)
    }.run {
        MessageModule.messageDao().updateMessagesFolder(this)
    }
}
