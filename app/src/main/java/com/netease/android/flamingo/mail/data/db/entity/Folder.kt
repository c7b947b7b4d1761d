/*
 * Defines the stored folder table. Flags and stats are kept in the same row, as columns prefixed
 * prop_ and stat_.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.netease.android.core.model.BaseModel

/**
 * The id is never generated, so every insert must supply it.
 */
@Entity(tableName = "folder")
data class Folder(
    @PrimaryKey(autoGenerate = false)
    val id: Int,
    @Embedded(prefix = "prop_") val flags: Props,
    var name: String,
    var parent: Int,
    @Embedded(prefix = "stat_") val stats: Stats,
    var auth2Locked: Boolean
) : BaseModel {
    @Ignore
    var isSelected: Boolean = false
    var path: String? = null

    @ColumnInfo(name = "server_sort_id")
    var serverSortId: Int = 0

    /**
     * Not stored, so every folder read from the table starts with keepPeriod 30 and isSelected
     * false.
     */
    @Ignore
    var keepPeriod: Int = 30
}
