/*
 * Turns a stored message's ID and its content string into a processed MailContent through
 * MailContentProcessor.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment

internal fun mailContentLambda(dbData: MessageWithAttachment, content: String): MailContent {
    val info = MailContentProcessor.MessageInfo(
        dbData.message.id,
        content
    )
    return MailContentProcessor.process(info)
}
