/*
 * Holds one scheduled mail: account, to-recipients, subject, content, attachments and a
 * scheduleDate string, plus flags defaulting to HTML content and keeping a sent copy.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.ReplyAttachment

data class ComposeSchedulerMailAttrs(
    var id: String,
    var account: String,
    var to: List<String>,
    var subject: String,
    var content: String,
    var showOneRcpt: Boolean = false,
    var isHtml: Boolean = true,
    var attachments: List<ReplyAttachment>,
    var saveSentCopy: Boolean = true,
    var scheduleDate: String = "",
) : BaseModel {
    /**
     * Declared in the body, so data-class equals, copy and toString ignore cc and bcc.
     */
    var cc: List<String>? = null
    var bcc: List<String>? = null
}
