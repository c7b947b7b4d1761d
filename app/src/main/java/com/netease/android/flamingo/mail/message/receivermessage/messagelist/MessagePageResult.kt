/*
 * Carries one paged load outcome: its ListLoadState, an optional message, the loaded messages and
 * a thread-building state that defaults to NONE.
 */
package com.netease.android.flamingo.mail.message.receivermessage.messagelist

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.viewmodels.ListLoadState

class MessagePageResult(
    val loadState: ListLoadState,
    val msg: String?,
    val data: List<MessageListModel>,
    val threadBuildingState: PageListViewModel.ThreadBuildingState = PageListViewModel.ThreadBuildingState.NONE
)
