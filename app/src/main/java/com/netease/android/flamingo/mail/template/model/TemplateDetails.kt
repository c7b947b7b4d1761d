/*
 * Read-only template details that add a thumbnail. formatForLog builds its labels exactly as
 * CreateTemplate's does, and ignores thumbnail and template name.
 */
package com.netease.android.flamingo.mail.template.model

import com.netease.android.core.model.BaseModel

data class TemplateDetails constructor(
    val templateId: String?,
    val templateName: String?,
    val thumbnail: Thumbnail?,
    val content: String?,
    val subject: String?,
    val to: List<String>?,
    val cc: List<String>?,
    val bcc: List<String>?,
) : BaseModel {
    /**
     * If only the body is set, the result is "正文" with nothing trimmed. If only cc and bcc are
     * set, "抄送,密送," loses its final comma.
     */
    fun formatForLog(): String {
        var contactTypes = ""
        if (!to.isNullOrEmpty()) {
            contactTypes += "收件人,"
        }
        if (!cc.isNullOrEmpty()) {
            contactTypes += "抄送,"
        }
        if (!bcc.isNullOrEmpty()) {
            contactTypes += "密送,"
        }
        if (!subject.isNullOrEmpty()) {
            contactTypes += "主题,"
        }
        if (!content.isNullOrEmpty()) {
            contactTypes += "正文"
        }
        if (contactTypes.endsWith(",")) {
            contactTypes = contactTypes.substring(0, contactTypes.length - 1)
        }
        return contactTypes
    }
}
