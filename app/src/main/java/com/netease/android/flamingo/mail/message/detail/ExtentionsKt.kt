/*
 * Picks a log label for a message from its attachments.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment

//日志中描述附件情况：带ics附件、带非ics的普通附件或不带普通附件
fun MessageWithAttachment.nameForLog(): String {
    // The ics check runs first, so a message with one file ending in ics and two PDFs gets the ics
    // label. A null attachment list counts as empty.
    val containIcs = (attachments?.filter { it.filename.endsWith("ics") }?.size ?: 0) > 0
    val containNormal = (attachments?.size ?: 0) > 0
    return when {
        containIcs -> "带ics附件"
        containNormal -> "带非ics的普通附件"
        else -> "不带普通附件"
    }
}
