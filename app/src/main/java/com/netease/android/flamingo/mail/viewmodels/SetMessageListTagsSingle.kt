/*
 * Passes the given tags to the single-mail repository's makeTag, identifying the messages by the
 * ids that fetchMailIDList returns.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

suspend fun MailInfoViewModel.setMessageListTagsLegacy(
    messageList: List<MessageListModel>,
    tags: List<String>
) = singleMailOpRepository.makeTag(messageList.fetchMailIDList(), tags)
