package com.netease.android.flamingo.mail.data.model

import com.netease.android.core.util.EasyJson
import com.netease.android.flamingo.common.model.MailAddress
import com.netease.android.flamingo.mail.data.db.entity.ConvMessage
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModel
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithTags
import com.netease.android.flamingo.mail.data.db.entity.MessageDatabaseModelWithoutTagWithThreadID
import com.netease.android.flamingo.mail.data.db.entity.MessageWithOutThreadsId
import com.netease.android.flamingo.mail.data.db.entity.ThreadsMessage

/**
 * A null convId becomes 0L. Tags pass through a LinkedHashSet, so duplicates drop while first-seen
 * order stays; a null or empty tag gives an empty list.
 */
fun MessageListModel.asConvMessage() =
    ConvMessage(
        convId ?: 0L,
        id,
        fid,
        convFids,
        from,
        to,
        summary,
        subject,
        label0,
        threadMessageCount,
        flags.read,
        sentDate,
        receivedDate,
        modifiedDate,
        LinkedHashSet<String>().apply {
            tag?.run {
                if (isNotEmpty()) {
                    addAll(this)
                }
            }
        }.toList(),
    )

fun List<MessageListModel>.asConvMessageList() = map { it.asConvMessage() }

/**
 * threadId falls back to the message id when convId is null, so every message belongs to some
 * thread. Tags here keep duplicates.
 */
fun MessageListModel.asDatabaseModel() = MessageDatabaseModel(
    message = asDatabaseWithoutThreadsIdModel(),
    threadId = convId?.toString() ?: id,
    tags = mutableListOf<String>().apply {
        tag?.run {
            if (isNotEmpty()) {
                addAll(this)
            }
        }
    }
)

/**
 * The convId parameter shadows the model's own convId, so only the argument decides threadId.
 */
fun MessageListModel.asDatabaseModelWithoutTags(convId: Long?) =
    MessageDatabaseModelWithoutTagWithThreadID(
        message = asDatabaseWithoutThreadsIdModel(),
        threadId = convId?.toString() ?: id
    )

fun MessageListModel.asDatabaseWithTags() = MessageDatabaseModelWithTags(
    message = asDatabaseWithoutThreadsIdModel(),
    tags = mutableListOf<String>().apply {
        tag?.run {
            if (isNotEmpty()) {
                addAll(this)
            }
        }
    }
)

fun MessageListModel.asDatabaseWithoutThreadsIdModel() =
    MessageWithOutThreadsId(
        id = id,
        flags = label0,
        receivedDate = receivedDate,
        sentDate = sentDate,
        modifiedDate = modifiedDate,
        subject = subject,
        fid = fid,
        summary = summary,
        from = from?.run { listOf(this) },
        to = to?.run { listOf(this) },
        size = size ?: 0,
        read = flags.read,
        system = flags.system,
        replied = flags.replied,
        popRead = flags.popRead,
        deferHandle = flags.deferHandle,
        defer = defer,
        deferNotice = deferNotice,
        preferred = preferred,
        fromSearchStr = parseSearchStr(from?.run { listOf(this) }),
        toSearchStr = parseSearchStr(to?.run { listOf(this) }),
        composeExtra = composeExtra?.run { EasyJson.toJson(this) },
        suspicious_spam = flags.suspiciousSpam
    )

/**
 * Null input gives null. Each parsed address adds its display name, if any, then its address, all
 * joined by ", ". For example, two named addresses give four tokens: name1, addr1, name2, addr2.
 */
private fun parseSearchStr(list: List<String>?): String? {
    if (list == null) {
        return null
    }
    val searchTokens = mutableListOf<String>()
    val mailAddresses = MailAddress.parse(list)
    for (address in mailAddresses) {
        address.displayName?.let {
            searchTokens.add(it)
        }
        searchTokens.add(address.address)
    }
    return searchTokens.joinToString()
}

fun MessageListModel.asThreadsMessage(folderId: Int) = ThreadsMessage(
    folderId = folderId,
    id = id,
    flags = threadMessages?.run {
        if (isEmpty()) {
            label0
        } else {
            if (any { it.isRedFlag() }) {
                1
            } else {
                0
            }
        }
    } ?: label0,
    read = isRead(),
    threadId = convId?.toString() ?: id,
    sentDate = sentDate,
    tags = LinkedHashSet<String>().apply {
        tag?.run {
            if (isNotEmpty()) {
                addAll(this)
            }
        }
    }.toList(),
)

fun List<MessageListModel>.asThreadsMessageList(folderId: Int) = map { it.asThreadsMessage(folderId = folderId) }

/**
 * A null list stays null rather than becoming empty.
 */
fun List<MessageListModel>?.filterDeleteFold(): List<MessageListModel>? {
    // fid 4 is the deleted folder
    return this?.filter { it.fid != 4 }
}

fun List<MessageListModel>.asDatabaseModelWithoutTags(convId: Long?): MutableList<MessageDatabaseModelWithoutTagWithThreadID> {
    return map { it.asDatabaseModelWithoutTags(convId) } as MutableList<MessageDatabaseModelWithoutTagWithThreadID>
}

fun List<MessageListModel>.asDatabaseWithTags(): MutableList<MessageDatabaseModelWithTags> {
    return map { it.asDatabaseWithTags() } as MutableList<MessageDatabaseModelWithTags>
}
