/*
 * Fetches a sent mail's read status through the core API, keeping the response code.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.OutMailReadStatusModel
import com.netease.android.flamingo.mail.data.model.post.FetchOutMailReadStatus

suspend fun fetchOutMailReadStatusFromCore(
    sentDate: String,
    tid: String
): MailApiResponse<OutMailReadStatusModel> {
    val response =
        MailHttpClient.coreMailApi.fetchOutMailReadStatus(FetchOutMailReadStatus(sentDate, tid))
    val list = response.data()

    // Null data becomes an empty list, so the model is always built with a list.
    return MailApiResponse(response.stringCode(), OutMailReadStatusModel(list ?: listOf()))
}
