/*
 * Pairs a message id with its read flag, stored in column is_read.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpdateMessageReadStatus(
    val id: String,
    @ColumnInfo(name = "is_read") var isRead: Boolean
) : BaseModel
