/*
 * Sets or clears the red flag on single mails through the single-mail repository.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.message.receivermessage.fetchMailIDList

internal suspend fun MailInfoViewModel.markRedFlagSingle(
    msgList: List<MessageListModel>,
    redFlag: Boolean
): Resource<Boolean> {
    // The ids come from fetchMailIDList on the selected messages, and the flag goes through
    // unchanged.
    return singleMailOpRepository.markRedFlag(msgList.fetchMailIDList(), redFlag)
}
