/*
 * Loads a message row together with its attachments as one Room result.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation

import com.netease.android.core.model.BaseModel

/**
 * Room fills attachments with MailAttachment rows whose mail_id equals this message's id.
 */
data class DbMessageWithAttachment(
    @Embedded val message: DbMessageList,
    @Relation(parentColumn = "id", entityColumn = "mail_id")
    val attachments: List<MailAttachment>?,
) : BaseModel
