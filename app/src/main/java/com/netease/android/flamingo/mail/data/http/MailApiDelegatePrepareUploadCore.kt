/*
 * Asks the core mail API to prepare an attachment upload, forwarding the request model directly
 * and returning its wrapped PrepareUploadResponse.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel

suspend fun prepareUploadFromCoreMailApi(prepareUploadPostModel: PrepareUploadPostModel): MailApiResponse<PrepareUploadResponse> {
    return MailHttpClient.coreMailApi.prepareUpload(prepareUploadPostModel)
}
