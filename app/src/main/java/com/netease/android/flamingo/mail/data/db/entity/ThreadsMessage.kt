/*
 * Room table that records which mail sits in which folder, with read and flagged state, thread id,
 * sent date and tags. This supports counting and filtering per folder.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.netease.android.core.model.BaseModel

/**
 * A row is unique per folder and mail, so one mail can appear once in each folder. The paired
 * indices serve lookups by folder plus flagged or read state.
 */
@Entity(
    tableName = "threads_message",
    primaryKeys = ["fid", "mail_id"],
    indices = [Index("fid"), Index("flagged"), Index("readed"), Index("fid", "flagged"), Index("fid", "readed")]
)
/**
 * Room can store tagList as a List<String> only through a registered type converter.
 */
data class ThreadsMessage(
    @ColumnInfo(name = "fid") var folderId: Int,

    @ColumnInfo(name = "mail_id") var mailId: String,

    @ColumnInfo(name = "flagged") var label0: Int,

    // false 表示未读
    @ColumnInfo(name = "readed") var isRead: Boolean,

    @ColumnInfo(name = "threads_id") var threadsId: String,

    @ColumnInfo(name = "sent_date") val sentDate: String?,

    @ColumnInfo(name = "tag_list") var tagList: List<String>?
) : BaseModel
