/*
 * Sets or clears defer on whole conversations by sending each selected message's conversation id,
 * with the defer settings, to the conversation repository.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel

internal suspend fun MailInfoViewModel.markDeferConv(
    mailList: List<MessageListModel>,
    isDefer: Boolean,
    isDeferNotice: Boolean,
    deferTime: String?
): Resource<Boolean> {
    // One id string per message in list order; duplicates are kept and an empty list sends no ids.
    return convMailOpRepository.markDefer(
        mailList.map { it.convId.toString() },
        isDefer,
        isDeferNotice,
        deferTime
    )
}
