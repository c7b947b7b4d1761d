/*
 * Function object handed to an emoji quick-comment query. When the options arrive, it has the view
 * model merge them into the given chat items and sets the returned list on the LiveData.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper

internal class QueryEmojiReplyCallback(
    val liveData: MutableLiveData<List<ChatMsgItem>?>,
    val viewModel: ChatViewModel,
    val items: List<ChatMsgItem>
) : (List<QuickCommentOptionWrapper>) -> Unit {
    override fun invoke(res: List<QuickCommentOptionWrapper>) {
        liveData.value = viewModel.updateEmojiReplyResults(res, items)
    }
}
