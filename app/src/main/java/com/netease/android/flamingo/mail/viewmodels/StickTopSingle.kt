/*
 * Pins or unpins mail through the single-mail repository's stickTop, using the thread ids that
 * fetchThreadIds takes from one message.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchThreadIds

internal suspend fun MailInfoViewModel.stickTopSingle(
    messageListModel: MessageListModel,
    top: Boolean
): Resource<Boolean> {
    // The top flag and the repository's Resource result pass through unchanged.
    return singleMailOpRepository.stickTop(messageListModel.fetchThreadIds(), top)
}
