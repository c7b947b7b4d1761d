/*
 * Bundles a message's content, recipients, account, priority and send options such as read receipt
 * and sent copy.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep
import com.netease.android.core.model.BaseModel

/**
 * Only attachments is var, so it can be replaced after construction.
 */
@Keep
data class ForwardModel(
        val inlineResources: Boolean,
        val isHtml: Boolean,
        val subject: String,
        val saveSentCopy: Boolean,
        val requestReadReceipt: Boolean,
        val id: String,
        val priority: Int,
        val account: String,
        val content: String,
        val to: List<String>,
        var attachments: List<ReplyAttachment>
) : BaseModel
