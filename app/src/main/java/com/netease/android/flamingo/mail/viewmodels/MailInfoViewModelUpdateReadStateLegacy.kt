package com.netease.android.flamingo.mail.viewmodels

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

/**
 * 老版聚合系接口
 * @param msgList MessageListModel 列表
 */
suspend fun MailInfoViewModel.updateReadStateLegacy(
    msgList: List<MessageListModel>,
    readState: Boolean
): Resource<Boolean> {
    if (AppContext.isDebug)
        Log.d("MailInfoViewModel", "标记corp聚合（旧聚合）阅读状态")
    // Same id source as setMessageListTagsSingle.
    val ids = msgList.fetchMailIDList()
    // Legacy conversations go through singleMailOpRepository with isConversation set, whereas
    // updateReadStateConv uses convMailOpRepository.
    return singleMailOpRepository.markReadStatus(
        ids,
        isRead = readState,
        notifyRefreshFolder = true
    )
}
