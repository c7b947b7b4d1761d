/*
 * Applies tags per conversation by sending each message's convId to the conversation repository.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel

suspend fun MailInfoViewModel.setMessageListTagsConv(
    messageList: List<MessageListModel>,
    tags: List<String>
): Resource<Boolean> {
    // Keeps duplicates, so two messages from one conversation give the same id twice.
    val ids = messageList.map { it.convId.toString() }
    return convMailOpRepository.makeTag(ids, tags)
}
