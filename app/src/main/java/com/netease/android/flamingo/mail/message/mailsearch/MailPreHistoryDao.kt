/*
 * Room access to the mail_pre_search_history table, where every query is filtered by account id.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MailPreHistoryDao {

    /**
     * REPLACE overwrites a row whose primary key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(history: PreSearchHistory)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(historyList: List<PreSearchHistory>)

    /**
     * Returns rows newest first, and the LiveData re-emits whenever the table changes.
     */
    @Query("SELECT * FROM mail_pre_search_history WHERE accid=(:accid) ORDER BY time DESC")
    fun liveDataOfAll(accid: String): LiveData<List<PreSearchHistory>>

    @Query("SELECT * FROM mail_pre_search_history WHERE accid=(:accid) ORDER BY time DESC")
    suspend fun listAll(accid: String): List<PreSearchHistory>

    @Query("SELECT count(*) FROM mail_pre_search_history WHERE accid=(:accid)")
    suspend fun listCount(accid: String): Int

    /**
     * Sorts by ascending time, so the count rows returned are the account's oldest. delete then
     * removes rows by primary key.
     */
    @Query("SELECT * FROM mail_pre_search_history WHERE accid=(:accid) ORDER BY time LIMIT (:count)")
    suspend fun getOldestHistory(accid: String, count: Int): List<PreSearchHistory>

    @Delete
    suspend fun delete(historyList: List<PreSearchHistory>)

    /**
     * Removes all history rows for one account.
     */
    @Query("DELETE FROM mail_pre_search_history WHERE accid=(:accid)")
    suspend fun deleteHistory(accid: String)
}
