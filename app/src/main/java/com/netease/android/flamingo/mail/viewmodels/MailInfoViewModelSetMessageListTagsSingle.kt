/*
 * Applies tags to individual mails by collecting mail ids from the messages and passing them with
 * the tags to the single-mail repository, returning its Resource.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

suspend fun MailInfoViewModel.setMessageListTagsSingle(
    messageList: List<MessageListModel>,
    tags: List<String>
): Resource<Boolean> {
    val ids = messageList.fetchMailIDList()
    return singleMailOpRepository.makeTag(ids, tags)
}
