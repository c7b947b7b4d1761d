/*
 * Builds the request body for replying to a message: obtain takes the reply id, its Details and
 * the original MessageUiModel, and wraps quoted HTML between a generated start and a fixed end
 * tag.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.core.model.BaseModel
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel

data class ReplyPostModel(
    val id: String,
    val attrs: Details,
    val quoteHTMLStart: String,
    val quoteHTMLEnd: String,
    var withAttachments: Boolean = false,
) : BaseModel {
    companion object {
        fun obtain(
            orgId: String,
            attrs: Details,
            withAttachments: Boolean,
            msg: MessageUiModel
        ): ReplyPostModel {
            // The quote start is generated from msg, while the end is always "</blockquote>".
            val cont = QuoteContentGenerator.fetchReplyContent(msg)
            return ReplyPostModel(
                id = orgId,
                attrs = attrs,
                quoteHTMLStart = cont,
                quoteHTMLEnd = "</blockquote>",
                withAttachments = withAttachments,
            )
        }
    }
}
