/*
 * Runs a message list query and keeps only the ids, returning null when the response has no data.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.ListMailPostModel

suspend fun ListMessageIds(postModel: ListMailPostModel): List<String>? =
    MailApiDelegate.listMessage(postModel).data()?.map { it.id }
