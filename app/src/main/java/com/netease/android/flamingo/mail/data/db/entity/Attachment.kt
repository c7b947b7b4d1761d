/*
 * Room entity for an attachment row, keyed by the pair mail_id and id, so the same attachment id
 * may appear under several mails without conflict.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.netease.android.core.model.BaseModel

@Entity(tableName = "attachment", primaryKeys = ["mail_id", "id"])
data class Attachment(
    @ColumnInfo(name = "id") var id: String,
    @ColumnInfo(name = "mail_id") var mailId: String,
    @ColumnInfo(name = "estimate_size") val estimateSize: Long,
    val filename: String,
    @ColumnInfo(name = "file_location") val fileLocation: String?
) : BaseModel
