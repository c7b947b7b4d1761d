/*
 * Uploads the attachment body and its query parameters through hMailMailApi, with the same
 * arguments and response type as the core variant.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.AttachUploadResponse
import okhttp3.RequestBody

suspend fun realUpLoadFromHMailMailApi(
    query: HashMap<String, Any>,
    body: RequestBody
): MailApiResponse<AttachUploadResponse> {
    return MailHttpClient.hMailMailApi.realUpLoad(query, body)
}
