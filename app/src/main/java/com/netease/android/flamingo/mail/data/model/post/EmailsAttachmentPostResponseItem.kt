/*
 * Holds one attachment entry from a post response as a BaseModel and turns it into an
 * EditAttachment that is already marked as uploaded.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

data class EmailsAttachmentPostResponseItem(
    var id: String,
    var _mid: String,
    var _part: String,
    var name: String,
    var size: Long,
    var contentType: String,
    var deleted: Boolean = false,
    var type: String = "internal",
) : BaseModel {
    /**
     * Progress is set equal to size, so the attachment counts as complete; uri stays empty and
     * fromLocal is false.
     */
    fun toAttachment(mailID: String): EditAttachment {
        return EditAttachment(
            mimeType = contentType,
            size = size,
            fileName = name,
            progress = size,
            attachedID = id,
            uri = "",
            fromLocal = false,
            mailID = mailID,
            uploaded = true
        )
    }
}
