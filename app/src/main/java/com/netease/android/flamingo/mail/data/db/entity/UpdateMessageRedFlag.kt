package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

/**
 * The Int held in label0 is stored in the column named flagged.
 */
data class UpdateMessageRedFlag(
    val id: String,
    @ColumnInfo(name = "flagged") var label0: Int
) : BaseModel
