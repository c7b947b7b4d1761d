/*
 * Carries a reply as one model: HTML, inline-resource, sent-copy and read-receipt flags, priority,
 * account, recipients, content, and attachments that default to an empty list.
 */
package com.netease.android.flamingo.mail.data.model

import androidx.annotation.Keep

import com.netease.android.core.model.BaseModel

@Keep
data class ReplyModel(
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
    val cc: List<String>,
    var attachments: List<ReplyAttachment> = emptyList(),
): BaseModel
