/*
 * Wraps a MessageOperation so that a set of entry points refuse to run while optChecker reports a
 * running task, and otherwise behaves exactly like the wrapped instance. The wrapper keeps no
 * state beyond its two references, so each gate asks optChecker afresh on every call, and a task
 * that ends between calls unblocks the next one. Blocked calls end in toastFailure with the string
 * resource mail__s_doing_task_no_opt. Allowed calls hand the same arguments to orgOpt in the same
 * order. Gating is per method, not per action: direct moves, deletes and conversation tag changes
 * still reach orgOpt while a task runs.
 */
package com.netease.android.flamingo.mail.message.detail.opt

import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.MessageWithAttachment
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.tag.SetTagsPostModel
import com.netease.android.flamingo.mail.message.MessageOperation
import com.netease.android.flamingo.mail.message.event.TranslateEvent

/**
 * Decorator over orgOpt that forwards every call unchanged, except five entry points gated by
 * optChecker. Those are markAsDefer, setTagsToMails, showDeleteConfirmDialog(MessageListModel),
 * showMoveMessageDialogWithMessageListModel and toggleTopSate. While optChecker reports a running
 * task, each of them shows a failure toast and returns without reaching orgOpt. Every other method
 * forwards regardless of task state.
 */
class MessageOperationWrapper(
    private val orgOpt: MessageOperation,
    private val optChecker: IOptChecker,
) : MessageOperation {

    /**
     * Pure delegation, like most members below: the result or side effect is whatever orgOpt
     * produces, with no task check.
     */
    override fun chooseCharset(mailId: String) {
        orgOpt.chooseCharset(mailId)
    }

    override fun isOnGoingTask(): Boolean {
        return !optChecker.isRunningTask()
    }

    /**
     * Deleting by id list skips the check, so this delete proceeds even while
     * showDeleteConfirmDialog(MessageListModel) would be refused.
     */
    override fun delete(mailIdList: List<String>) {
        orgOpt.delete(mailIdList)
    }

    override fun deleteForever(mailIdList: List<String>) {
        orgOpt.deleteForever(mailIdList)
    }

    /**
     * Also ungated, even though the confirm dialog that takes the same MessageListModel type is
     * gated.
     */
    override fun deleteWithMessageModel(msgListModel: MessageListModel) {
        orgOpt.deleteWithMessageModel(msgListModel)
    }

    override fun forward(messageUiModel: MessageUiModel, attachments: List<MailAttachment>) {
        orgOpt.forward(messageUiModel, attachments)
    }

    override fun forwardAsAttachment(message: MessageUiModel, attachments: List<MailAttachment>) {
        orgOpt.forwardAsAttachment(message, attachments)
    }

    override fun hideToolbar() {
        orgOpt.hideToolbar()
    }

    override fun initQuickReply(model: MessageWithAttachment, replyType: Int) {
        orgOpt.initQuickReply(model, replyType)
    }

    override fun markAsDefer(
        modelList: MessageListModel,
        isDefer: Boolean,
        isDeferNotice: Boolean,
        time: String?,
    ) {
        // Defer is blocked while a task runs. The toast is the only feedback, and orgOpt is never
        // called.
        if (optChecker.isRunningTask()) {
            // The message is looked up through AppContext on each refusal rather than stored, and
            // all five gates show this same string.
            toastFailure(com.netease.android.core.AppContext.getString(R.string.mail__s_doing_task_no_opt))
            return
        }

        // Reached only when no task runs; time is passed as given, including null.
        orgOpt.markAsDefer(modelList, isDefer, isDeferNotice, time)
    }

    /**
     * Red flag changes are not gated, unlike markAsDefer, so they reach orgOpt during a running
     * task.
     */
    override fun markAsRedFlag(modelList: MessageListModel, isRedFlag: Boolean) {
        orgOpt.markAsRedFlag(modelList, isRedFlag)
    }

    override fun markAsRedFlagWithId(mailId: String, isRedFlag: Boolean) {
        orgOpt.markAsRedFlagWithId(mailId, isRedFlag)
    }

    override fun markReadStatus(
        modelList: MessageListModel,
        isRead: Boolean,
        autoMark: Boolean,
    ) {
        orgOpt.markReadStatus(modelList, isRead, autoMark)
    }

    /**
     * Direct moves by id skip the check; only the move dialog that takes a MessageListModel is
     * guarded.
     */
    override fun moveTo(mailIdList: List<String>, folderId: Int) {
        orgOpt.moveTo(mailIdList, folderId)
    }

    override fun moveToWithMessageListModel(
        modelList: MessageListModel,
        folderId: Int,
    ) {
        // Also ungated, so a caller that already knows the target folderId can move a
        // MessageListModel while a task runs.
        orgOpt.moveToWithMessageListModel(modelList, folderId)
    }

    override fun onAttachSave(
        mailId: String,
        attachmentId: String,
        fileSize: Long,
        fileName: String,
    ) {
        orgOpt.onAttachSave(mailId, attachmentId, fileSize, fileName)
    }

    override fun onCloudAttachSave(attachmentId: String) {
        orgOpt.onCloudAttachSave(attachmentId)
    }

    override fun removeMessageFromViewPager(mailId: String) {
        orgOpt.removeMessageFromViewPager(mailId)
    }

    override fun reply(mailId: String, quickContent: String, msg: MessageUiModel) {
        orgOpt.reply(mailId, quickContent, msg)
    }

    override fun replyAll(mailId: String, quickContent: String, msg: MessageUiModel) {
        orgOpt.replyAll(mailId, quickContent, msg)
    }

    override fun replyAllWithAttachment(
        mailId: String,
        quickContent: String,
        msg: MessageUiModel,
    ) {
        orgOpt.replyAllWithAttachment(mailId, quickContent, msg)
    }

    override fun replyWithAttachment(mailId: String, quickContent: String, msg: MessageUiModel) {
        orgOpt.replyWithAttachment(mailId, quickContent, msg)
    }

    override fun rewrite(mailId: String, showOneRcpt: Boolean) {
        orgOpt.rewrite(mailId, showOneRcpt)
    }

    override fun sendThumbMail(msg: MessageUiModel) {
        orgOpt.sendThumbMail(msg)
    }

    override fun setTagsToConv(setTagsPostModel: SetTagsPostModel) {
        orgOpt.setTagsToConv(setTagsPostModel)
    }

    override fun setTagsToMails(setTagsPostModel: SetTagsPostModel) {
        // setTagsToMails is gated, but setTagsToConv above forwards even while a task runs.
        if (optChecker.isRunningTask()) {
            // Same refusal path as markAsDefer: toast, then return with setTagsPostModel unused.
            toastFailure(com.netease.android.core.AppContext.getString(R.string.mail__s_doing_task_no_opt))
            return
        }

        orgOpt.setTagsToMails(setTagsPostModel)
    }

    override fun shareToSession(message: MessageUiModel) {
        orgOpt.shareToSession(message)
    }

    override fun showButtonTag() {
        orgOpt.showButtonTag()
    }

    override fun showDeleteConfirmDialog(messageListMode: MessageListModel) {
        // Only this MessageListModel overload is gated. The mailIdList overload below always
        // forwards.
        if (optChecker.isRunningTask()) {
            toastFailure(com.netease.android.core.AppContext.getString(R.string.mail__s_doing_task_no_opt))
            return
        }

        orgOpt.showDeleteConfirmDialog(messageListMode)
    }

    /**
     * Forwards with no running-task check, unlike the MessageListModel overload above.
     */
    override fun showDeleteConfirmDialog(mailIdList: List<String>) {
        orgOpt.showDeleteConfirmDialog(mailIdList)
    }

    /**
     * Forwards with no running-task check, unlike showMoveMessageDialogWithMessageListModel.
     */
    override fun showMoveMessageDialog(mailIdList: List<String>) {
        orgOpt.showMoveMessageDialog(mailIdList)
    }

    override fun showMoveMessageDialogWithMessageListModel(modelList: MessageListModel) {
        // The move dialog is not opened while a task runs, so no folder choice can be made.
        if (optChecker.isRunningTask()) {
            toastFailure(com.netease.android.core.AppContext.getString(R.string.mail__s_doing_task_no_opt))
            return
        }

        orgOpt.showMoveMessageDialogWithMessageListModel(modelList)
    }

    override fun showToolbar() {
        // Toolbar visibility calls forward with no task check, so the UI can still change while
        // operations are blocked.
        orgOpt.showToolbar()
    }

    override fun toggleDefer(isDefer: Boolean?, isDeferExpired: Boolean?) {
        // toggleDefer forwards even while a task runs, unlike markAsDefer.
        orgOpt.toggleDefer(isDefer, isDeferExpired)
    }

    override fun toggleRedFlag(isRedFlag: Boolean) {
        orgOpt.toggleRedFlag(isRedFlag)
    }

    override fun toggleThumb(isThumb: Boolean, anim: Boolean) {
        orgOpt.toggleThumb(isThumb, anim)
    }

    override fun topOptionBarShow(show: Boolean) {
        orgOpt.topOptionBarShow(show)
    }

    override fun toggleTopSate(messageListMode: MessageListModel) {
        // Pinning or unpinning is refused while a task runs, and the top state stays as it was.
        if (optChecker.isRunningTask()) {
            toastFailure(com.netease.android.core.AppContext.getString(R.string.mail__s_doing_task_no_opt))
            return
        }

        // Called only after the check passes; the choice between pinning and unpinning is left to
        // orgOpt.
        orgOpt.toggleTopSate(messageListMode)
    }

    override fun translate(event: TranslateEvent) {
        orgOpt.translate(event)
    }

    override fun trust(
        mailId: String,
        sender: String,
        moveToWhiteList: Boolean,
    ) {
        // Trusting a sender, with or without the whitelist move, forwards with no task check.
        orgOpt.trust(mailId, sender, moveToWhiteList)
    }

    override fun updateTopMenu(isMultiReceiver: Boolean) {
        // Menu updates forward as they are; the wrapper does not inspect isMultiReceiver.
        orgOpt.updateTopMenu(isMultiReceiver)
    }

}
