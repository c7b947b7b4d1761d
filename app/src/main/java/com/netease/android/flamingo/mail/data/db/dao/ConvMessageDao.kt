/*
 * Room queries over conv_message that page conversation rows by folder, tag, red flag or read
 * state, newest sent_date first, and write them back. Every paged query takes offset and limit, so
 * page n of size s needs offset n*s. Inserts replace rows sharing a conv_id; updates touch only
 * rows already stored.
 */
package com.netease.android.flamingo.mail.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.netease.android.flamingo.mail.data.db.entity.ConvMessage

@Dao
interface ConvMessageDao {

    @Query(
        """SELECT * FROM conv_message 
        WHERE fid=(:folderId) 
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)"""
    )
    /**
     * Example: offset 40, limit 20 returns the 41st to 60th newest rows of the folder.
     */
    suspend fun listThreadsMessagePaging(folderId: Int, offset: Int, limit: Int): List<ConvMessage>?

    @Query(
        """
        SELECT * FROM conv_message
        WHERE tag_list LIKE '%'||(:tagName)||'%'
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset) 
    """
    )
    /**
     * Matches when the stored tag_list text contains tagName anywhere, so tag 'work' also matches
     * a row tagged 'homework'.
     */
    suspend fun listThreadsMessagePagingByTag(
        tagName: String,
        offset: Int,
        limit: Int
    ): List<ConvMessage>?

    @Query(
        """
        SELECT * FROM conv_message 
        WHERE flagged = 1
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    suspend fun listRedFlagThreadsMessageList(offset: Int, limit: Int): List<ConvMessage>?

    @Query(
        """SELECT * FROM conv_message 
        WHERE fid=(:folderId) AND read=(:read) 
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)"""
    )
    /**
     * read defaults to false, giving unread rows; passing true lists the folder's read rows
     * instead.
     */
    suspend fun listUnreadThreadsMessageList(
        folderId: Int,
        read: Boolean = false,
        offset: Int,
        limit: Int
    ): List<ConvMessage>?

    @Query(
        """
        SELECT * FROM conv_message 
        WHERE flagged = 1 AND fid = :foldID
        ORDER BY sent_date DESC 
        LIMIT (:limit) OFFSET (:offset)
        """
    )
    suspend fun listRedFlagThreadsMessageListInFold(
        foldID: Int,
        offset: Int,
        limit: Int
    ): List<ConvMessage>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(threadsMessageList: List<ConvMessage>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(threadsMessage: ConvMessage): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(threadsMessage: List<ConvMessage>): Int

    /**
     * Matches the given strings against conv_id, not the mid column; row order is unspecified.
     */
    @Query("SELECT * FROM conv_message WHERE conv_id IN (:mailIdList)")
    suspend fun listByMailId(mailIdList: List<String>): List<ConvMessage>?

    @Delete
    suspend fun delete(threadsMessage: ConvMessage): Int

}
