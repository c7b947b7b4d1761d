/*
 * Holds the mutable state of one attachment while a message is edited, including its upload
 * progress, where it came from, and any cloud or conversion details. It converts itself into the
 * MailAttachment and ReplyAttachment records. Equality follows attachment identity rather than the
 * data-class fields.
 */
package com.netease.android.flamingo.mail.message.writemessage.view

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.common.export.clouddiskservice.model.MailsAttachConvertToCloudAttachResponse
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.model.ReplyAttachment
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentPostResponseItem

@Keep
data class EditAttachment(
    val mimeType: String = "",
    var size: Long,
    var fileName: String = "",
    var uploaded: Boolean = false,
    var progress: Long = 0,
    var attachedID: String = "",
    var uri: String = "",
    var fromLocal: Boolean = false,
    var mailID: String = "",
    var inLine: Boolean = false,
    var type: String = "upload",
    var cloudAttach: Boolean = false,
    var cloudAttachInfo: CloudAttachInfo? = null,
    var wanglaiAttach: Boolean = false,
    var wanglaiAttachInfo: EmailsAttachmentPostResponseItem? = null,
    var mailsAttachConvert: Boolean = false,
    var mailsAttachConvertResponse: MailsAttachConvertToCloudAttachResponse? = null
) : BaseModel {
    fun convert2Attachment(): MailAttachment {
        // The size value fills both size arguments, and the remaining arguments are fixed
        // literals, so the result never carries the upload or cloud flags.
        return MailAttachment(
            attachedID,
            mailID,
            size,
            "unKnown",
            mimeType,
            "utf-8",
            size,
            fileName,
            false,
            false,
            null
        )
    }

    fun convertToReplyAttachment(): ReplyAttachment {
        // The first argument is always empty, and the size value appears first and last; type
        // passes through unchanged, defaulting to "upload".
        return ReplyAttachment(
            "",
            size,
            fileName,
            attachedID,
            type,
            mimeType,
            false,
            false,
            size
        )
    }

    // Cloud attachments are matched by conversion task id, then by cloud identity or file name;
    // all other attachments by attachedID.
    override fun equals(other: Any?): Boolean {
        if (other is EditAttachment) {
            if (cloudAttach && other.cloudAttach) {
                // A taskId match alone decides equality here, even when the two cloudAttachInfo
                // values have different identities.
                return if (mailsAttachConvertResponse != null && other.mailsAttachConvertResponse != null) {
                    mailsAttachConvertResponse?.taskId == other.mailsAttachConvertResponse?.taskId
                } else if (cloudAttachInfo == null && other.cloudAttachInfo == null) {
                    fileName == other.fileName
                } else {
                    // If only one side has cloudAttachInfo, its identity is compared against null,
                    // so it matches only a null identity.
                    cloudAttachInfo?.identity == other.cloudAttachInfo?.identity
                }
            }
            // Two attachments that both keep the default empty attachedID compare equal.
            return this.attachedID == other.attachedID
        }
        return false
    }

    // Equality can match attachments whose attachedIDs differ (cloud rules, and cloud against
    // non-cloud by attachedID), so every instance shares one hash value.
    override fun hashCode(): Int {
        // Because the hash never changes, mutating any field keeps hashed collections consistent,
        // though lookups degrade to linear scans.
        return 0
    }
}
