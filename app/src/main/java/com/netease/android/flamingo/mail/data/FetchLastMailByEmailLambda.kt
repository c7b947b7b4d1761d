/*
 * Looks up the most recent stored message for each given address and returns them keyed by
 * address.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageDatabase
import com.netease.android.flamingo.mail.data.db.entity.DbMessageList

internal fun fetchLastMailByEmailLambda(mailAddressList: List<String>): HashMap<String, DbMessageList?> {
    val result = HashMap<String, DbMessageList?>()
    mailAddressList.forEach {
        // This is one synchronous DAO query per address, so it should not run on the main thread.
        // A repeated address overwrites its own entry, and an empty input list returns an empty
        // map.
        result[it] = MessageDatabase.get().messageDao().getMessageByEmailAddress(it)
    }
    return result
}
