/*
 * Pages locally stored messages by tag name through the DAO, so limit 20 with offset 40 yields the
 * third page.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.MessageModule
import com.netease.android.flamingo.mail.data.db.entity.DbMessageList

suspend fun listMessageByTagNamePaging(tagName: String, limit: Int, offset: Int): List<DbMessageList> {
    return MessageModule.messageDb().messageDao()
        .listMessageByTagPaging(tagName, limit, offset)
}
