/*
 * Forwards a MsgInfoRequestWithPattern to coreMailApi.getMessageInfoWithSearchSummary, returning
 * that call's response of SummaryModel entries with no mapping or handling added here.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.SummaryModel
import com.netease.android.flamingo.mail.data.model.post.MsgInfoRequestWithPattern

suspend fun getMessageInfoWithSearchSummaryFromCoreMailApi(pattern: MsgInfoRequestWithPattern): MailApiResponse<List<SummaryModel>> =
    MailHttpClient.coreMailApi.getMessageInfoWithSearchSummary(pattern)
