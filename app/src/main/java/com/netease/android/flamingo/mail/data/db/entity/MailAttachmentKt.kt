/*
 * Maps stored attachment rows to domain models, dropping mailId and fileLocation, and decides
 * which attachments count as regular files.
 */
@file:JvmName("MailAttachmentKt")

package com.netease.android.flamingo.mail.data.db.entity

import com.netease.android.core.util.MimeTypeEnum
import com.netease.android.flamingo.mail.data.model.AttachmentModel
import kotlin.text.endsWith

fun List<MailAttachment>.asDomainModel(): List<AttachmentModel> {
    return map {
        AttachmentModel(
            it.id,
            it.contentLength,
            it.contentLocation,
            it.contentType,
            it.encoding,
            it.estimateSize,
            it.filename,
            it.inlined,
            it.isMsg
        )
    }
}

/**
 * For example, a non-inlined "invite.ics" gives false, and so does an inlined image.
 */
fun MailAttachment.isValidAttachment(): Boolean =
    !this.inlined
            && !this.filename.endsWith(".ics")
            && this.contentType != MimeTypeEnum.ICS.mimeType
