/*
 * Caches message translations by id in message_translate via Room coroutines.
 */
package com.netease.android.flamingo.mail.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.netease.android.flamingo.mail.data.db.entity.MessageTranslation

@Dao
interface TranslateMessageDao {

    @Query(
        """SELECT * FROM message_translate WHERE id=(:id)"""
    )
    /**
     * Returns null when no translation is stored for id; insert overwrites a conflicting row.
     */
    suspend fun findById(id: String): MessageTranslation?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(messageTranslation: MessageTranslation): Long

}
