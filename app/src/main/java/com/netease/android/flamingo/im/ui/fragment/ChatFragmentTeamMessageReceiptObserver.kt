/*
 * Refreshes chat rows when team read receipts arrive. onEvent drops null or empty lists and defers
 * the rest 200 ms on the message list view. applyReceipts finds each receipt's message in the
 * adapter and redraws its status; if that message mentions someone, it also caches the new reader
 * and sends a read update payload.
 */
package com.netease.android.flamingo.im.ui.fragment

import com.netease.android.flamingo.im.adapter.ChatListAdapter
import com.netease.android.flamingo.im.listener.NimObserver
import com.netease.android.flamingo.im.uikit.business.ait.helper.ChatAitHelper
import com.netease.android.flamingo.im.viewmodel.MessageAckDetailViewModel
import com.netease.nimlib.sdk.team.model.TeamMessageReceipt

internal class ChatFragmentTeamMessageReceiptObserver(
    private val chatFragment: ChatFragment
) : NimObserver<List<TeamMessageReceipt>?> {

    companion object {

        private fun applyReceipts(
            list: List<TeamMessageReceipt>,
            chatFragment: ChatFragment
        ) {
            list.forEach { elem ->
                val totalPosition = chatFragment.adapter.getTotalPosition(elem.msgId)
                // A negative position means the message is not in the adapter, so that receipt is
                // skipped.
                if (totalPosition >= 0) {
                    // The STATUS payload asks the adapter for a partial rebind of this row.
                    chatFragment.adapter.notifyItemChanged(totalPosition, ChatListAdapter.PayloadKey.STATUS)
                    val itemAtTotalPosition = chatFragment.adapter.getDataByTotalPos(totalPosition)
                    val imMessageOfCurrElem = itemAtTotalPosition?.imMessage
                    if (imMessageOfCurrElem != null
                        && ChatAitHelper.hasAitSomebody(imMessageOfCurrElem, true)){
                        // 更新缓存
                        MessageAckDetailViewModel.saveToCache(imMessageOfCurrElem, listOf(elem.newReaderAccount))
                        // Sets the MY_AT_READ_UPDATE payload's value in place to the single new
                        // reader before passing it, so the row gets this receipt's account.
                        chatFragment.adapter.notifyItemChanged(totalPosition, ChatListAdapter.PayloadKey.MY_AT_READ_UPDATE.also { payload ->
                            payload.value = listOf(elem.newReaderAccount)
                        })
                    }
                }
            }
        }
    }

    override fun onEvent(teamMessageReceipts: List<TeamMessageReceipt>?) {
        if (teamMessageReceipts.isNullOrEmpty()) {
            return
        }
        // Posted to the list view, so applyReceipts runs on the main thread 200 ms later.
        chatFragment.binding.rvMsgList.postDelayed({ applyReceipts(teamMessageReceipts, chatFragment) }, 200)
    }
}
