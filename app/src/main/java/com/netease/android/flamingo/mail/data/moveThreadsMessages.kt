/*
 * Moves thread-message rows, found by mail id, to a folder and saves them in one update.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule

suspend fun SingleMailOpRepository.moveThreadsMessages(ids: List<String>, toFolderId: Int) {
    MessageModule.threadsMessageDao().listByMailId(ids)
        .onEach { entity ->
            entity.folderId = toFolderId
            if (toFolderId == 4) {
                // These rows tie the thread to the mail id, not the row id.
                entity.threadsId = entity.mailId
            }
        }.run {
            MessageModule.threadsMessageDao().update(this)
        }
}
