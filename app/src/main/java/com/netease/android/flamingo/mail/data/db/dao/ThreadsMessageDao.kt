/*
 * Room queries over threads_message mirroring the conversation DAO: pages of thread rows filtered
 * by folder, tag, red flag or read state, ordered by descending sent_date, plus writes. Offset
 * counts skipped rows and limit caps the page, so the third page of 25 uses offset 50. Inserting a
 * row whose key exists replaces it, while updates leave absent rows untouched.
 */
package com.netease.android.flamingo.mail.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.netease.android.flamingo.mail.data.db.entity.ThreadsMessage

@Dao
interface ThreadsMessageDao {

    @Query(
        """SELECT * FROM threads_message 
        WHERE fid=(:folderId) 
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)"""
    )
    suspend fun listThreadsMessagePaging(folderId: Int, offset: Int, limit: Int): List<ThreadsMessage>?

    @Query(
        """
        SELECT * FROM threads_message
        WHERE tag_list LIKE '%'||(:tagName)||'%'
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset) 
    """
    )
    /**
     * Substring match on the stored tag_list text: tagName 'fin' also hits a row tagged 'finance'.
     */
    suspend fun listThreadsMessagePagingByTag(
        tagName: String,
        offset: Int,
        limit: Int
    ): List<ThreadsMessage>?

    @Query(
        """
        SELECT * FROM threads_message 
        WHERE flagged = 1
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    suspend fun listRedFlagThreadsMessageList(offset: Int, limit: Int): List<ThreadsMessage>?

    @Query(
        """SELECT * FROM threads_message 
        WHERE fid=(:folderId) AND readed=(:read) 
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)"""
    )
    /**
     * Filters on the readed column; with the default read = false only unread threads of the
     * folder come back.
     */
    suspend fun listUnreadThreadsMessageList(
        folderId: Int,
        read: Boolean = false,
        offset: Int,
        limit: Int
    ): List<ThreadsMessage>?

    @Query(
        """
        SELECT * FROM threads_message 
        WHERE flagged = 1 AND fid = :foldID
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    suspend fun listRedFlagThreadsMessageListInFold(
        foldID: Int,
        offset: Int,
        limit: Int
    ): List<ThreadsMessage>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(threadsMessageList: List<ThreadsMessage>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(threadsMessage: ThreadsMessage): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(threadsMessage: List<ThreadsMessage>): Int

    /**
     * Selects by mail_id; unlike the conversation variant the result type is non-null, so no match
     * gives an empty list.
     */
    @Query("SELECT * FROM threads_message WHERE mail_id IN (:mailIdList)")
    suspend fun listByMailId(mailIdList: List<String>): List<ThreadsMessage>

    @Delete
    suspend fun delete(threadsMessage: ThreadsMessage): Int

}
