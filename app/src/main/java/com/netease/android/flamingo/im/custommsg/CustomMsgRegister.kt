/*
 * Maps each numeric custom message type to the attachment class that AttachmentParser creates for
 * it. The parser scans the entries in declaration order and takes the first whose type matches, so
 * each type should appear only once. Every class is instantiated through Class.newInstance, which
 * needs a no-argument constructor. Adding a message kind means adding an entry here with its type
 * value and class.
 */
package com.netease.android.flamingo.im.custommsg

import com.netease.android.flamingo.im.custommsg.common.CommonAttachment
import com.netease.android.flamingo.im.custommsg.compat.CompatAttachment
import com.netease.android.flamingo.im.custommsg.emoticon.MailPriseAttachment
import com.netease.android.flamingo.im.custommsg.imgtxtmix.ImgTxtMixAttachment
import com.netease.android.flamingo.im.custommsg.privilege.PrivilegeAttachment
import com.netease.android.flamingo.im.custommsg.questionnaire.QuestionnaireAttachment
import com.netease.android.flamingo.im.custommsg.sticker.StickerAttachment
import com.netease.android.flamingo.im.custommsg.template.TemplateAttachment
import com.netease.android.flamingo.im.custommsg.template2.TemplateAttachment2
import com.netease.android.flamingo.im.custommsg.todo.TodoAttachment

enum class CustomMsgRegister(val type: Int, val attClass: Class<out BaseCustomAttachment>) {
    STICKER(3, StickerAttachment::class.java),

    COMMON_NOTIFICATION(1000, CommonAttachment::class.java),
    MAIL_PRAISE(1001, MailPriseAttachment::class.java),
    QUESTIONNAIRE(1009, QuestionnaireAttachment::class.java),

    PRIVILEGE(1010,PrivilegeAttachment::class.java),

    TODO(1011, TodoAttachment::class.java),

    TEMPLATE(1012, TemplateAttachment::class.java),

    TEMPLATE2(1013, TemplateAttachment2::class.java),

    IMG_TXT_MIX(1014, ImgTxtMixAttachment::class.java),

    /**
     * This entry matches only a message whose type is Int.MAX_VALUE. Unmatched messages reach
     * CompatAttachment through the alt fallback in AttachmentParser instead.
     */
    COMPAT( Int.MAX_VALUE, CompatAttachment::class.java),
}
