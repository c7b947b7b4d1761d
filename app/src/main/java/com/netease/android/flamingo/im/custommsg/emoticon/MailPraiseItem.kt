/*
 * Carries the fields of a mail-praise message as parsed from JSON. The property names match the
 * JSON keys directly, since no SerializedName annotations are used.
 */
package com.netease.android.flamingo.im.custommsg.emoticon

import com.netease.android.flamingo.im.custommsg.IAttachmentItem

data class MailPraiseItem(val emoticon_acc_id: String?,
                          /*类型：目前只有邮件点赞 1*/
                          val type: Int?,
                          /*邮件标题*/
                          val email_title: String?,
                          /*邮件id*/
                          val email_tid: String?,
                          /*发信人mid*/
                          val sender_mid: String?) : IAttachmentItem {

    companion object {
        const val TYPE_EMAIL_PRAISE = 1
    }
}
