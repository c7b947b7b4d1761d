/*
 * Hands the post model to MailApiDelegate.prepareUpload and returns its response as is, with no
 * checks or changes made here.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.PrepareUploadResponse
import com.netease.android.flamingo.mail.data.model.post.PrepareUploadPostModel

suspend fun prepareUpload(prepareUploadPostModel: PrepareUploadPostModel): IApiResponse<PrepareUploadResponse> {
    return MailApiDelegate.prepareUpload(prepareUploadPostModel)
}
