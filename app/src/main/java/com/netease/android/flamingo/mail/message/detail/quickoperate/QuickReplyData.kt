/*
 * Holds the fields of a quick mail reply in a mutable data class whose defaults let it be built
 * empty and then filled in. @Keep stops shrinking from renaming or removing its members.
 */
package com.netease.android.flamingo.mail.message.detail.quickoperate

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.model.ReplyAttachment

@Keep
data class QuickReplyData(
    var inlineResources: Boolean = false,
    var isHtml: Boolean = false,
    var subject: String = "",
    var saveSentCopy: Boolean = false,
    var requestReadReceipt: Boolean = false,
    var id: String = "",
    var priority: Int = 0,
    var account: String = "",
    var attachments: List<ReplyAttachment> = listOf(),
    var rawContent: String = "",
    var appendContent: String = "",
    var replyType: Int = 0
) : BaseModel
