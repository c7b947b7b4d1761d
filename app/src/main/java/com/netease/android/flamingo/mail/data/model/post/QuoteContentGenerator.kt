/*
 * Builds the HTML header that opens a quoted original message in a reply or forward. The header is
 * a blockquote holding a label line and a list of sender, sent date, recipients, cc and subject.
 * The label text comes from one of four maps, chosen by reply or forward and by the English
 * setting, and both public functions hand their map to innerGenerate. The returned string closes
 * its list but leaves the blockquote open, so the caller must append the closing tag after the
 * quoted body.
 */
package com.netease.android.flamingo.mail.data.model.post

import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.MailConfigManager
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel

object QuoteContentGenerator {

    /**
     * Every map uses the same keys, and innerGenerate looks labels up by key; a missing key would
     * print the text "null" into the HTML.
     */
    private val commonMapCh = mapOf(
        "from" to "发件人:",
        "sentData" to "发送日期:",
        "to" to "收件人:",
        "cc" to "抄送:",
        "subject" to "主题:",
    )
    private val commonMapEn = mapOf(
        "from" to "From:",
        "sentData" to "Date:",
        "to" to "To:",
        "cc" to "Cc:",
        "subject" to "Subject:",
    )
    /**
     * Adding a pair to a map gives a new map, so the reply and forward maps differ only in their
     * "orgMail" label.
     */
    private val replyChineseStringMap = commonMapCh + ("orgMail" to "原始邮件: ")
    private val replyEnglishStringMap = commonMapEn + ("orgMail" to "Original:")
    private val fwChineseStringMap = commonMapCh + ("orgMail" to "转发邮件信息: ")
    private val fwEnglishStringMap = commonMapEn + ("orgMail" to " Forwarded message: ")

    /**
     * Each character is replaced once, so an '&' is never escaped twice. For example "a<b & c"
     * becomes "a&lt;b &amp; c".
     */
    private fun escapeHtml(text: String): String {
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '<' -> sb.append("&lt;")
                '>' -> sb.append("&gt;")
                '&' -> sb.append("&amp;")
                '"' -> sb.append("&quot;")
                '\'' -> sb.append("&#39;")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    private fun innerGenerate(msg: MessageUiModel, currentLanguageMap: Map<String, String>, isReply: Boolean): String {
        // Only the first parsed sender is shown; if parsing yields none, the sender line keeps its
        // label with an empty name.
        val from: MailAddress? = MailAddress.parse(msg.from).firstOrNull()
        val fromName = from?.toHtmlDisplay() ?: ""

        val to = StringBuilder()
        val toList = MailAddress.parse(msg.to).map { it.toHtmlDisplay() }
        // Puts "、" between names but not after the last, so three addresses give "a、b、c" and an
        // empty list gives an empty string.
        for ((i, name) in toList.withIndex()) {
            to.append(name)
            if (toList.size - 1 != i) {
                to.append("、")
            }
        }
        val cc = StringBuilder()
        val ccList = MailAddress.parse(msg.cc).map { it.toHtmlDisplay() }
        for ((i, name) in ccList.withIndex()) {
            cc.append(name)
            if (ccList.size - 1 != i) {
                cc.append("、")
            }
        }
        // The id marks the quote as reply or forward content; nothing else in the header depends
        // on isReply.
        val blockquoteId = if (isReply) "isReplyContent" else "isForwardContent"
        val quoteHeard = StringBuilder("<blockquote id=\"$blockquoteId\"  style=\"padding-left: 1ex; margin: 0px; border-left: 1px solid rgb(204, 204, 204);\" >")
        // inner div
        quoteHeard.append("<div style=\"color: #7a8599;\">${currentLanguageMap["orgMail"]}</div>")
        // inner ul
        quoteHeard.append("<ul style=\"color: #7a8599; font-size: 12px; padding-left: 20px;\">")
        // inner - from
        quoteHeard.append("<li>${currentLanguageMap["from"]}${fromName}</li>")
        // inner - sendDate
        quoteHeard.append("<li>${currentLanguageMap["sentData"]}${escapeHtml("${msg.sentDate}")}</li>")
        // inner - to
        quoteHeard.append("<li>${currentLanguageMap["to"]}${to}</li>")
        // inner - cc
        if (cc.toString().isNotBlank()) {
            // Only reached when the cc text is not blank, so a message without cc gets no cc line
            // at all.
            quoteHeard.append("<li>${currentLanguageMap["cc"]}${cc}</li>")
        }
        // inner - subject
        quoteHeard.append("<li>${currentLanguageMap["subject"]}${escapeHtml("${msg.subject}")}</li>")
        // inner </ul>
        quoteHeard.append("</ul>")
        // The blockquote is still open here, so whatever is appended next lands inside the quote.
        return quoteHeard.toString()
    }

    fun fetchFwContent(msg: MessageUiModel): String {
        // fwAndReIsEnglish decides the label language; the forward maps change only the "orgMail"
        // line.
        return innerGenerate(msg, if (MailConfigManager.fwAndReIsEnglish()) fwEnglishStringMap else fwChineseStringMap, false)
    }

    fun fetchReplyContent(msg: MessageUiModel): String {
        return innerGenerate(msg, if (MailConfigManager.fwAndReIsEnglish()) replyEnglishStringMap else replyChineseStringMap, true)
    }
}
