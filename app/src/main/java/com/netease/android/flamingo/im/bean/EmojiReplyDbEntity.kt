package com.netease.android.flamingo.im.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper

/**
 * emoji回复的缓存
 */
@Entity(tableName = "emoji_reply", indices = [Index("message_id")])
data class EmojiReplyDbEntity(
    @ColumnInfo(name = "message_id")
    @PrimaryKey
    val messageId: String,
    @ColumnInfo(name = "reply_data")
    val replyData: QuickCommentOptionWrapper
)
