/*
 * Fetches a sent mail's read status through the HMail API, rewrapping its code and data.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.OutMailReadStatusModel

suspend fun fetchOutMailReadStatusFromHMail(
    sentDate: String,
    tid: String
): MailApiResponse<OutMailReadStatusModel> {
    val response = MailHttpClient.hMailMailApi.fetchOutMailReadStatus(sentDate, tid)
    // Unlike the core variant, data is passed through as returned, with no empty-list default.
    @Suppress("UNCHECKED_CAST")
    return MailApiResponse(response.stringCode(), response.data()) as MailApiResponse<OutMailReadStatusModel>
}
