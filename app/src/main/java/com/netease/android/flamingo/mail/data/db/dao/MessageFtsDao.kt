/*
 * Room DAO for full-text mail search: it joins message rows to message_fts rows by id and returns
 * those whose FTS content matches the keyword.
 */
package com.netease.android.flamingo.mail.data.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.netease.android.flamingo.mail.data.db.entity.Message

@Dao
interface MessageFtsDao {

    /**
     * 邮件搜索
     */
    @Query(
        "SELECT * FROM message JOIN message_fts ON message.id == message_fts.id WHERE message_fts MATCH (:keyword)"
    )
    suspend fun search(keyword: String): List<Message>

}
