/*
 * Adds a changed quick-comment option to a message's stored emoji-reply record, unless an entry
 * with the same reply type and sender already exists. If there is no stored record, nothing is
 * written.
 */
package com.netease.android.flamingo.im.viewmodel

import com.netease.nimlib.sdk.msg.model.QuickCommentOption

suspend fun updateEmojiReplyInDb(
    model: ChatViewModel,
    msgId: String,
    changedOpt: QuickCommentOption,
) {
    val localOpt = model.imDatabase.imDao().queryEmojiReplyByMsgId(msgId)
    localOpt?.let { opt ->
        val userOptSet = opt.replyData.quickCommentList

        var index = -1
        userOptSet.forEachIndexed { i, userOpt ->
            if (userOpt.replyType == changedOpt.replyType
                && userOpt.fromAccount == changedOpt.fromAccount
            ) {
                // 找到了完全相同的回执，说明是数据已同步
                index = i
            }
        }
        if (index < 0) {
            // 完全没有本条回执信息
            userOptSet.add(changedOpt)
            // Writes the whole record back after the in-memory append.
            model.imDatabase.imDao().insertEmojiReply(opt)
        }
    }
}
