/*
 * Queries the DAO's searchRedFlag with only keyword, offset and limit, passing no fids.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule

suspend fun localSearchRedFlag(keyword: String, offset: Int, limit: Int) =
    MessageModule.messageDb().messageDao().searchRedFlag(keyword, offset, limit)
