package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.UpdateMessageRedFlag

suspend fun markRedFlagMessages(ids: List<String>, isRedFlag: Boolean) {
    MessageModule.messageDb().messageDao().updateMessagesRedFlag(
        ids.map {
            // The local column stores the flag as an integer: 1 flagged, 0 not.
            UpdateMessageRedFlag(it, if (isRedFlag) 1 else 0)
        }
    )
}
