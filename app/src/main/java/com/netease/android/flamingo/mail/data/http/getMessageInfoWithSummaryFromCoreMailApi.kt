/*
 * Suspends while passing a MsgInfoRequest to coreMailApi.getMessageInfoWithSummary, then returns
 * its MailApiResponse of MessageListModel entries as received.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.MessageListModel
import com.netease.android.flamingo.mail.data.model.post.MsgInfoRequest

suspend fun getMessageInfoWithSummaryFromCoreMailApi(request: MsgInfoRequest): MailApiResponse<List<MessageListModel>> =
    MailHttpClient.coreMailApi.getMessageInfoWithSummary(request)
