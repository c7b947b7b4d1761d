/*
 * Moves to toFolderId through the conversation repository, sending each model's convId converted
 * to a string.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.model.MessageListModel

suspend fun MailInfoViewModel.moveMessageConvIds(msgList: List<MessageListModel>, toFolderId: Int) =
    convMailOpRepository.move(msgList.map { it.convId.toString() }, toFolderId)
