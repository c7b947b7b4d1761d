/*
 * Sets or clears the red flag on whole conversations through the conversation repository.
 */
package com.netease.android.flamingo.mail.viewmodels

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.mail.data.model.MessageListModel

internal suspend fun MailInfoViewModel.markRedFlagConv(
    msgList: List<MessageListModel>,
    redFlag: Boolean
): Resource<Boolean> {
    // Each message adds its conversation id as a string, so duplicates are kept.
    return convMailOpRepository.markRedFlag(msgList.map { it.convId.toString() }, redFlag)
}
