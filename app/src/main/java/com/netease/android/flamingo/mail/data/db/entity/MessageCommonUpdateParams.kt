/*
 * Holds a set of message columns that Room binds by their @ColumnInfo names rather than by
 * property names, so label0 maps to flagged and folderId maps to fid.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo

import com.netease.android.core.model.BaseModel

/**
 * suspicious_spam has no default but comes after defaulted properties, so any call that leaves out
 * searchFrom, searchTo or compose_extra must pass it by name.
 */
data class MessageCommonUpdateParams(
    @ColumnInfo(name = "flagged") var label0: Int,
    @ColumnInfo(name = "modified_date") val modifiedDate: String?,
    @ColumnInfo(name = "fid") var folderId: Int,
    @ColumnInfo(name = "is_read") var isRead: Boolean,
    @ColumnInfo(name = "replied") var replied: Boolean,
    @ColumnInfo(name = "pop_read") var popRead: Boolean,
    @ColumnInfo(name = "defer_handle") var deferHandle: Boolean?,
    @ColumnInfo(name = "defer") val defer: String?,
    @ColumnInfo(name = "summary") val summary: String?,
    @ColumnInfo(name = "preferred") val preferred: String?,
    @ColumnInfo(name = "s_from") var searchFrom: String? = null,
    @ColumnInfo(name = "s_to") var searchTo: String? = null,
    @ColumnInfo(name = "compose_extra") var compose_extra: String? = null,
    @ColumnInfo(name = "suspicious_spam") var suspicious_spam: Boolean,
) : BaseModel
