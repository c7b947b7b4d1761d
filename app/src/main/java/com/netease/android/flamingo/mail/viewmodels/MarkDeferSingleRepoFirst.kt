/*
 * Sets or clears defer on single mails by passing ids from fetchMailIDList, the defer and notice
 * flags and the optional time to the single-mail repository.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

internal suspend fun MailInfoViewModel.markDeferSingleRepoFirst(
    mailList: List<MessageListModel>,
    isDefer: Boolean,
    isDeferNotice: Boolean,
    deferTime: String?
): Resource<Boolean> {
    // The repository's Resource result is returned as it comes.
    return singleMailOpRepository.markDefer(mailList.fetchMailIDList(), isDefer, isDeferNotice, deferTime)
}
