/*
 * Routes an EditPostModel to MailHttpClient.hMailMailApi.restoreDraft and returns its
 * MailApiResponse<EditModel> directly, matching restoreDraftCore except for the API object it
 * calls.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel

suspend fun restoreDraftHMail(editPostModel: EditPostModel): MailApiResponse<EditModel> {
    return MailHttpClient.hMailMailApi.restoreDraft(editPostModel)
}
