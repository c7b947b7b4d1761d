/*
 * Mutable attributes of a mail being composed, covering recipients, subject, body, attachments,
 * priority and send schedule.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.ReplyAttachment

data class ComposeMailAttrs(
    var id: String,
    var account: String,
    var to: MutableList<String>,
    var subject: String,
    var content: String,
    var showOneRcpt: Boolean = false,
    var isHtml: Boolean = true,
    var attachments: MutableList<ReplyAttachment>,
    var priority: Int = 3,
    var scheduleDate: String = ""
) : BaseModel {
    /**
     * These three fields are declared in the body, so the generated equals, hashCode, toString and
     * copy leave them out.
     */
    var cloudAttachment: String? = null
    var cc: MutableList<String>? = null
    var bcc: MutableList<String>? = null
}
