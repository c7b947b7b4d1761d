/*
 * Maps a row whose message columns @Embedded flattens into the same row, next to a nullable
 * threads_id and a tag_list that Room can read only through a List<String> type converter.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.netease.android.core.model.BaseModel

data class MessageDatabaseModel(
    @Embedded val messageWithOutThreadsId: MessageWithOutThreadsId,
    @ColumnInfo(name = "threads_id") var threadsId: String?,
    @ColumnInfo(name = "tag_list") var listTags: List<String>,
) : BaseModel
