/*
 * Mutable data for a template being created, holding recipient lists, subject and body, plus
 * checks on whether anything was filled in. isEmpty combines null-or-empty checks on name, subject
 * and the three recipient lists with a markup-only test of the body. formatForLog reports which
 * parts are present.
 */
package com.netease.android.flamingo.mail.template.model

import com.netease.android.core.model.BaseModel

// 创建邮件模板的数据
data class CreateTemplate constructor(
    var templateId: String? = null,
    var templateName: String? = null,
    var content: String? = null,
    var subject: String? = null,
    var to: List<String>? = null,
    var cc: List<String>? = null,
    var bcc: List<String>? = null,
    var templateCategory: String = "LX",
) : BaseModel {

    // Content counts as empty when every '>' is followed directly by '<' or ends the text
    private fun isContentEmpty(): Boolean {
        // Null or empty content counts as empty. For "<p></p>", '>' at 2 is followed by '<', and
        // '>' at 6 ends the text, so it returns true. "<p>a</p>" returns false, and so does text
        // with no '>' at all.
        content?.run {
            if (isNotEmpty()) {
                val length = length
                var searchIndex = 0
                do {
                    val closeIndex = indexOf(">", searchIndex)
                    if (closeIndex < 0) {
                        return false
                    }
                    searchIndex = closeIndex + 1
                    if (searchIndex >= length) {
                        return true
                    }
                } while (get(searchIndex) == '<')
                return false
            }
        }
        return true
    }

    /**
     * Appends a label for each non-empty part. Only the body label has no comma, so the trim runs
     * only when the body is empty: to and subject give "收件人,主题," and then "收件人,主题".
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

    /**
     * templateCategory plays no part, and the body counts as empty even if it holds tags.
     */
    val isEmpty: Boolean
        get() = (templateName.isNullOrEmpty() &&
            isContentEmpty() &&
            subject.isNullOrEmpty() &&
            to.isNullOrEmpty() &&
            cc.isNullOrEmpty() &&
            bcc.isNullOrEmpty())

    val isNotEmpty: Boolean
        get() = !isEmpty
}
