/*
 * Deletes thread-message rows whose mail id is in the list, loading them with listByMailId and
 * removing each entity separately.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule

suspend fun deleteThreadsMessagesByIds(ids: List<String>) {
    MessageModule.threadsMessageDao().listByMailId(ids).forEach {
        MessageModule.threadsMessageDao().delete(it)
    }
}
