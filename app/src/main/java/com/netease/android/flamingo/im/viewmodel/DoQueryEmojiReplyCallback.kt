/*
 * Handles one page of a paged quick-comment query. Replies from a successful page are added to the
 * shared replyList and saved to the database. Failures and exceptions are only logged. Every
 * outcome asks doQueryEmojiReply for the next page, so a bad page is skipped rather than ending
 * the run.
 */
package com.netease.android.flamingo.im.viewmodel

import android.util.Log
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QuickCommentOptionWrapper

class DoQueryEmojiReplyCallback(
    private val replyList: MutableList<QuickCommentOptionWrapper>,
    private val viewModel: ChatViewModel,
    private val messageList: List<IMMessage>,
    private val start: Int,
    private val onFinish: (List<QuickCommentOptionWrapper>) -> Unit,
) : RequestCallback<List<QuickCommentOptionWrapper>> {
    override fun onException(exception: Throwable) {
        Log.e("CHAT_PAGE", "public queryQuickComment onException, exception: ${exception.message}")
        nextRound()
    }

    override fun onFailed(code: Int) {
        Log.e("CHAT_PAGE", "public queryQuickComment onFailed, code: $code")
        nextRound()
    }

    override fun onSuccess(res: List<QuickCommentOptionWrapper>?) {
        res?.let {
            replyList.addAll(it)
            viewModel.saveEmojiReplyDataToDB(it)
        }
        nextRound()
    }

    /**
     * The start offset moves by 20 each round, so 0 becomes 20 and then 40; this class never calls
     * onFinish itself.
     */
    private fun nextRound() {
        viewModel.doQueryEmojiReply(
            messageList = messageList,
            start = start + 20,
            replyList = replyList,
            onFinish = onFinish
        )
    }
}
