/*
 * Stores the red flag as 1 or 0 in label0 of each thread-message row found by mail id, then saves
 * all rows.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule

suspend fun SingleMailOpRepository.setThreadsRedFlag(ids: List<String>, isRedFlag: Boolean) {
    val labelValue = if (isRedFlag) 1 else 0
    MessageModule.threadsMessageDao().listByMailId(ids).onEach { entity ->
        entity.label0 = labelValue
    }.run {
        MessageModule.threadsMessageDao().update(this)
    }
}
