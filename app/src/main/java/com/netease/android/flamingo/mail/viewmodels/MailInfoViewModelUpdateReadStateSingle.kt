package com.netease.android.flamingo.mail.viewmodels

import android.util.Log
import com.netease.android.core.AppContext
import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * 单封邮件标记阅读状态
 * @param msgList MessageListModel 列表
 */
suspend fun MailInfoViewModel.updateReadStateSingle(
    msgList: List<MessageListModel>,
    readState: Boolean
): Resource<Boolean> {
    if (AppContext.isDebug)
        Log.d("MailInfoViewModel", "标记单封阅读状态")
    // Uses each message's own id, not convId; an empty list still reaches the repository as an
    // empty id list.
    val ids = msgList.map { it.id }
    return singleMailOpRepository.markReadStatus(
        ids,
        isRead = readState,
        notifyRefreshFolder = true
    )
}
