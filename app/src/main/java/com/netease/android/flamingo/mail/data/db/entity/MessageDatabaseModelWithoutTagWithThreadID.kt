/*
 * Maps a row that holds the embedded message columns and a nullable threads_id, with no tag_list,
 * so no list conversion is needed.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded

import com.netease.android.core.model.BaseModel

data class MessageDatabaseModelWithoutTagWithThreadID(
    @Embedded val messageWithOutThreadsId: MessageWithOutThreadsId,
    @ColumnInfo(name = "threads_id") var threadsId: String?,
) : BaseModel
