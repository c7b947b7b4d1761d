/*
 * Posts an EditPostModel through MailHttpClient.coreMailApi.restoreDraft and returns the resulting
 * MailApiResponse<EditModel> directly, with no local validation or mapping of the result.
 */
package com.netease.android.flamingo.mail.data.http

import com.netease.android.flamingo.mail.data.model.EditModel
import com.netease.android.flamingo.mail.data.model.post.EditPostModel

suspend fun restoreDraftCore(editPostModel: EditPostModel): MailApiResponse<EditModel> {
    return MailHttpClient.coreMailApi.restoreDraft(editPostModel)
}
