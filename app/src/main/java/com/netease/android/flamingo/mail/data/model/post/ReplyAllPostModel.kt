/*
 * Request model for a reply-all: original id, details, and the HTML that opens and closes the
 * quoted body.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel

data class ReplyAllPostModel(
    val id: String,
    val attrs: Details,
    val quoteHTMLStart: String,
    val quoteHTMLEnd: String,
    var withAttachments: Boolean = true,
    var toAll: Boolean = true
): BaseModel {
    companion object {
        fun obtain(orgId: String, attrs: Details, withAttachments: Boolean, msg: MessageUiModel): ReplyAllPostModel {
            val html = QuoteContentGenerator.fetchReplyContent(msg)
            // The start HTML from fetchReplyContent leaves its blockquote open, so "</blockquote>"
            // is the end part that closes it; toAll keeps its default of true.
            return ReplyAllPostModel(orgId, attrs, html, "</blockquote>", withAttachments = withAttachments)
        }
    }
}
