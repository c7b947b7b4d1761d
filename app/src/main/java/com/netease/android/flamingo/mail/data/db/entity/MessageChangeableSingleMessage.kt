/*
 * Room projection that pairs a message id with the embedded MessageCommonUpdateParams columns and
 * a tag_list column that stores a list of strings.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.netease.android.core.model.BaseModel

data class MessageChangeableSingleMessage(
    val id: String,
    @Embedded val messageCommonUpdateParams: MessageCommonUpdateParams,
    @ColumnInfo(name = "tag_list") var listTags: List<String>,
) : BaseModel
