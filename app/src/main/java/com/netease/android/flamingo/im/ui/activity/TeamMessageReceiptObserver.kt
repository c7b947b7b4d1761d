/*
 * Listens for team read receipts and, 200 ms later, applies each one to the reply-detail list.
 * Each receipt's message is looked up in the adapter by id. When ChatAitHelper.hasAitSomebody(...,
 * true) is true for that message, the new reader is cached in MessageAckDetailViewModel and the
 * row is refreshed with the MY_AT_READ_UPDATE payload. Receipts for other messages change nothing.
 */
package com.netease.android.flamingo.im.ui.activity

import com.netease.android.flamingo.im.adapter.ChatListAdapter
import com.netease.android.flamingo.im.listener.NimObserver
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.viewmodel.MessageAckDetailViewModel
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt

class TeamMessageReceiptObserver(private val activity: ReplyDetailActivity) :
    NimObserver<List<TeamMessageReceipt>> {

    override fun onEvent(teamMessageReceipts: List<TeamMessageReceipt>?) {
        // Null or empty batches are dropped before anything is posted.
        if (teamMessageReceipts.isNullOrEmpty()) return
        dispatchReceipts(activity, teamMessageReceipts)
    }

    companion object {

        @JvmStatic
        fun dispatchReceipts(
            activity: ReplyDetailActivity,
            teamMessageReceipts: List<TeamMessageReceipt>
        ) {
            // Posted on the RecyclerView, so the work runs on the main thread after 200 ms rather
            // than inside the SDK callback.
            activity.binding.rv.postDelayed({
                applyReceipts(teamMessageReceipts, activity)
            }, 200)
        }

        private fun applyReceipts(
            teamMessageReceipts: List<TeamMessageReceipt>,
            activity: ReplyDetailActivity
        ) {
            teamMessageReceipts.forEach { item ->
                val pos = activity.adapter.getTotalPosition(item.msgId)
                // A negative position means the message is not in the list, and that receipt is
                // skipped.
                if (pos >= 0) {
                    val chatMsgItem = activity.adapter.getDataByTotalPos(pos)
                    if (chatMsgItem?.imMessage == null) return@forEach
                    val receiptMsg = chatMsgItem.imMessage
                    val isAitMe =
                        ChatAitHelper.hasAitSomebody(chatMsgItem.imMessage, true)
                    if (isAitMe) {
                        MessageAckDetailViewModel.saveToCache(receiptMsg, listOf(item.newReaderAccount))
                        // 刷新@我消息的已读回执显示
                        ChatListAdapter.PayloadKey.MY_AT_READ_UPDATE.value = listOf(item.newReaderAccount)
                        activity.adapter.notifyItemChanged(
                            pos,
                            ChatListAdapter.PayloadKey.MY_AT_READ_UPDATE
                        )
                    }
                }
            }
        }
    }
}
