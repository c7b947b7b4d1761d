/*
 * Delegates a paged search to the DAO's searchSubject, forwarding keyword, offset, limit and fids
 * without change.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.DbMessageWithAttachment

suspend fun localSearchSubject(
    keyword: String,
    offset: Int,
    limit: Int,
    fids: List<Int>
): List<DbMessageWithAttachment> {
    return MessageModule.messageDb().messageDao()
        .searchSubject(keyword, offset, limit, fids)
}
