/*
 * Prepares a mail's HTML for display and cuts out special blocks, all once, in the constructor.
 * After parsing, the reply quote is hidden behind a toggle button and instant-message notice texts
 * are reworded. Attachment blocks and, for mail-plus messages, praise and task blocks are moved
 * into a map, and hidden blocks are dropped. content holds the resulting HTML, and the find
 * methods read attributes from the detached elements.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.message.detail.attachment.CloudAttachment

import com.netease.android.core.log.Logger

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

import org.jsoup.Jsoup

class MailHtmlElementParser(html: String?, private val isMailPlusMessage: Boolean) {
    /**
     * ID_BIGATTACH and ID_CLOUDATTACH index into this list.
     */
    private val divId: ArrayList<String> = arrayListOf("divNeteaseBigAttach", "divNeteaseSiriusCloudAttach")
    /**
     * Indexed by the DIV_SIRIUS_* constants and matched by class, so only the first element with
     * each class is kept.
     */
    private val divClassName: ArrayList<String> = arrayListOf("divNeteaseSiriusPraise", "divNeteaseSiriusTask")

    private var elementMap: Map<String, Element> = mapOf()
    var content: String? = null
        private set

    companion object {
        private const val ID_BIGATTACH = 0 //大附件
        private const val ID_CLOUDATTACH = 1 //企业云盘

        private const val DIV_SIRIUS_PRAISE = 0 //邮件点赞
        private const val DIV_SIRIUS_TASK = 1 //邮件任务创建
        private const val DIV_SIRIUS_TASK_NOTICE = 2 //邮件任务通知
        const val DIV_HIDDEN = "divNeteaseSiriusHidden"
    }

    init {
        val result = parse(html)
        content = result.content
        elementMap = result.elementMap
    }

    /**
     * Only the first element with id isReplyContent is changed: its style attribute is overwritten
     * to hide it, and a button reading "Show quoted content" is inserted before it.
     */
    private fun findFirstReplyQuot(document: Document) {
        val replayQuot = document.getElementById("isReplyContent")
        replayQuot?.apply {
            attr("style", "display:none")
            // Jsoup's classNames() returns a copy, so the edited set has to be written back.
            classNames().also {
                it.add("lx-block-quote-toggle")
                classNames(it)
            }
            before(
                """<div><div class="toggle-block-quote-btn" style="font-size: 14px;line-height: 16px;color:#4C6AFF
;cursor: pointer;display:flex;user-select: none;-webkit-user-select: none;-webkit-tap-highlight-color: transparent;-webkit-touch-callout: none;margin-top: 20px;margin-bottom: 20px;">
<div class="toggle-block-quote-btn-icon" style="margin-right:6px;width:16px;height: 16px;">
<svg width="16" height="16" viewBox="0 0 16 16" fill="none" xmlns="http://www.w3.org/2000/svg">
<rect x="2" y="2" width="12" height="12" rx="0.8" stroke="#4C6AFF" stroke-width="1.2"/>
<path d="M5 6H11" stroke="#4C6AFF" stroke-width="1.2" stroke-linecap="round"/>
<path d="M5 9H8" stroke="#4C6AFF" stroke-width="1.2" stroke-linecap="round"/>
</svg>
</div><div class="toggle-block-quote-btn-text">显示引用内容</div></div>"""
            )
        }
    }

    /**
     * A plain substring test on the raw HTML, so a marker appearing in body text also counts; it
     * only decides whether parsing is done.
     */
    private fun hasSpecialDiv(html: String?): Boolean {
        html ?: return false
        for (div in divClassName) {
            if (html.indexOf(div) != -1) return true
        }

        for (id in divId) {
            if (html.indexOf(id) != -1) return true
        }
        return false
    }

    private fun parse(html: String?): ParseResult {
        // HTML with no marker and no "blockquote" is returned unparsed, which also skips the
        // reply-quote folding; null html does not return here, because html?.indexOf yields null.
        if (!hasSpecialDiv(html) && html?.indexOf("blockquote") == -1) {
            return ParseResult(mapOf(), html)
        }

        val findMap = mutableMapOf<String, Element>()
        try {
            val document = Jsoup.parse(html)
            document.outputSettings().let {
                it.prettyPrint(false)
            }
            findFirstReplyQuot(document)
            replaceIMUnreadNotice(document)
            for (id in divId) {
                val div = document.getElementById(id)
                div?.let {
                    findMap[id] = it
                    // Removal keeps the block out of the output while the map keeps it for the
                    // find methods.
                    it.remove()
                }
            }
            if (isMailPlusMessage) {
                for (className in divClassName) {
                    val div = document.getElementsByClass(className).firstOrNull()
                    div?.let {
                        findMap[className] = it
                        it.remove()
                    }
                }
            }
            // Runs for every parsed message, not only mail-plus ones.
            document.getElementsByClass(DIV_HIDDEN).forEach { it.remove() }
            return ParseResult(findMap, document.html())
        } catch (e: Exception) {
            Logger.error("parse error: $e")
        }
        // After a parse error the original HTML is kept and the map is empty, so the find methods
        // return nothing.
        return ParseResult(mapOf(), html)
    }

    /**
     * Changes "view all messages" to "tap to go to the message list", and "see more unread in the
     * client" to "see more unread in the message list"; text() replaces the element's children.
     */
    private fun replaceIMUnreadNotice(document: Document) {
        document.getElementsByClass("qiyesu-im-notice-more-btn").forEach { ele ->
            val text = ele.text()
            if (text.contains("查看全部消息")) {
                ele.text("点击前往消息列表")
            }
        }

        document.getElementsByClass("qiyesu-im-notice-more-text").forEach { ele ->
            val text = ele.text()
            if (text.contains("更多未读请前往客户端查看")) {
                ele.text("更多未读请前往消息列表查看")
            }
        }
    }

    fun findCloudAttachment(): CloudAttachment {
        val big = elementMap[divId[ID_BIGATTACH]]
        val cloud = elementMap[divId[ID_CLOUDATTACH]]
        return CloudAttachment(big, cloud)
    }

    fun findPraiseId(): String? {
        val praise = elementMap[divClassName[DIV_SIRIUS_PRAISE]]
        return praise?.attr("data-praise-id")
    }

    fun findTaskId(): String? {
        val task = elementMap[divClassName[DIV_SIRIUS_TASK]]
        return task?.attr("data-task-id")
    }

    fun findTaskIdFromNotice(): String? {
        // If the index is past the end of divClassName, null is returned without a map lookup.
        val task = elementMap[divClassName.getOrNull(DIV_SIRIUS_TASK_NOTICE) ?: return null]
        return task?.attr("data-task-id")
    }

    data class ParseResult(
        val elementMap: Map<String, Element>,
        val content: String?
    )
}
