/*
 * Sets folder 5 on stored messages by id alone, building update records without loading the rows
 * first.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageFolder

suspend fun SingleMailOpRepository.reportDbMessages(ids: List<String>) {
    MessageModule.messageDb().messageDao().updateMessagesFolder(ids.map { id ->
        UpdateMessageFolder(id, 5)
    })
}
