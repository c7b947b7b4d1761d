/*
 * Moves to toFolderId through the single-mail repository, with ids from fetchMailIDList rather
 * than each model's id field.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

suspend fun MailInfoViewModel.moveMessageSingle(msgList: List<MessageListModel>, toFolderId: Int) =
    singleMailOpRepository.move(msgList.fetchMailIDList(), toFolderId)
