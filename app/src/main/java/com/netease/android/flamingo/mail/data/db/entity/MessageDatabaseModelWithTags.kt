/*
 * Maps a row that holds the embedded message columns and a tag_list column, with no field for
 * threads_id.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.netease.android.core.model.BaseModel

data class MessageDatabaseModelWithTags(
    @Embedded val messageWithOutThreadsId: MessageWithOutThreadsId,
    @ColumnInfo(name = "tag_list") var listTags: List<String>,
) : BaseModel
