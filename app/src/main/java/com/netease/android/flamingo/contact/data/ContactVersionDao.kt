package com.netease.android.flamingo.contact.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ContactVersionDao {

    /**
     * One row per (domain, type): a new version replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(data: ContactVersion): Long

    @Query("SELECT * FROM contact_version WHERE domain=(:domain) AND type=(:type)")
    abstract suspend fun getByType(domain: String, type: String): ContactVersion?
}
