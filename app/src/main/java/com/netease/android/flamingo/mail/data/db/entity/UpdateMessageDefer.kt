/*
 * Pairs a message id with defer settings, each property mapped by @ColumnInfo to a named Room
 * column.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpdateMessageDefer(
    val id: String,
    @ColumnInfo(name = "defer_handle") var deferHandle: Boolean,
    @ColumnInfo(name = "defer") var defer: String?,
    @ColumnInfo(name = "defer_notice") var deferNotice: Boolean
) : BaseModel
