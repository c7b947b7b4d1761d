package com.netease.android.flamingo.mail.data.model

import com.netease.android.flamingo.common.ui.views.AttachedLayout
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment

/**
 * Null fields collapse to defaults here: empty strings, 0 for estimateSize and false for the
 * flags. The final positional argument is always null.
 */
fun List<AttachmentModel>.asDatabaseModel(mailId: String): List<MailAttachment> {
    return map {
        MailAttachment(
            id = it.id,
            mailID = mailId,
            contentLength = it.contentLength,
            contentLocation = it.contentLocation,
            contentType = it.contentType.orEmpty(),
            encoding = it.encoding.orEmpty(),
            estimateSize = it.estimateSize ?: 0L,
            filename = it.filename.orEmpty(),
            inlined = it.inlined ?: false,
            isMsg = it.isMsg ?: false,
            null
        )
    }
}

/**
 * Always returns a new list, never null. A null or empty input gives an empty list, and every
 * entry shares the same mailID.
 */
fun generateFileData(list: List<AttachmentModel>?, mailID: String?): List<AttachedLayout.FileData> {
    val fileList = mutableListOf<AttachedLayout.FileData>()

    list?.let {
        if (list.isNotEmpty()) {
            for (attachment in list) {
                val fileData = AttachedLayout.FileData()
                fileData.textTitle = attachment.filename
                fileData.type = attachment.contentType
                fileData.attachmentID = attachment.id
                fileData.mailID = mailID
                fileData.contentLength = attachment.contentLength
                fileList.add(fileData)
            }
        }
    }
    return fileList
}

/**
 * Only attachments explicitly marked as not inlined, with a known file name
 * that is not a calendar invite (.ics), count as valid.
 */
fun AttachmentModel.isValidAttachment(): Boolean {
    val attachment = this
    attachment.inlined.let {
        // A null inlined value is rejected too, so only an explicit false passes.
        if (it != false) {
            return false
        }
    }
    attachment.filename.let {
        // A missing file name is rejected. The suffix match is case-sensitive, so only a lowercase
        // ".ics" is filtered out.
        if (it == null || it.endsWith(".ics")) {
            return false
        }
    }
    return true
}
