/*
 * Loads cached emoji replies for the given message ids from the local database on the IO
 * dispatcher. It merges them into the items through updateEmojiReplyResults, whose return value is
 * discarded here, then publishes the original items list.
 */
package com.netease.android.flamingo.im.viewmodel

import androidx.lifecycle.MutableLiveData
import com.netease.android.flamingo.im.bean.ChatMsgItem
import com.netease.android.flamingo.im.bean.LiveDataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.runQueryEmojiReplyFromDB(
    liveData: MutableLiveData<LiveDataResult<List<ChatMsgItem>>>,
    items: List<ChatMsgItem>,
    ids: List<String>
) {
    withContext(Dispatchers.IO) {
        val dbEntities = imDatabase.imDao().queryEmojiReplyByMsgId(ids)
        // A null query result stays null rather than becoming an empty list.
        val dbResults = dbEntities?.mapTo(arrayListOf()) { it.replyData }
        updateEmojiReplyResults(dbResults, items)
    }
    liveData.value = LiveDataResult(data = items)
}
