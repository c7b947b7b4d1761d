/*
 * Factory methods that pair each ListLoadState with its payload. Success and not-full results
 * carry data with an empty message, while empty and error results carry an empty list. All eight
 * leave threadBuildingState at NONE.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.viewmodels.ListLoadState

object PageObtain {
    /**
     * Refresh-empty keeps the caller's message; loadMoreEmpty takes none and uses an empty string.
     */
    fun refreshEmpty(msg: String): MessagePageResult {
        return MessagePageResult(ListLoadState.RefreshEmpty, msg, listOf())
    }

    fun refreshSuccess(data: List<MessageListModel>): MessagePageResult {
        return MessagePageResult(ListLoadState.RefreshSuccess, "", data)
    }

    fun refreshNotFull(data: List<MessageListModel>): MessagePageResult {
        return MessagePageResult(ListLoadState.RefreshNotFull, "", data)
    }

    fun refreshError(msg: String): MessagePageResult {
        return MessagePageResult(ListLoadState.RefreshError, msg, listOf())
    }

    fun loadMoreEmpty(): MessagePageResult {
        return MessagePageResult(ListLoadState.LoadMoreEmpty, "", listOf())
    }

    fun loadMoreSuccess(data: List<MessageListModel>): MessagePageResult {
        return MessagePageResult(ListLoadState.LoadMoreSuccess, "", data)
    }

    /**
     * Despite its name, this returns the LoadMoreNotFull state.
     */
    fun loadNotFull(data: List<MessageListModel>): MessagePageResult {
        return MessagePageResult(ListLoadState.LoadMoreNotFull, "", data)
    }

    fun loadMoreError(msg: String): MessagePageResult {
        return MessagePageResult(ListLoadState.LoadMoreError, msg, listOf())
    }
}
