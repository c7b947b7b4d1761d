/*
 * Declares the actions a single message shown inside a thread can trigger, which implementers
 * carry out. Message-level actions take either a MessageListModel or a MessageUiModel, while
 * reply, rewrite and charset actions need only the mail id. Forward variants also receive an
 * optional attachment list.
 */
package com.netease.android.flamingo.mail.message.detail.moremenu

import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.event.TranslateEvent

interface SingleMsgInThreadOpt {
    fun delete(message: MessageListModel)

    fun markDefer(messageListModel: MessageListModel, isDefer: Boolean)

    fun forward(message: MessageUiModel, attachments: List<MailAttachment>?)

    fun forwardAsAttachment(message: MessageUiModel, attachments: List<MailAttachment>?)

    fun markRedFlag(msgListModel: MessageListModel)

    fun cancelRedFlag(msgListModel: MessageListModel)

    /**
     * quickContent has a default, so callers may pass only the mail id; the same holds for the
     * three reply variants below.
     */
    fun reply(mailId: String, quickContent: String = "")

    fun replyWithAttachment(mailId: String, quickContent: String = "")

    fun replyAll(mailId: String, quickContent: String = "")

    fun replyAllWithAttachment(mailId: String, quickContent: String = "")

    fun rewrite(mailId: String, showOneRcpt: Boolean)

    fun shareToSession(message: MessageUiModel)

    /**
     * autoMark defaults to false, so callers may pass just the model and the wanted read state.
     */
    fun markReadStatus(
        messageListModel: MessageListModel, isRead: Boolean, autoMark: Boolean = false
    )

    fun translate(event: TranslateEvent)

    fun move(message: MessageListModel)

    fun chooseCharset(mailId: String)
}
