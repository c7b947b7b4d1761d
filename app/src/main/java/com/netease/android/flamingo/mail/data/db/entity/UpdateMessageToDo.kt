/*
 * Carries a message id and a flag for a Room update of only the defer_handle column.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpdateMessageToDo(
    val id: String,
    @ColumnInfo(name = "defer_handle")
    var todo: Boolean
) : BaseModel
