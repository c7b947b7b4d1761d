/*
 * Models an attachment in a message being written, with mutable upload status and progress, and
 * converts it into a stored MailAttachment or a ReplyAttachment. Equality and hashing ignore
 * progress and most other fields. When both sides are cloud attachments they match on cloud
 * identity; otherwise they match on attachedID.
 */
package com.netease.android.flamingo.mail.message.writemessage

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.clouddiskservice.model.CloudAttachInfo
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.model.ReplyAttachment

@Keep
data class EditAttachment(
    val mimeType: String,
    var size: Long,
    var fileName: String,
    var uploaded: Boolean = false,
    var progress: Long,
    var attachedID: String,
    var uri: String,
    var fromLocal: Boolean,
    var mailID: String,
    var inLine: Boolean = false,
    var type: String = "upload",
    var cloudAttach: Boolean = false,
    var cloudAttachInfo: CloudAttachInfo? = null
) : BaseModel {
    /**
     * Fields the editor does not track get fixed values ("unKnown", "utf-8", two false flags and
     * null), and size is passed for both size arguments.
     */
    fun convert2Attachment(): MailAttachment {
        return MailAttachment(
            attachedID, mailID, size, "unKnown", mimeType, "utf-8", size, fileName, false, false, null
        )
    }

    /**
     * Size is sent as both size and actualSize, and isMsg and inlined are always false here.
     */
    fun convertToReplyAttachment(): ReplyAttachment {
        return ReplyAttachment(
            size = size,
            name = fileName,
            id = attachedID,
            type = type,
            contentType = mimeType,
            isMsg = false,
            inlined = false,
            actualSize = size
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is EditAttachment) {
            return false
        } else {
            // Cloud attachments are matched by their identity (or file name when no info is present)
            if (other.cloudAttach && cloudAttach) {
                // Two cloud attachments with no info compare by file name; when only one has info,
                // its identity is compared with null.
                if (cloudAttachInfo == null && other.cloudAttachInfo == null) {
                    return fileName == other.fileName
                } else {
                    return cloudAttachInfo?.identity == other.cloudAttachInfo?.identity
                }
            } else {
                return attachedID == other.attachedID
            }
        }
    }

    override fun hashCode(): Int {
        // Cloud attachments hash by cloud identity; all others hash by attachedID.
        if (cloudAttach) {
            // Keeps hashing in step with equals: cloud attachments without info all hash to 0, so
            // equal file names still share a hash.
            return cloudAttachInfo?.identity?.hashCode() ?: 0
        }
        return attachedID.hashCode()
    }
}
