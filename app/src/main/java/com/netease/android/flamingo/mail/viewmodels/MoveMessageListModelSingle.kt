/*
 * Moves to willFid through the single-mail repository, sending each model's id unchanged.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.model.MessageListModel

suspend fun MailInfoViewModel.moveMessageListModelSingle(
    messageListModels: List<MessageListModel>,
    willFid: Int
) = singleMailOpRepository.move(messageListModels.map { it.id }, willFid)
