/*
 * Room entity for customer sync bookkeeping. Each row, keyed by an id the caller supplies, records
 * a last id and a last update time, and both may be null.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.netease.android.core.model.BaseModel

@Entity(tableName = "customer_version")
data class CustomerVersion(
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    @ColumnInfo(name = "last_id")
    val lastId: String?,
    @ColumnInfo(name = "last_update_time")
    val lastUpdateTime: Long?,
): BaseModel
