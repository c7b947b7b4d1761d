/*
 * Runs the DAO's searchRelation query, then keeps only the returned messages that carry
 * attachments.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.DbMessageWithAttachment

suspend fun localSearchRelationWithAttachments(
    keyword: String,
    offset: Int,
    limit: Int,
    fids: List<Int>
): List<DbMessageWithAttachment> {
    // Keep only messages that have at least one attachment
    return MessageModule.messageDb().messageDao()
        .searchRelation(keyword, offset, limit, fids).filter {
            // A null attachments list counts as empty. The filter runs after the query has applied
            // offset and limit, so a page can hold fewer than limit items.
            it.attachments?.isNotEmpty() ?: false
        }
}
