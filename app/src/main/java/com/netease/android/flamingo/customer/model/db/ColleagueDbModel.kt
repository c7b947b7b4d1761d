/*
 * Room entity for the colleague table, holding one row for each accId and account pair.
 */
package com.netease.android.flamingo.customer.model.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.netease.android.core.model.BaseModel

/**
 * Both lists are stored in single columns, which Room can only do through a registered type
 * converter.
 */
@Entity(
    tableName = "colleague",
    primaryKeys = ["accId", "account"]
)
/**
 * The property avatarUrl is stored in the column iconUrl, so queries must use iconUrl.
 */
data class ColleagueDbModel(
    @ColumnInfo(name = "accId") val accId: String,
    @ColumnInfo(name = "account") val account: String,
    @ColumnInfo(name = "allEmail") val allEmail: List<String>,
    @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "nickname") val nickname: String,
    @ColumnInfo(name = "unitIds") val unitIds: List<String>,
    @ColumnInfo(name = "iconUrl") val avatarUrl: String
) : BaseModel
