/*
 * Requests a message recall by forwarding the RecallPostModel body to the core mail API's
 * recallMessage2 and returning its response.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.post.RecallPostModel
import com.netease.android.flamingo.mail.data.model.post.RecallResponse

suspend fun recallMessage2FromCoreMailApi(body: RecallPostModel): MailApiResponse<RecallResponse> {
    return MailHttpClient.coreMailApi.recallMessage2(body)
}
