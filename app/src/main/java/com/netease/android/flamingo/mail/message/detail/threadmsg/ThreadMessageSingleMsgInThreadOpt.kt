/*
 * Carries out the per-message actions of a conversation's mail detail for a ThreadMessageFragment,
 * which it holds and reads for the message state it acts on. Read, red-flag and delete changes
 * call the fragment's mail-info view model and observe the result with the fragment as lifecycle
 * owner. On success they post a SingleInThread event keyed by parentConvID so the rest of the
 * thread can follow. Defer, reply and forward actions delegate to fragment.pageMsgOperation with
 * fragment.messageWithAttachment's message, and do nothing when either is null.
 */
package com.netease.android.flamingo.mail.message.detail.threadmsg

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.core.util.nowMillis
import com.netease.android.core.util.showSuccessInfo
import com.netease.android.flamingo.common.toast
import com.netease.android.flamingo.common.toastFailure
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.export.im.ITeamService
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R
import com.netease.android.flamingo.mail.data.db.entity.MailAttachment
import com.netease.android.flamingo.mail.data.db.entity.MessageUiModel
import com.netease.android.flamingo.mail.data.db.entity.asDomainModel
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.detail.moremenu.SingleMsgInThreadOpt
import com.netease.android.flamingo.mail.message.event.MailEventPoster
import com.netease.android.flamingo.mail.message.event.TranslateEvent
import com.netease.android.flamingo.mail.views.later.LaterTimePickerSheetDialog
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Date

/**
 * 会话-牌牌操作（邮件详情）：
 * 已读/未读/删除/红旗/延期/翻译/回复/转发
 */
