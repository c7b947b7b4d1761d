/*
 * Passes the fetchMailIDList ids and willFid to the conversation repository's move, which matches
 * moveMessageConv except for parameter names.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

suspend fun MailInfoViewModel.moveMessageListModelConv(
    messageListModels: List<MessageListModel>,
    willFid: Int
) = convMailOpRepository.move(messageListModels.fetchMailIDList(), willFid)
