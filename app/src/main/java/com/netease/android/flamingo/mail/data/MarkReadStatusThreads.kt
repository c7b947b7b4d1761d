package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule

suspend fun markReadStatusThreads(ids: List<String>, isRead: Boolean) {
    val threads = MessageModule.threadsMessageDao().listByMailId(ids)

    threads.forEach {
        it.isRead = isRead
    }

    // Writes back only the thread rows that were found; unmatched ids are skipped.
    MessageModule.threadsMessageDao().update(threads)
}
