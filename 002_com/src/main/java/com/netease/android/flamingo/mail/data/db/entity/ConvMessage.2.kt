package com.netease.android.flamingo.mail.data.db.entity

import com.netease.android.flamingo.mail.data.model.Flag
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * Maps a conversation row to the list model. label1 is always empty, threadId is always null, and
 * a missing thread count becomes 0.
 */
fun ConvMessage.asDomainModel(): MessageListModel {
    return MessageListModel(
        fid = folderId,
        label = Flag(isRead = isRead),
        from = from,
        id = mailId,
        label0 = label0,
        label1 = "",
        md = modifiedDate,
        rcv = receivedDate,
        sent = sentDate,
        subject = subject,
        to = to,
        summary = summary,
        threadMessageCount = threadMessageCount ?: 0,
        threadId = null,
        convId = convId,
        convFids = convFids
    )
}

fun List<ConvMessage>.asDomainModelList(): List<MessageListModel> {
    return map { it.asDomainModel() }
}
