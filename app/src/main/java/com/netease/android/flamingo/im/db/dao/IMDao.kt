/*
 * Suspend Room accessors for the emoji_reply table: insert one row or a list of rows, look rows up
 * by one or many message ids, and delete every row.
 */
package com.netease.android.flamingo.im.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.netease.android.flamingo.im.bean.EmojiReplyDbEntity

/** 即时消息 dao 类
 */
@Dao
interface IMDao {

    /**
     * With REPLACE, inserting a row that conflicts with an existing one overwrites the old row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmojiReply(entity: EmojiReplyDbEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEmojiReplies(entities: List<EmojiReplyDbEntity>)

    @Query("SELECT * FROM emoji_reply where message_id =:messageId")
    suspend fun queryEmojiReplyByMsgId(messageId: String): EmojiReplyDbEntity?

    @Query("SELECT * FROM emoji_reply where message_id in (:messageIds)")
    suspend fun queryEmojiReplyByMsgId(messageIds: List<String>): List<EmojiReplyDbEntity>

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM emoji_reply")
    suspend fun clear(): Int
}
