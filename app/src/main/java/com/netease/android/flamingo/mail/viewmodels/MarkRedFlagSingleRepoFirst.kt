/*
 * Sets or clears the red flag on single mails through the single-mail repository's markRedFlag.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

internal suspend fun MailInfoViewModel.markRedFlagSingleRepoFirst(
    msgList: List<MessageListModel>,
    redFlag: Boolean
): Resource<Boolean> {
    // It receives the ids that fetchMailIDList gives and the flag unchanged, and its Resource is
    // returned.
    return singleMailOpRepository.markRedFlag(
        msgList.fetchMailIDList(),
        redFlag
    )
}
