/*
 * Builds the body that marks one attachment as deleted in a compose session: obtain takes an
 * EditAttachment, uses its mailID as the compose id and puts its attachedID in a single delete
 * item.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

data class EmailsAttachmentDeletePostBody(
    @SerializedName("id")
    var composeid: String,
    var action: String = "continue",
    var returnInfo: Boolean = true,
    var attrs: EmailsAttachmentDeletePostAttr
) : BaseModel {
    companion object {
        fun obtain(editAttachment: EditAttachment): EmailsAttachmentDeletePostBody {
            // Always one item, so each call removes exactly one attachment.
            val attachments = listOf(
                EmailsAttachmentDeletePostItem(
                    attachmentId = editAttachment.attachedID
                )
            )
            return EmailsAttachmentDeletePostBody(
                composeid = editAttachment.mailID,
                attrs = EmailsAttachmentDeletePostAttr(attachments)
            )
        }
    }
}
