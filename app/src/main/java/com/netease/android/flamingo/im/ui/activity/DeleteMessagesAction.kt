/*
 * Runs as a callback: records the uuid of every selected message with SessionHelper as deleted,
 * then asks the reply-detail activity to delete all of those messages in one call with the flag
 * true.
 */
package com.netease.android.flamingo.im.ui.activity

import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.utils.SessionHelper

class DeleteMessagesAction(
    private val chatMsgItems: List<ChatMsgItem>,
    private val activity: ReplyDetailActivity
) : () -> Unit {
    override fun invoke() {
        chatMsgItems.forEach { item ->
            SessionHelper.recordDeleteMsg(item.imMessage.uuid)
        }
        activity.deleteMessages(chatMsgItems.map { it.imMessage }, true)
    }
}
