/*
 * Runs a paged local message search by passing keyword, offset, limit and fids unchanged to the
 * message DAO's searchContentFts query.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.DbMessageWithAttachment

suspend fun localSearchContentFts(
    keyword: String,
    offset: Int,
    limit: Int,
    fids: List<Int>
): List<DbMessageWithAttachment> {
    return MessageModule.messageDb().messageDao()
        .searchContentFts(keyword, offset, limit, fids)
}
