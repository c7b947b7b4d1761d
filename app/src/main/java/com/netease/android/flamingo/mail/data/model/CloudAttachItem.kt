/*
 * Describes one attachment entry from a cloud response and turns it into an EditAttachment tied to
 * a given mail id; defaults fill any absent fields.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

@Keep
data class CloudAttachItem(
    var mode: String = "",
    var charset: String = "utf-8",
    var size: Long = 0,
    var displayName: String = "",
    var name: String = "",
    var id: String = "0",
    var type: String = "url",
    var contentType: String = "",
    var deleted: Boolean = false,
) : BaseModel {

    /**
     * Copies contentType, size, displayName, id and type; name, mode, charset and deleted are
     * dropped, progress equals size, uri is empty and fromLocal is false.
     */
    fun toAttachment(mailID: String): EditAttachment {
        val mailAttachment = this
        return EditAttachment(
            mimeType = mailAttachment.contentType,
            size = mailAttachment.size,
            fileName = mailAttachment.displayName,
            progress = mailAttachment.size,
            attachedID = mailAttachment.id,
            uri = "",
            fromLocal = false,
            mailID = mailID,
            type = mailAttachment.type
        )
    }
}
