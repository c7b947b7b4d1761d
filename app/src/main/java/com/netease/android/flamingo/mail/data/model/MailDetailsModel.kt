/*
 * Holds one fetched mail's headers, recipients, attachments and bodies, and turns the bodies into
 * one HTML string for display. getContent prefers the HTML body. Failing that, it escapes the
 * plain-text body and wraps it in pre tags so its spacing and line breaks survive. With neither
 * body it returns an empty string. getContentType follows the same order of preference and falls
 * back to "text" when both bodies are null.
 */
package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.model.BaseModel

data class MailDetailsModel(
    val sentDate: String,
    val attachments: List<AttachmentModel>?,
    val subject: String,
    val requestReadReceipt: Boolean,
    var from: List<String>,
    var to: List<String>,
    var cc: List<String>?,
    var bcc: List<String>?,
    val priority: Int,
    val html: MailBody?,
    val text: MailBody?,
    val headers: DelegateHeaders?,
    val headerRaw: String?,
    var tid: String?,
    var sentMailId: String?,
    val antispamInfo: AntiSpamInfo?
) : BaseModel {

    fun getContent(): String {
        return if (html != null) {
            html.content
        } else if (text != null) {
            // Escaping before wrapping keeps text that looks like markup, such as <b>, from being
            // parsed as tags inside the pre block.
            buildString {
                append("<pre>")
                append(escapeHtml(text.content))
                append("</pre>")
            }
        } else {
            ""
        }
    }

    fun getContentType(): String {
        return if (html != null) html.contentType else if (text != null) text.contentType else "text"
    }

    /**
     * Each character is replaced at most once, so nothing is escaped twice: a<b & "c" becomes
     * a&lt;b &amp; &quot;c&quot;.
     */
    private fun escapeHtml(value: String): String = buildString {
        for (c in value) {
            when (c) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\'' -> append("&#39;")
                else -> append(c)
            }
        }
    }

}
