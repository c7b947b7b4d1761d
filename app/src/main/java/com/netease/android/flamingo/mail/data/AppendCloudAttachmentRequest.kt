/*
 * Suspends while appending cloud disk files, given as internal URL responses, as attachments of
 * the mail identified by mailId, through the mail API delegate.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.export.clouddiskservice.model.InternalUrlResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.CloudResponse
import com.netease.android.flamingo.mail.data.model.post.CloudDiskAttachPostBody

internal suspend fun appendCloudAttachmentRequest(
    mailId: String,
    urlResponseList: List<InternalUrlResponse>
): IApiResponse<CloudResponse> {
    // One body carries the mail id and the whole URL list.
    val postBody = CloudDiskAttachPostBody.obtain(mailId, urlResponseList)
    return MailApiDelegate.appendCloudDiskFileAsAttachment(postBody)
}
