/*
 * Applies a saved mail template to the compose screen and builds HTML for saving or sending.
 * handleReplaceOrInsertTemplate either appends the template's body and recipients to the current
 * draft or replaces the draft's body and recipients with them. Both paths parse HTML with Jsoup
 * with pretty-printing off and look for the div whose id is UserEditId. composeMessageContent
 * creates that div around the user's text, and jumpSaveTemplatePage reads it back to fill a new
 * template.
 */
package com.netease.android.flamingo.mail.message.writemessage.compose

import android.content.Context
import com.netease.android.core.AppContext
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.message.writemessage.EditableMailModel
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeHeaderView
import com.netease.android.flamingo.mail.template.EditTemplateActivity
import com.netease.android.flamingo.mail.template.model.TemplateDetails
import jp.wasabeef.richeditor.RichEditor
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.json.JSONObject
import org.jsoup.Jsoup

object MessageTemplateComposeHelper {
    /**
     * Id of the user-editable div. composeMessageContent and jumpSaveTemplatePage repeat this id
     * as a literal, so all three must stay equal or insertion and saving stop finding the region.
     */
    const val UserEditId = "divNeteaseSiriusUserEdit"

    private fun composeMessageTemplate(
        templateContent: String
    ): String {
        return templateContent
    }


    fun handleReplaceOrInsertTemplate(
        context: Context,
        editModel: EditableMailModel,
        richEditor: RichEditor,
        templateDetails: TemplateDetails,
        messageComposeHeaderView: MessageComposeHeaderView,
        shouldInsert: Boolean
    ) {
        // When shouldInsert is true, the existing draft is kept and the template is added to it;
        // when false, the draft's content and recipients are swapped for the template's.
        if (shouldInsert) {
            appendTemplate(richEditor, templateDetails, messageComposeHeaderView)
        } else {
            replaceWithTemplateContent(richEditor, templateDetails, messageComposeHeaderView)
        }
    }

    /**
     * 追加模板内容
     */
    private fun appendTemplate(
        richEditor: RichEditor,
        templateContent: TemplateDetails,
        messageComposeHeaderView: MessageComposeHeaderView
    ) {
        try {
            val appendContent = templateContent.content
            if (!appendContent.isNullOrBlank()) {
                // Only the inner HTML of the template's body is kept, so any html, head or body
                // wrapper tags are dropped. Turning pretty-print off stops Jsoup from re-indenting
                // the markup.
                val appendHtmlDocument =
                    Jsoup.parse(appendContent)
                appendHtmlDocument.outputSettings().prettyPrint(false)
                val body = appendHtmlDocument.body().html()
                // With focus, the template lands at the caret, and JSONObject.quote turns the HTML
                // into an escaped JavaScript string literal for RE.insertHTML. Without focus, it
                // is appended to the end of the UserEditId div. If that div is missing, nothing is
                // added, but the editor HTML is still rewritten from the parsed copy.
                if (richEditor.hasFocus()) {
                    //如果已经聚焦则直接往光标位置添加即可
                    richEditor.evaluateJavascript("javascript:RE.insertHTML(${JSONObject.quote(body)});", null)
                } else {
                    // 未聚焦时写入用户编辑区域
                    val send: Document
                            = Jsoup.parse(richEditor.html)
                    send.outputSettings().prettyPrint(false)
                    val zero: Element? = send.getElementById(UserEditId)
                    zero?.append(body)
                    richEditor.html = send.html()
                }
            }
        } catch (throwable: Exception) {
        }

        // An exception in the body step above is swallowed, so recipients and subject are still
        // applied. Template recipients are added to the existing ones, and the subject is filled
        // only when the field is empty.
        messageComposeHeaderView.appendToAddress(MailAddress.parse(templateContent.to))
        messageComposeHeaderView.appendBccAddress(MailAddress.parse(templateContent.bcc))
        messageComposeHeaderView.appendCcAddress(MailAddress.parse(templateContent.cc))
        val subject = messageComposeHeaderView.subjectEditView.getEditableText().toString()
        if (subject.isEmpty()) {
            messageComposeHeaderView.subject = templateContent.subject ?: ""
        }
        if (!templateContent.cc.isNullOrEmpty() || !templateContent.bcc.isNullOrEmpty()) {
            messageComposeHeaderView.showCcAndToCcView()
        }
    }

