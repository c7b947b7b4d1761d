/*
 * Deletes the stored message rows for the given ids, one deleteById call per row that
 * listMessageByIds returns.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule

suspend fun deleteMessagesByIds(ids: List<String>) {
    // Ids with no matching row are skipped without error.
    MessageModule.messageDao().listMessageByIds(ids).forEach {
        MessageModule.messageDao().deleteById(it.id)
    }
}
