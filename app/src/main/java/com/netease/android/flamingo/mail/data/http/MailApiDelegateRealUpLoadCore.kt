/*
 * Sends attachment content to the core mail API, passing the query map and request body straight
 * through to realUpLoad.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import okhttp3.RequestBody

suspend fun realUpLoadFromCoreMailApi(
    query: HashMap<String, Any>,
    body: RequestBody
): MailApiResponse<AttachUploadResponse> {
    return MailHttpClient.coreMailApi.realUpLoad(query, body)
}
