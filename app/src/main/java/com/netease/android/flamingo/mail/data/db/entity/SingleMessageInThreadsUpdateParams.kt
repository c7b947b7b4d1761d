/*
 * Subset of message columns bound by @ColumnInfo: flagged label, modified date, folder, read,
 * replied, pop read, defer and search fields.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

/**
 * Not a data class, so it has no generated equals or copy; searchFrom and searchTo default to null
 * when they are omitted.
 */
class SingleMessageInThreadsUpdateParams(
    @ColumnInfo(name = "flagged") var label0: Int,
    @ColumnInfo(name = "modified_date") val modifiedDate: String?,
    @ColumnInfo(name = "fid") var folderId: Int,
    @ColumnInfo(name = "is_read") var isRead: Boolean,
    @ColumnInfo(name = "replied") var replied: Boolean,
    @ColumnInfo(name = "pop_read") var popRead: Boolean,
    @ColumnInfo(name = "defer_handle") var deferHandle: Boolean?,
    @ColumnInfo(name = "defer") val defer: String?,
    @ColumnInfo(name = "s_from") var searchFrom: String? = null,
    @ColumnInfo(name = "s_to") var searchTo: String? = null,
): BaseModel
