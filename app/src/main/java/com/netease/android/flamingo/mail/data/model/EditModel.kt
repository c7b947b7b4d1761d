/*
 * Holds the fields of a mail being edited: subject, body, flags, recipients and attachments, with
 * a text form that lists every field.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

@Keep
data class EditModel(
    val inlineResources: Boolean,
    val isHtml: Boolean,
    val subject: String,
    val saveSentCopy: Boolean,
    val requestReadReceipt: Boolean,
    val id: String,
    val priority: Int,
    val account: String,
    val content: String,
    var to: List<String> = emptyList(),
    val cc: List<String>,
    val bcc: List<String>,
    var attachments: List<ReplyAttachment> = emptyList(),
    var showOneRcpt: Boolean? = false
) : BaseModel {
    /**
     * The output includes content and every recipient list in full, so its length grows with the
     * mail body.
     */
    override fun toString(): String {
        return StringBuilder().apply {
            append("EditModel(")
            append("inlineResources=").append(inlineResources).append(", ")
            append("isHtml=").append(isHtml).append(", ")
            append("subject=").append(subject).append(", ")
            append("saveSentCopy=").append(saveSentCopy).append(", ")
            append("requestReadReceipt=").append(requestReadReceipt).append(", ")
            append("id=").append(id).append(", ")
            append("priority=").append(priority).append(", ")
            append("account=").append(account).append(", ")
            append("content=").append(content).append(", ")
            append("to=").append(to).append(", ")
            append("cc=").append(cc).append(", ")
            append("bcc=").append(bcc).append(", ")
            append("attachments=").append(attachments).append(", ")
            append("showOneRcpt=").append(showOneRcpt).append(')')
        }.toString()
    }
}
