/*
 * Passes keyword, offset, limit and fids straight to the DAO's searchFts query and returns its
 * message list as is.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.DbMessageWithAttachment

suspend fun localSearchFts(
    keyword: String,
    offset: Int,
    limit: Int,
    fids: List<Int>
): List<DbMessageWithAttachment> {
    return MessageModule.messageDb().messageDao()
        .searchFts(keyword, offset, limit, fids)
}
