/*
 * Pairs a message id with folder id (column fid) and thread id (column threads_id).
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

/**
 * threadsId defaults to null, so callers may leave it out.
 */
data class UpdateMessageFolder(
    val id: String,
    @ColumnInfo(name = "fid") var folderId: Int,
    @ColumnInfo(name = "threads_id") var threadsId: String? = null
) : BaseModel
