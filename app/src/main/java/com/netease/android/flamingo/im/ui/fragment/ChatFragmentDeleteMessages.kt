/*
 * Callable delete action: records each message uuid with SessionHelper.recordDeleteMsg, has
 * ChatFragment delete those messages with the flag true, then runs onConfirm if one was given.
 */
package com.netease.android.flamingo.im.ui.fragment

import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.utils.SessionHelper

internal class ChatFragmentDeleteMessages(
    private val chatMsgItems: List<ChatMsgItem>,
    private val chatFragment: ChatFragment,
    private val onConfirm: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        chatMsgItems.forEach { SessionHelper.recordDeleteMsg(it.imMessage.uuid) }
        chatFragment.deleteMessages(chatMsgItems.map { it.imMessage }, true)
        onConfirm?.invoke()
    }

}
