/*
 * Sets folder 5 on thread-message rows found by mail id and saves them in one update, leaving
 * thread ids alone.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule

suspend fun SingleMailOpRepository.reportThreadsMessages(ids: List<String>) {
    MessageModule.threadsMessageDao().listByMailId(ids).onEach { entity ->
        entity.folderId = 5
    }.run {
        MessageModule.threadsMessageDao().update(this)
    }
}
