/*
 * Holds the parsed fields of a mail-praise emoticon attachment; every field is nullable, and a
 * type of 1 marks praise of an email.
 */
package com.netease.android.flamingo.im.custommsg.emoticon

import com.netease.android.flamingo.im.custommsg.IAttachmentItem

data class AttEmoticonItem(
    val emoticon_acc_id: String?,//需要点赞的用户id
    val type: Int?,
    val email_title: String?,
    val email_tid: String?,
    val sender_mid: String?,
) : IAttachmentItem {

    companion object {
        /*=1 表示点赞邮件*/
        const val TYPE_EMAIL_PRAISE = 1
    }
}
