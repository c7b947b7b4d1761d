/*
 * Sends the first thread message's id and the top flag to stickTop, using an empty id when there
 * are no thread messages.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.flamingo.mail.data.model.MessageListModel

suspend fun MailInfoViewModel.markMessageTopStickTop(
    messageListModel: MessageListModel,
    top: Boolean
) = singleMailOpRepository.stickTop(listOf(messageListModel.threadMessages?.firstOrNull()?.id ?: ""), top)
