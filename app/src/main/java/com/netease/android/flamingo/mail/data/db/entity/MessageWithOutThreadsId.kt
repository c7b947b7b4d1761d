/*
 * Flat projection of a stored message row: @ColumnInfo binds each property to a column, so Room
 * can fill it from a query. It has no thread id field, and it is not declared as a Room entity.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

/**
 * Property names often differ from columns: label0 reads flagged, folderId reads fid, from and to
 * read from_address and to_address, and searchFrom and searchTo read s_from and s_to. The var
 * fields, such as isRead and folderId, can be changed after loading; deferHandle is the only
 * nullable Boolean.
 */
data class MessageWithOutThreadsId(
    val id: String,
    @ColumnInfo(name = "flagged") var label0: Int,
    @ColumnInfo(name = "received_date") val receivedDate: String?,
    @ColumnInfo(name = "sent_date") val sentDate: String?,
    @ColumnInfo(name = "modified_date") val modifiedDate: String?,
    @ColumnInfo(name = "subject") val subject: String?,
    @ColumnInfo(name = "fid") var folderId: Int,
    @ColumnInfo(name = "summary") val summary: String?,
    @ColumnInfo(name = "size") val size: Int,
    @ColumnInfo(name = "from_address") val from: List<String>?,
    @ColumnInfo(name = "to_address") val to: List<String>?,
    @ColumnInfo(name = "is_read") var isRead: Boolean,
    @ColumnInfo(name = "system") val system: Boolean,
    @ColumnInfo(name = "replied") var replied: Boolean,
    @ColumnInfo(name = "pop_read") var popRead: Boolean,
    @ColumnInfo(name = "defer_handle") var deferHandle: Boolean?,
    @ColumnInfo(name = "defer") val defer: String?,
    @ColumnInfo(name = "defer_notice") val deferNotice: Boolean,
    @ColumnInfo(name = "preferred") val preferred: String?,
    @ColumnInfo(name = "s_from") var searchFrom: String?,
    @ColumnInfo(name = "s_to") var searchTo: String?,
    @ColumnInfo(name = "compose_extra") var composeExtra: String?,
    @ColumnInfo(name = "suspicious_spam") var suspiciousSpam: Boolean
): BaseModel
