/*
 * Helpers that decide whether a mail list item is a thread and expand thread items into the ids of
 * their messages.
 */
package com.netease.android.flamingo.mail.message.receivermessage

import com.netease.android.flamingo.common.account.AccountManager
import com.netease.android.flamingo.common.account.SettingHelper
import com.netease.android.flamingo.mail.data.model.MessageListModel

/**
 * 不生成会话消息的文件夹
 */
private val excludeThreadFolds = listOf(
    3,
    2,
    4,
    19,
    17,
    5,
    -9,
    7,
    18,
)

fun List<MessageListModel>.fetchMailIDList(): List<String> {
    val mailIDList = mutableListOf<String>()
    for (item in this) {
        mailIDList.addAll(item.fetchThreadIds())
    }
    return mailIDList
}

fun MessageListModel.fetchThreadIds(): List<String> {
    // A thread item, meaning two or more messages, yields its members' ids instead of its own; a
    // null thread list yields none.
    val ids = arrayListOf(id)
    if (isThreadsMsg(this)) {
        ids.clear()
        ids.addAll(threadMessages?.map { it.id } ?: emptyList())
    }
    return ids
}

fun MessageListModel.isThreadMessage(): Boolean {
    // A null convId maps to -1, so it fails the positive check and falls back to the message
    // count.
    return if (!AccountManager.isCoreMailAccount()
        && SettingHelper.isAggregated()
        && (convId ?: -1L) > 0
    ) {
        true
    } else {
        threadMessageCount >= 2
    }
}

fun Int.canShowThreadMsg(): Boolean {
    return !excludeThreadFolds.contains(this)
}

fun isThreadsMsg(message: MessageListModel): Boolean {
    return message.threadMessageCount >= 2
}
