/*
 * Room projection that pairs a message id with the flattened SingleMessageInThreadsUpdateParams
 * columns and a nullable threads_id.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.netease.android.core.model.BaseModel

data class MessageChangeableConversationMessage(
    val id: String,
    @Embedded val messageCommonUpdateParams: SingleMessageInThreadsUpdateParams,
    @ColumnInfo(name = "threads_id") var threadsId: String?,
) : BaseModel
