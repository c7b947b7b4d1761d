/*
 * Forwards keyword, offset, limit and fids to the DAO's searchToRelation and returns its result as
 * is.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule

suspend fun localSearchToRelation(keyword: String, offset: Int, limit: Int, fids: List<Int>) =
    MessageModule.messageDb().messageDao()
        .searchToRelation(keyword, offset, limit, fids)
