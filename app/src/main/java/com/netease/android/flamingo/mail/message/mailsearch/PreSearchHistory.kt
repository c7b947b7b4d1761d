/*
 * Room entity for the mail_pre_search_history table, keyed on accid, type, key and json_string
 * together, so time is the only non-key column.
 */
package com.netease.android.flamingo.mail.message.mailsearch

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "mail_pre_search_history",
    primaryKeys = ["accid", "type", "key", "json_string"]
)
data class PreSearchHistory constructor(
    @ColumnInfo(name = "accid") val accid: String,
    @ColumnInfo(name = "type") val type: Int,
    @ColumnInfo(name = "key") val key: String,
    @ColumnInfo(name = "json_string") val jsonString: String,
    @ColumnInfo(name = "time") val time: Long
)
