/*
 * Room result row with no table of its own that carries message, thread and unread totals. A query
 * fills it by returning columns with exactly these names.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class Stats(

    @ColumnInfo(name = "message_count")
    var messageCount: Long,

    @ColumnInfo(name = "message_size")
    var messageSize: Long,

    @ColumnInfo(name = "tread_count")
    var threadCount: Long,

    @ColumnInfo(name = "unread_message_count")
    var unreadMessageCount: Long,

    @ColumnInfo(name = "unread_message_size")
    var unreadMessageSize: Long,

    @ColumnInfo(name = "unread_thread_count")
    var unreadThreadCount: Long,

    ) : BaseModel
