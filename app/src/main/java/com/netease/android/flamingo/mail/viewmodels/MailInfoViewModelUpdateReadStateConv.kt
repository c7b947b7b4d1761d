package com.netease.android.flamingo.mail.viewmodels

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * 新版聚合系接口
 * @param msgList MessageListModel 列表
 */
suspend fun MailInfoViewModel.updateReadStateConv(
    msgList: List<MessageListModel>,
    readState: Boolean
): Resource<Boolean> {
    if (AppContext.isDebug)
        Log.d("MailInfoViewModel", "标记hMail聚合（改造后）阅读状态")

    // Messages of one conversation give the same convId string, and map keeps such repeats.
    val ids = msgList.map { it.convId.toString() }

    // Sent to convMailOpRepository, unlike the other read-state variants.
    return convMailOpRepository.markReadStatus(
        ids,
        isRead = readState,
        notifyRefreshFolder = true
    )
}
