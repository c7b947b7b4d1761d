/*
 * Room access to the folder table: a suspend list sorted by server_sort_id, bulk replace-insert
 * and clear, plus blocking single-folder calls.
 */
package com.netease.android.flamingo.mail.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.netease.android.flamingo.mail.data.db.entity.Folder

@Dao
interface FolderDao {

    @Query("SELECT * FROM folder ORDER BY server_sort_id")
    suspend fun listAllFolder(): List<Folder>

    /**
     * Blocking; Room rejects it on the main thread unless main-thread queries are allowed. Null
     * when no folder has this id.
     */
    @Query("SELECT * FROM folder WHERE id=(:id)")
    fun findById(id: Int): Folder?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(folder: Folder): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolders(folderList: List<Folder>): List<Long>

    @Update
    fun update(folder: Folder): Int

    @Delete
    fun delete(folder: Folder): Int

    @Query("DELETE FROM folder")
    suspend fun clear()
}
