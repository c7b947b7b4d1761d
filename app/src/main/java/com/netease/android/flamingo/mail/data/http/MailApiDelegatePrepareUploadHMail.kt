/*
 * Prepares an attachment upload through the hMailMailApi client rather than the core client,
 * passing the same request model type unchanged.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel

suspend fun prepareUploadFromHMailMailApi(prepareUploadPostModel: PrepareUploadPostModel): MailApiResponse<PrepareUploadResponse> {
    return MailHttpClient.hMailMailApi.prepareUpload(prepareUploadPostModel)
}
