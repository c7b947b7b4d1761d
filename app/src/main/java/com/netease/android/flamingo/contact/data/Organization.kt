/*
 * Defines the Room table of organization units, linked by parent id and grouped by org id.
 */
package com.netease.android.flamingo.contact.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import com.netease.android.core.model.BaseModel

/**
 * The indexes on parent_id and type serve the DAO's lookups by parent and its filters by type.
 */
@Entity(
    tableName = "organization",
    indices = arrayOf(
        Index("parent_id"),
        Index("type")
    )
)
data class Organization(
    @PrimaryKey val id: String,
    val name: String?,
    @ColumnInfo(name = "parent_id") val parentId: String?,
    val type: Int?,
    @ColumnInfo(name = "unit_rank") val unitRank: Int?,
    @ColumnInfo(name = "show_code") var showCode: Int? = 0,
    @ColumnInfo(name = "ori_unit_id") var oriUnitId: String? = "",
    @ColumnInfo(name = "contact_count") var contactCount: Int? = 0,
    @ColumnInfo(name = "org_id") val orgId: String
) : BaseModel