class ThreadMessageSingleMsgInThreadOpt(private val fragment: ThreadMessageFragment) :
    SingleMsgInThreadOpt {

    /**
     * 标为已读/未读
     */
    override fun markReadStatus(messageListModel: MessageListModel, isRead: Boolean, autoMark: Boolean) {
        // Nothing happens when the fragment has no cached list model; the messageListModel
        // argument only supplies the id for the posted event.
        fragment.currentListMessageInfo?.let {
            fragment.getMailInfoViewModel().updateReadState(it, isRead).observe(fragment) {
                // A failed result changes nothing and shows nothing; on success the toast is
                // skipped for automatic marking, and local state is updated before the read event
                // is posted.
                if (it.isSuccess()) {
                    val tips = if (isRead) {
                        fragment.getString(R.string.mail__message_action_mark_read)
                    } else {
                        fragment.getString(R.string.mail__message_action_mark_unread)
                    }
                    if (!autoMark) showSuccessInfo(tips)
                    fragment.currentListMessageInfo?.let { list -> list.setRead(isRead) }
                    fragment.isRead = isRead
                    MailEventPoster.SingleInThread.postReadEvent(
                        fragment.parentConvID,
                        messageListModel.id,
                        isRead
                    )
                }
            }
        }
    }

    /**
     * 删除当前邮件
     * 删除成功后发出会话内删除邮件的事件
     */
    override fun delete(message: MessageListModel) {
        // While the fragment reports a running task, delete is refused with a failure toast and no
        // dialog is shown.
        if (fragment.isRunningTask()) {
            val tips = fragment.getString(R.string.mail__s_doing_task_un_support)
            toastFailure(tips)
            return
        }
        // 已在删除文件夹中的邮件将被彻底删除
        val isDeleteForever = message.fid == 4
        // Only the dialog's action title depends on fid; both branches run the same
        // moveToDeleteFold call below.
        val title = if (isDeleteForever) {
            fragment.getString(R.string.mail__delete_forever)
        } else {
            fragment.getString(R.string.core__s_confirm_delete)
        }
        SiriusActionBottomDialog(fragment.requireActivity()) {

            // The dialog's block deletes a one-element list; on success it posts the in-thread
            // delete event with parentConvID and message.id, otherwise only a failure toast
            // appears.
            fragment.getMailInfoViewModel().moveToDeleteFold(listOf(message)).observe(fragment) {
                if (it.isSuccess()) {
                    MailEventPoster.SingleInThread.postDelete(
                        fragment.parentConvID,
                        message.id
                    )
                    toast(AppContext.getString(R.string.core__s_delete_success))
                } else {
                    toastFailure(AppContext.getString(R.string.core__s_delete_fail))
                }
            }
        }.apply {
            setAction(title, R.color.c_F74F4F)
        }.show()
    }

    /**
     * 标红旗
     */
    override fun markRedFlag(msgListModel: MessageListModel) {
        // Debug builds log the id; this has no effect on flagging.
        if (AppContext.isDebug()) {
            Log.d("threadMessageFragment", "msgListModel id ${msgListModel.id}")
        }

        // The result goes to the companion's onMarkRedFlagResult, which takes the fragment and
        // Resource as arguments rather than using this instance.
        fragment.getMailInfoViewModel().markMessageAsRedFlag(msgListModel, true).observe(fragment) {
            onMarkRedFlagResult(fragment, it)
        }
    }

    /**
     * 取消红旗
     */
    override fun cancelRedFlag(msgListModel: MessageListModel) {
        // Same view model call as markRedFlag but with false, handled by onCancelRedFlagResult.
        fragment.getMailInfoViewModel().markMessageAsRedFlag(msgListModel, false).observe(fragment) {
            onCancelRedFlagResult(fragment, it)
        }
    }

    /**
     * 标为稍后处理
     * [isDefer] 是否延期
     */
    override fun markDefer(messageListModel: MessageListModel, isDefer: Boolean) {
        // The messageListModel argument is not used; both branches act on
        // fragment.messageWithAttachment's message. With isDefer true, markAsDefer is called at
        // once with false, false and no date string.
        if (isDefer) {
            fragment.messageWithAttachment?.message?.let {
                fragment.pageMsgOperation?.markAsDefer(it.asDomainModel(), false, false, null)
            }
        } else {
            // Otherwise a time picker opens, given nowMillis() plus 4 * 60 * 1000 = 240,000 ms
            // (four minutes) and the current message, which may be null here.
            val pickerDialog = LaterTimePickerSheetDialog(
                fragment.requireContext(),
                nowMillis() + 4 * 60 * 1000,
                fragment.messageWithAttachment?.message?.asDomainModel()
            )
            pickerDialog.show(object : LaterTimePickerSheetDialog.TimerPickerCallBack {
                override fun onTimeSelected(date: Date?, dateString: String?, needNotify: Boolean?) {
                    fragment.messageWithAttachment?.message?.let {
                        // Only a selected time leads to markAsDefer with true, the notify flag
                        // (null counts as false) and the picked date string; cancelling does
                        // nothing.
                        fragment.pageMsgOperation?.markAsDefer(it.asDomainModel(), true, needNotify == true, dateString)
                    }
                }

                override fun onCancel() {
                }
            })
        }
    }

    /**
     * 翻译
     */
    override fun translate(event: TranslateEvent) {
        // Translation is handled entirely by the fragment; TranslateRetryAction calls the same
        // handleTranslate.
        fragment.handleTranslate(event)
    }

    /**
     * 回复
     */
    override fun reply(mailId: String, quickContent: String) {
        // Each reply variant passes the fragment's current message rather than looking one up by
        // mailId, and does nothing if that message or pageMsgOperation is null.
        fragment.messageWithAttachment?.message?.let {
            fragment.pageMsgOperation?.reply(mailId, quickContent, it)
        }
    }

    override fun replyAll(mailId: String, quickContent: String) {
        fragment.messageWithAttachment?.message?.let {
            fragment.pageMsgOperation?.replyAll(mailId, quickContent, it)
        }
    }

    override fun replyWithAttachment(mailId: String, quickContent: String) {
        fragment.messageWithAttachment?.message?.let {
            fragment.pageMsgOperation?.replyWithAttachment(mailId, quickContent, it)
        }
    }

    override fun replyAllWithAttachment(mailId: String, quickContent: String) {
        fragment.messageWithAttachment?.message?.let {
            fragment.pageMsgOperation?.replyAllWithAttachment(mailId, quickContent, it)
        }
    }

    /**
     * The message argument is ignored in favour of the fragment's message; a null attachment list
     * is passed on as empty.
     */
    override fun forward(message: MessageUiModel, attachments: List<MailAttachment>?) {
        fragment.messageWithAttachment?.message?.let {
            fragment.pageMsgOperation?.forward(it, attachments ?: emptyList())
        }
    }

    override fun forwardAsAttachment(message: MessageUiModel, attachments: List<MailAttachment>?) {
        fragment.messageWithAttachment?.message?.let {
            fragment.pageMsgOperation?.forwardAsAttachment(it, attachments ?: emptyList())
        }
    }

    override fun rewrite(mailId: String, showOneRcpt: Boolean) {
        fragment.pageMsgOperation?.rewrite(mailId, showOneRcpt)
    }

    override fun shareToSession(message: MessageUiModel) {
        // The share target comes from ARouter's navigation lookup for ITeamService; a null tid is
        // sent as an empty string.
        EventTracker.trackEvent("click_shareMail")
        ARouter.getInstance()
        val iTeamService = ARouter.getInstance().navigation(ITeamService::class.java) as ITeamService
        iTeamService.shareMailToTeam(
            fragment.requireContext(), message.id, message.tid ?: ""
        )
    }

    /**
     * 选择解码
     */
    override fun chooseCharset(mailId: String) {
        fragment.showChooseCharsetDialog(mailId)
    }

    override fun move(message: MessageListModel) {
    }

    companion object {

        /**
         * Helpers taking the fragment explicitly. Only a successful Resource acts: success toast,
         * cached list model flag set, then the red-flag event posted with fragment.mailId rather
         * than any list model id.
         */
        fun onMarkRedFlagResult(fragment: ThreadMessageFragment, resource: Resource<*>) {
            if (resource.isSuccess()) {
                val redMarked = fragment.getString(R.string.mail__message_action_mark_as_red_flag)
                showSuccessInfo(redMarked)
                fragment.currentListMessageInfo?.setRedFlag(true)
                MailEventPoster.SingleInThread.postRedFlagEvent(
                    fragment.parentConvID,
                    fragment.mailId
                )
            }
        }

        /**
         * Mirror of onMarkRedFlagResult: clears the cached flag and posts the un-flag event; a
         * failed Resource is ignored.
         */
        fun onCancelRedFlagResult(fragment: ThreadMessageFragment, resource: Resource<*>) {
            if (resource.isSuccess()) {
                val cancelRedFlag =
                    fragment.getString(R.string.mail__message_action_cancel_mark_red_flag)
                showSuccessInfo(cancelRedFlag)
                fragment.currentListMessageInfo?.setRedFlag(false)
                MailEventPoster.SingleInThread.postUnRedFlagEvent(
                    fragment.parentConvID,
                    fragment.mailId
                )
            }
        }
    }
}
