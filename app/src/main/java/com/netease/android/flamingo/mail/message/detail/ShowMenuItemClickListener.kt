/*
 * Handles taps on the mail detail "more" menu. It matches the tapped entry against menu resource
 * ids, runs the matching mail operation through the fragment's messageOperation, and logs a
 * tracking event for that action. Each operation gets only this listener's mailId, wrapped in a
 * one-element list where the operation takes several ids. Recall opens a confirm dialog whose
 * confirm handler holds this listener.
 */
package com.netease.android.flamingo.mail.message.detail

import com.netease.android.flamingo.common.dialog.MenuItem
import com.netease.android.flamingo.common.dialog.OnItemClickListener
import com.netease.android.flamingo.common.dialog.SiriusActionBottomDialog
import com.netease.android.flamingo.common.track.EventTracker
import com.netease.android.flamingo.mail.R

/**
 * MenuItem 点击回调
 */
class ShowMenuItemClickListener(private val fragment: MessageDetailFragment, private val mailId: String) : OnItemClickListener {
    override fun onItemClick(position: Int, itemData: MenuItem) {
        // The position argument is compared with R.id values, so menu items must report their
        // resource id as the position.
        when (position) {
            R.id.mark_as_unread -> {// 标记已读、未读
                // Toggles the state: with isRead true it passes false and marks the mail unread,
                // and with isRead false it marks it read.
                fragment.messageOperation.markReadStatus(listOf(mailId), !fragment.isRead)
                // The event name is chosen from fragment.isRead as read after the mark call, so it
                // depends on when that flag changes.
                EventTracker.trackEvent(if (fragment.isRead) "click_set_read_more_read" else "click_cancel_read_more_read")
            }
            R.id.mark_as_red_flag -> {//标记、取消 红旗
                // The event is logged before the flag call, so its name reflects the flag state
                // before the toggle.
                EventTracker.trackEvent(
                    if (fragment.isRedFlag) "click_cancel_flag_more_read" else "click_set_flag_more_read",
                    mapOf("category" to fragment.fetchAttachemntDotCat())
                )
                // Passes the negation of the current flag, so a flagged mail is unflagged and an
                // unflagged one is flagged.
                fragment.messageOperation.markAsRedFlag(listOf(mailId), !fragment.isRedFlag)
            }
            // This entry is matched on purpose so a tap on it does nothing.
            R.id.close_notification -> {// 通知开关，不做处理
            }
            R.id.forward -> { // 转发
                // Forward and reply pass the attachments of the currently loaded message, so
                // messageWithAttachment must already be set.
                fragment.messageOperation.forward(mailId, fragment.messageWithAttachment.attachments)
                EventTracker.trackEvent("click_forward_more_read")
            }
            R.id.menu_reply -> {// 回复
                fragment.messageOperation.reply(mailId, null, fragment.messageWithAttachment.attachments)
                EventTracker.trackEvent("click_reply_more_read")
            }
            R.id.reply_all -> {// 回复全部
                fragment.messageOperation.replyAll(mailId)
                EventTracker.trackEvent("click_reply_all_more_read")
            }
            // Plain delete and permanent delete share one path: both only open the confirm dialog
            // and log the same event.
            R.id.delete_forever, R.id.delete -> { // 删除，彻底删除
                fragment.messageOperation.showDeleteConfirmDialog(listOf(mailId))
                EventTracker.trackEvent("click_delect_more_read")
            }
            R.id.move -> {// 移动邮件
                fragment.messageOperation.showMoveMessageDialog(listOf(mailId))
                EventTracker.trackEvent("click_move_more_read")
            }
            R.id.rewrite -> {// 重新编辑
                fragment.messageOperation.rewrite(mailId)
                EventTracker.trackEvent("click_set_edit_again_more_read")
            }
            R.id.recall_msg -> {// 撤回邮件
                // RecallDialogCancel is passed as an object, while the confirm handler gets this
                // listener so it can act for the same mail.
                val resultDialog = SiriusActionBottomDialog(fragment.requireContext(), RecallDialogCancel, RecallDialogConfirm(this))
                resultDialog.setTitleText("撤回成功后，对方将只能看到主题，并得到已被撤回的提示。")
                resultDialog.setAction("撤回邮件", R.color.c_F74F4F)
                resultDialog.setTitleColor(R.color.c_7D8085_60)
                resultDialog.setTitleSize(14f)
                resultDialog.show()
                EventTracker.trackEvent("click_withdraw_sendmail")
            }
            R.id.recall_msg_state -> { // 撤回结果
                // forceUseNetwork = true makes the recall result come from the server instead of a
                // cached status.
                fragment.fetchReadStatus(forceUseNetwork = true, callback = ShowMenuRecallStateCallback(this))
                EventTracker.trackEvent("click_check_result_withdraw")
            }
        }
    }
}
