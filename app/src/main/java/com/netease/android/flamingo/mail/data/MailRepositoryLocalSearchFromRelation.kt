/*
 * Runs the DAO's searchFromRelation query with the given keyword, offset, limit and fids, and
 * returns its list unchanged.
 */
package com.netease.android.flamingo.mail.data

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.DbMessageWithAttachment

suspend fun localSearchFromRelation(keyword: String, offset: Int, limit: Int, fids: List<Int>): List<DbMessageWithAttachment> {
    val list = MessageModule.messageDb().messageDao()
        .searchFromRelation(keyword, offset, limit, fids)
    // The log line is written only when AppContext.isDebug() is true, and only after the query
    // returns.
    if (AppContext.isDebug()) Log.d("search", "搜索>发件人>keyword:$keyword 搜索结果:$list")
    return list
}
