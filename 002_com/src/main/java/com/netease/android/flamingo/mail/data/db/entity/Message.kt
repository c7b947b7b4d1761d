package com.netease.android.flamingo.mail.data.db.entity

import com.google.gson.reflect.TypeToken
import com.netease.android.core.extension.toLongSafely
import com.netease.android.core.log.Logger
import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.mail.data.model.Flag
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * Keeps only the first sender, and senderNick is always empty; to, cc and bcc are joined with ",
 * ", e.g. ["a", "b"] becomes "a, b".
 */
fun DbMessageList.asDomainModel(): MessageListModel {
    val msgMode = this
    val msg = MessageListModel(
        mid = msgMode.folderId,
        popMessage = Flag(popRead = msgMode.popRead, unread = msgMode.isRead, sysFlag = msgMode.system, replied = msgMode.replied, deferHandle = msgMode.deferHandle ?: false),
        sender = msgMode.from?.firstOrNull() ?: "",
        messageId = msgMode.id,
        tid = msgMode.tid,
        label0 = msgMode.label0,
        time = msgMode.modifiedDate,
        receiveDate = msgMode.receivedDate,
        sentDate = msgMode.sentDate,
        subject = msgMode.subject,
        to = msgMode.to?.joinToString(),
        summary = msgMode.summary,
        size = msgMode.size,
        serverID = msgMode.threadsId?.toLongSafely(),
        senderNick = "",
        resource = msgMode.preferred,
        labelSet = LinkedHashSet<String>().apply { addAll(msgMode.tagList ?: listOf()) },
        defer = msgMode.defer,
        deferNotice = msgMode.deferNotice,
    )
    msg.cc = msgMode.cc?.joinToString()
    msg.bcc = msgMode.bcc?.joinToString()
    // Bad composeExtra JSON is logged and becomes null so one row cannot fail the whole mapping.
    msg.composeExtra = try {
        EasyJson.gson(null).fromJson(
            msgMode.composeExtra,
            object : TypeToken<HashMap<String, Any>>() {}.type,
        )
    } catch (e: Exception) {
        Logger.d(e)
        null
    }
    return msg
}

/**
 * Same fields as asDomainModel except composeExtra, which is left unparsed; keep the two field
 * lists in step.
 */
fun DbMessageList.asDomainModelWithSearchKey(): MessageListModel {
    val msgMode = this
    val msg = MessageListModel(
        mid = msgMode.folderId,
        popMessage = Flag(popRead = msgMode.popRead, unread = msgMode.isRead, sysFlag = msgMode.system, replied = msgMode.replied, deferHandle = msgMode.deferHandle ?: false),
        sender = msgMode.from?.firstOrNull() ?: "",
        messageId = msgMode.id,
        tid = msgMode.tid,
        label0 = msgMode.label0,
        time = msgMode.modifiedDate,
        receiveDate = msgMode.receivedDate,
        sentDate = msgMode.sentDate,
        subject = msgMode.subject,
        to = msgMode.to?.joinToString(),
        summary = msgMode.summary,
        size = msgMode.size,
        serverID = msgMode.threadsId?.toLongSafely(),
        senderNick = "",
        resource = msgMode.preferred,
        labelSet = LinkedHashSet<String>().apply { addAll(msgMode.tagList ?: listOf()) },
        defer = msgMode.defer,
        deferNotice = msgMode.deferNotice,
    )
    msg.cc = msgMode.cc?.joinToString()
    msg.bcc = msgMode.bcc?.joinToString()
    return msg
}


fun List<DbMessageList>.asDomainModel(): List<MessageListModel> {
    return map {
        it.asDomainModel()
    }
}

fun DbMessageWithAttachment.asMessageListModel(): MessageListModel {
    return this.message.asDomainModel()
}

fun DbMessageWithAttachment.asMessageListModelWithSearchSummary(): MessageListModel {
    return this.message.asDomainModelWithSearchKey()
}

/**
 * Attachments are set after mapping, and a row with null attachments keeps attachments null.
 */
fun List<DbMessageWithAttachment>.asMessageListModel(): List<MessageListModel> {
    return map {
        it.asMessageListModel().apply {
            attachments = it.attachments?.asDomainModel()
        }
    }
}

fun List<DbMessageWithAttachment>.asMessageWithSummaryListModel(): List<MessageListModel> {
    return map {
        it.asMessageListModelWithSearchSummary().apply {
            attachments = it.attachments?.asDomainModel()
        }
    }
}


/**
 * Unlike the database mappers, replied is always false, to keeps only the first recipient, and cc,
 * bcc and composeExtra are not set.
 */
fun MessageUiModel.asDomainModel(): MessageListModel {
    val msg = this
    return MessageListModel(
        mid = msg.folderId,
        popMessage = Flag(popRead = msg.popRead, unread = msg.isRead, sysFlag = msg.system, replied = false, deferHandle = msg.isDefer == true),
        sender = msg.from?.firstOrNull() ?: "",
        messageId = msg.id,
        tid = msg.tid,
        label0 = msg.label0,
        resource = msg.preferred,
        time = msg.modifiedDate,
        receiveDate = msg.receivedDate,
        sentDate = msg.sentDate,
        size = msg.size,
        subject = msg.subject,
        to = msg.to?.firstOrNull(),
        summary = msg.summary,
        deferNotice = msg.deferNotice,
        serverID = msg.threadsId?.toLongSafely(),
        labelSet = LinkedHashSet<String>().apply { addAll(msg.tagList ?: listOf()) },
        defer = msg.defer,
        senderNick = "",
    )
}
