/*
 * Publishes the outcome of adding an emoji reply to a LiveData: true on success, the error code on
 * failure, and the throwable on an exception. Only on success does it ask the view model for the
 * push, and only if the message was sent by someone else.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.contact.im.IMContactManager
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.LiveDataResult
import com.netease.nimlib.sdk.RequestCallback

class AddEmojiReplyCallback(
    private val liveData: MutableLiveData<LiveDataResult<Boolean>>,
    private val item: ChatMsgItem,
    private val viewModel: ChatViewModel,
    private val emojiId: Long
) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        liveData.value = LiveDataResult(data = true)
        // 触发给消息发送者的回执推送
        if (!IMContactManager.isMe(item.imMessage.fromAccount)) {
            viewModel.callSendEmjReplyPush(item, emojiId)
        }
    }

    override fun onFailed(code: Int) {
        liveData.value = LiveDataResult(code = code)
    }

    override fun onException(exception: Throwable) {
        liveData.value = LiveDataResult(error = exception)
    }
}
