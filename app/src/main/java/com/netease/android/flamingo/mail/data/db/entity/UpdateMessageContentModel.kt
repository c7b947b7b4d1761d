/*
 * Pairs an id with nullable content and text_content values. Room maps the unannotated id to a
 * column named id.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpdateMessageContentModel(
    val id: String,
    @ColumnInfo(name = "content")
    val content: String?,
    @ColumnInfo(name = "text_content")
    val textContent: String?,
) : BaseModel
