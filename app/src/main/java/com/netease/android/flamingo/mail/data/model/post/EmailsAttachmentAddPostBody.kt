/*
 * Builds the body that adds existing mail attachments to a compose session; obtain converts each
 * EmailsAttachment to an item and wraps them by compose id.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.google.gson.annotations.SerializedName
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.common.export.mail.EmailsAttachment

data class EmailsAttachmentAddPostBody(
    @SerializedName("id")
    var composeid: String,
    var action: String = "continue",
    var returnInfo: Boolean = true,
    var attrs: EmailsAttachmentAddPostAttr
) : BaseModel {


    companion object {
        fun obtain(composeId: String, internalList: List<EmailsAttachment>): EmailsAttachmentAddPostBody {
            val attachments =
                internalList.map { EmailsAttachmentAddPostItem.obtain(it) }
            return EmailsAttachmentAddPostBody(composeid = composeId, attrs = EmailsAttachmentAddPostAttr(attachments))
        }
    }
}
