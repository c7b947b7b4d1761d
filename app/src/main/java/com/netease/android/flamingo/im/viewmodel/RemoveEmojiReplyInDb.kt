/*
 * Deletes one matching emoji reply from a message's cached record and saves the record again
 * through insertEmojiReply.
 */
package com.netease.android.flamingo.im.viewmodel

internal suspend fun ChatViewModel.removeEmojiReplyInDb(
    msgId: String, emojiId: Long, fromAccount: String
) {
    val oldData = imDatabase.imDao().queryEmojiReplyByMsgId(msgId)
    if (oldData != null) {
        // Index of the last reply with this emoji from this account
        var index = -1
        oldData.replyData.quickCommentList.forEachIndexed { ix, data ->
            if (data.replyType == emojiId && data.fromAccount == fromAccount) {
                index = ix
            }
        }
        // Only one entry is removed even when there are duplicates. Replies (1,A), (2,A), (1,A)
        // for emoji 1 and account A give index 2. No match, or no stored record, writes nothing.
        if (index >= 0) {
            oldData.replyData.quickCommentList.removeAt(index)
            imDatabase.imDao().insertEmojiReply(oldData)
        }
    }
}
