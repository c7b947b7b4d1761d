/*
 * Describes the JSON payload of a second-version template chat message, with Gson mapping
 * data_type, var and footer_action onto Kotlin names. Companion helpers list the footer action
 * types and body variable types that are accepted, and pull the footer action elements out of a
 * chat message's attachment.
 */
package com.netease.android.flamingo.im.custommsg.template2

import com.google.gson.annotations.SerializedName
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.custommsg.IAttachmentItem

/**
 * Every field is nullable, so a payload missing any key still deserializes; dataType is matched
 * against the DATA_TYPE constants below.
 */
data class TemplateMsgItem2(
    @SerializedName("data_type")
    val dataType: Int?, // 模板类型 1 - 云文档，2 - edm邮件
    val header: String?, // 头部文本
    val body: String?, // 主体文本
    @SerializedName("var")
    val vars: HashMap<String, Any>?, //组件内变量，目前只在云文档的link中使用，下表表示其中字段：0：文本，1：链接，2：域名类型（DUIT-嘟当前版本，MAIL，PRO邮，ENT邮箱版，IN内部，X（全部）
    val footer: String?, // 底部文本
    @SerializedName("footer_action")
    val footerAction: FooterAction?, // 底部操作按钮
) : IAttachmentItem {
    companion object {
        // 模板类型：云文档
        const val DATA_TYPE_CLOUD_DOC = 1

        // 模板类型：edm邮件
        const val DATA_TYPE_EDM = 2

        // 模版类型: 调查问卷
        const val DATA_TYPE_QUESTIONNAIRE = 3

        // 模版类型: 邮件已读
        const val DATA_TYPE_MAIL_READ_STATUS = 4

        // footer操作按钮类型：button
        const val FOOTER_SUPPORT_TYPE_BUTTON = "button"

        // footer操作按钮类型：text
        const val FOOTER_SUPPORT_TYPE_TEXT = "text"

        /**
         * 服务端支持footer操作按钮类型
         */
        fun getSupportFooterType() = setOf(FOOTER_SUPPORT_TYPE_BUTTON, FOOTER_SUPPORT_TYPE_TEXT)

        /**
         * 服务端支持的变量类型
         */
        fun getSupportBodyVars() =
            setOf(KeyType.LINK.type, KeyType.HIGHLIGHT.type, KeyType.ACCOUNT.type, KeyType.H5LINK.type)

        /**
         * 获取TemplateMsgItem2中的footer_action中的actionElements
         * @param chatItem ChatMsgItem 聊天消息
         * @return List<FooterActionElement>? 消息模版中的footer_action中的actionElements列表
         */
        fun getFooterActionElement(chatItem: ChatMsgItem?): List<FooterActionElement>? {
            // Yields null when the chat item, its message, attachment or footer action is absent,
            // or when the attachment is not a TemplateAttachment2.
            return chatItem?.imMessage?.attachment?.let { if (it is TemplateAttachment2) it else null }
                ?.msgItem?.footerAction?.actionElements
        }
    }
}