    /**
     * 替换邮件为选中模板
     */
    private fun replaceWithTemplateContent(
        richEditor: RichEditor,
        templateContent: TemplateDetails,
        messageComposeHeaderView: MessageComposeHeaderView
    ) {
        try {
            val appendContent = templateContent.content
            if (!appendContent.isNullOrBlank()) {
                val appendHtmlDocument =
                    Jsoup.parse(appendContent)
                appendHtmlDocument.outputSettings().prettyPrint(false)
                val body = appendHtmlDocument.body().html()
                // The body is set once so that the editor produces its own HTML, which is then
                // reparsed. If that HTML has the UserEditId div, the div is cleared and refilled
                // with the template body before the final setHtml.
                richEditor.setHtml(body)
                val send: Document
                        = Jsoup.parse(richEditor.html)
                send.outputSettings().prettyPrint(false)
                val zero: Element? = send.getElementById(UserEditId)
                if (zero != null) {
                    zero.empty()
                    zero.append(body)
                }
                richEditor.setHtml(send.html())
            } else {
                // A blank template still clears the draft, leaving three empty lines.
                richEditor.setHtml("<br><br><br>")
            }
        } catch (throwable: Exception) {
        }
        // 替换邮件收件人
        val senderStr = messageComposeHeaderView.messageSender
        messageComposeHeaderView.removeAllReceiver()
        messageComposeHeaderView.setData(
            mailFrom = MailAddress.parseAddress(senderStr),// 使用旧邮件sender
            toList = MailAddress.parse(templateContent.to),
            ccList = MailAddress.parse(templateContent.cc),
            bccList = MailAddress.parse(templateContent.bcc),
            subject = null
        )
        if (!templateContent.cc.isNullOrEmpty() || !templateContent.bcc.isNullOrEmpty()) {
            messageComposeHeaderView.showCcAndToCcView()
        }
        // 替换邮件主题
        val subject = messageComposeHeaderView.subjectEditView.getEditableText().toString()
        if (subject.isEmpty()) {
            messageComposeHeaderView.subject = templateContent.subject ?: ""
        }
    }

    /**
     * 跳转保存模板页面
     */
    fun jumpSaveTemplatePage(
        context: Context,
        richEditor: RichEditor,
        editModel: EditableMailModel
    ) {
        // Only the inner HTML of the UserEditId div is saved. If the div is absent or parsing
        // throws, the content stays empty.
        var currentContent = ""
        try {
            var send = Jsoup.parse(richEditor.html)
            var settings = send.outputSettings()
            settings.prettyPrint(false)
            send.outputSettings(settings)
            var element: Element? = send.getElementById("divNeteaseSiriusUserEdit")
            if (element != null) {
                val html = element.html()
                // Deletes whitespace and line breaks that sit between a '>' and the next '<'. For
                // example, "<div>\n  <br></div>" becomes "<div><br></div>", while text between
                // tags is untouched.
                currentContent =
                    html?.replace(Regex("(?<=\\>)(?:\\s*\r?\n?)(?=\\<)"), "") ?: ""
            }
        } catch (throwable: Exception) {
        }

        // A draft with no To, Cc or Bcc addresses and with unchanged content and subject gets a
        // warning toast instead of the template editor.
        if (editModel.to.isEmpty() && editModel.cc.isEmpty() && editModel.bcc.isEmpty() &&
            !editModel.isContentChanged && !editModel.isSubjectChanged
        ) {
            toastFailure(AppContext.getString(R.string.mail__s_save_template_warning))
        } else {
            val saveContent =
                "${currentContent}"
            val composeContent = composeMessageTemplate(saveContent)
            val templateDetail =
                TemplateDetails(
                    "",
                    "",
                    null,
                    composeContent,
                    editModel.subject,
                    editModel.to.map { it.toComposeAddress() },
                    editModel.cc.map { it.toComposeAddress() },
                    editModel.bcc.map { it.toComposeAddress() }
                )
            EditTemplateActivity.start(
                context,
                templateDetail,
                true,
                0
            )
        }
    }

    /**
     * @param combineString 拼接在编辑器内容之前的内容
     * @param richEditor 编辑器对象
     * @param editableMailModel 邮件信息
     * @return 最终组合的完整内容
     */
    fun composeMessageContent(
        combineString: String,
        richEditor: RichEditor,
        editableMailModel: EditableMailModel
    ): String {
        // The user div comes before combineString and the editor HTML. With blank quickContent it
        // holds five empty lines; otherwise it holds quickContent plus two line breaks, so "Hi"
        // gives <div id=...><div>Hi<br/><br/></div></div>.
        val userEditMessageContent = if (editableMailModel.quickContent.isBlank()) {
            ("<div id=\"divNeteaseSiriusUserEdit\"><div><br/><br/><br/><br/><br/></div></div>"
                    + combineString
                    + richEditor.html)
        } else {
            ("<div id=\"divNeteaseSiriusUserEdit\"><div>"
                    + editableMailModel.quickContent
                    + "<br/><br/></div></div>"
                    + combineString
                    + richEditor.html
                    )
        }

        return userEditMessageContent
    }
}
