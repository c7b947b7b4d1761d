/*
 * Declares the mail operations a message screen offers its parts, such as moving, marking,
 * tagging, replying, forwarding and translating. Most members are abstract. Delete is built on the
 * move methods, and the toolbar, top-menu and tag hooks default to doing nothing.
 */
package com.netease.android.flamingo.mail.message

import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel
import com.netease.android.flamingo.mail.message.event.TranslateEvent

interface MessageOperation {

    fun sendThumbMail(msg: MessageUiModel)

    fun showDeleteConfirmDialog(messageListMode: MessageListModel)

    fun showDeleteConfirmDialog(mailIdList: List<String>)

    fun showMoveMessageDialog(mailIdList: List<String>)

    fun showMoveMessageDialogWithMessageListModel(modelList: MessageListModel)

    fun onCloudAttachSave(attachmentId: String)

    fun onAttachSave(mailId: String, attachmentId: String, fileSize: Long, fileName: String)

    fun initQuickReply(model: MessageWithAttachment, replyType: Int = 0)

    fun moveTo(mailIdList: List<String>, folderId: Int)

    fun moveToWithMessageListModel(modelList: MessageListModel, folderId: Int)

    /**
     * Deleting is a move to folder id 4, so each implementer's moveTo decides what deletion does.
     * MailNumberHelper shows no count for that id.
     */
    fun delete(mailIdList: List<String>) {
        moveTo(mailIdList, 4)
    }

    /**
     * The same move to folder 4 as delete, but for a list model instead of ids.
     */
    fun deleteWithMessageModel(msgListModel: MessageListModel) {
        moveToWithMessageListModel(msgListModel, 4)
    }

    fun markReadStatus(
        modelList: MessageListModel,
        isRead: Boolean,
        autoMark: Boolean = false
    )

    fun toggleRedFlag(isRedFlag: Boolean)

    fun toggleTopSate(messageListMode: MessageListModel)

    /**
     * Empty default, so implementers without a toolbar need not override it. The same holds for
     * hideToolbar, updateTopMenu and showButtonTag.
     */
    fun showToolbar() {}

    fun hideToolbar() {}

    /**
     * Reports true unless an implementer overrides it.
     */
    fun isOnGoingTask(): Boolean = true

    fun trust(mailId: String, sender: String, moveToWhiteList: Boolean)

    fun removeMessageFromViewPager(mailId: String)

    fun updateTopMenu(isMultiReceiver: Boolean) {}

    fun markAsRedFlag(modelList: MessageListModel, isRedFlag: Boolean)

    fun markAsRedFlagWithId(mailId: String, isRedFlag: Boolean)

    fun forward(messageUiModel: MessageUiModel, attachments: List<MailAttachment>)

    fun forwardAsAttachment(message: MessageUiModel, attachments: List<MailAttachment>)

    fun shareToSession(message: MessageUiModel)

    fun showButtonTag() {}

    fun topOptionBarShow(show: Boolean)

    fun setTagsToMails(setTagsPostModel: SetTagsPostModel)

    fun setTagsToConv(setTagsPostModel: SetTagsPostModel)

    fun chooseCharset(mailId: String)

    /**
     * quickContent defaults to empty, and the three reply variants below share this default.
     */
    fun reply(mailId: String, quickContent: String = "", msg: MessageUiModel)

    fun replyAll(mailId: String, quickContent: String = "", msg: MessageUiModel)

    fun replyWithAttachment(mailId: String, quickContent: String = "", msg: MessageUiModel)

    fun replyAllWithAttachment(mailId: String, quickContent: String = "", msg: MessageUiModel)

    fun toggleDefer(isDefer: Boolean?, isDeferExpired: Boolean?)

    fun markAsDefer(
        modelList: MessageListModel,
        isDefer: Boolean,
        isDeferNotice: Boolean,
        time: String?
    )

    fun rewrite(mailId: String, showOneRcpt: Boolean = false)

    fun translate(event: TranslateEvent)

    fun toggleThumb(isThumb: Boolean, anim: Boolean)

    /**
     * Unlike delete, this is abstract and does not go through moveTo.
     */
    fun deleteForever(mailIdList: List<String>)
}
