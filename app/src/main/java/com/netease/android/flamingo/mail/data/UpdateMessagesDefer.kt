/*
 * Writes the defer state for each id into the local message table in one batched DAO call. Unlike
 * markDeferRequest, deferTime is stored exactly as given, with no placeholder substitution.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageDefer

suspend fun updateMessagesDefer(ids: List<String>, isDefer: Boolean, deferTime: String?, isDeferNotice: Boolean) {
    // Every id gets the same flags and time; an empty id list still makes the call with an empty
    // batch.
    MessageModule.messageDb().messageDao().updateMessagesDefer(ids.map {
        UpdateMessageDefer(
            id = it,
            deferHandle = isDefer,
            defer = deferTime,
            deferNotice = isDeferNotice
        )
    })
}
