/*
 * Room result pairing a message row with its attachment rows, joined where an attachment's mail_id
 * equals the message id.
 */
package com.netease.android.flamingo.mail.data.db.entity

import androidx.room.Embedded
import androidx.room.Relation
import com.netease.android.core.model.BaseModel

data class MessageWithAttachment(
    @Embedded val message: MessageUiModel,
    @Relation(parentColumn = "id", entityColumn = "mail_id") val attachments: List<MailAttachment>?,
): BaseModel {
    fun hasIcsAttachment(): Boolean {
        // True if any attachment name ends in .ics (case-sensitive) or its content type is
        // text/calendar; a null list gives false.
        return attachments?.let {
            it.firstOrNull { attachment ->
                attachment.filename.endsWith(".ics")
            } ?: it.firstOrNull { attachment ->
                attachment.contentType == "text/calendar"
            }
        } != null
    }
}
