package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.model.MessageListModel

// Conversation ids are sent through the single-mail repository.
suspend fun MailInfoViewModel.moveMessageListModelConvIds(
    messageListModels: List<MessageListModel>,
    willFid: Int
) = singleMailOpRepository.move(messageListModels.map { it.convId.toString() }, willFid)
