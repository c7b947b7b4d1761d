/*
 * Declares a Room full-text search index over mail messages, tokenized with ICU, so a message can
 * be found by words in its subject, summary, body text, sender and recipient fields or tag list.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4

/**
 * Because contentEntity is Message, the index holds no text of its own and reads values from
 * Message's table, so these column names must match Message's.
 */
@Fts4(contentEntity = Message::class, tokenizer = "icu")
@Entity(tableName = "message_fts")
data class MessageFts(
    @ColumnInfo(name = "id")
    val id: String,
    @ColumnInfo(name = "subject")
    val subject: String?,
    @ColumnInfo(name = "summary")
    val summary: String?,
    @ColumnInfo(name = "text_content")
    val textContent: String?,
    @ColumnInfo(name = "s_from")
    var searchFrom: String?,
    @ColumnInfo(name = "s_to")
    var searchTo: String?,
    @ColumnInfo(name = "s_cc")
    var searchCc: String?,
    @ColumnInfo(name = "s_bcc")
    var searchBcc: String?,
    @ColumnInfo(name = "tag_list")//搜索
    var tagList: String?,
)
