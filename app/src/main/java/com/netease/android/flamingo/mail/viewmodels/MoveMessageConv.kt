/*
 * Moves the messages to toFolderId through the conversation repository, using the ids that
 * fetchMailIDList builds from the list.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

suspend fun MailInfoViewModel.moveMessageConv(msgList: List<MessageListModel>, toFolderId: Int) =
    convMailOpRepository.move(msgList.fetchMailIDList(), toFolderId)
