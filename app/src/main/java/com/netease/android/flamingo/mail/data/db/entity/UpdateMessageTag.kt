/*
 * Carries a message id and its tag list for a Room update of only the tag_list column.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import com.netease.android.core.model.BaseModel

data class UpdateMessageTag(
    val id: String,
    @ColumnInfo(name = "tag_list")
    var tagList: List<String>?
) : BaseModel
