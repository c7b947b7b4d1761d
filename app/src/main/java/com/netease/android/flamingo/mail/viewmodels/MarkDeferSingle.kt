/*
 * Sets or clears defer on single mails by taking ids from the selected list through
 * fetchMailIDList and sending them to the single-mail repository.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

internal suspend fun MailInfoViewModel.markDeferSingle(
    mailList: List<MessageListModel>,
    isDefer: Boolean,
    isDeferNotice: Boolean,
    deferTime: String?
): Resource<Boolean> {
    // The notice flag and optional time go through unchanged, and so does the repository's
    // Resource.
    return singleMailOpRepository.markDefer(mailList.fetchMailIDList(), isDefer, isDeferNotice, deferTime)
}
