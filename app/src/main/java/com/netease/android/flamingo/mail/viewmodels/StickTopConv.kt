/*
 * Pins or unpins one conversation through the conversation repository's stickTop.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel

internal suspend fun MailInfoViewModel.stickTopConv(
    messageListModel: MessageListModel,
    top: Boolean
): Resource<Boolean> {
    // The conversation id is turned into a string and wrapped in a one-element list.
    return convMailOpRepository.stickTop(listOf(messageListModel.convId.toString()), top)
}
