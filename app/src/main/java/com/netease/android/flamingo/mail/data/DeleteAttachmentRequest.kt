/*
 * Removes an attachment by passing the caller-built post model to the mail API delegate and
 * returning its string response.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.RemoveAttachmentPostModel

internal suspend fun deleteAttachmentRequest(
    removeAttachmentPostModel: RemoveAttachmentPostModel
): IApiResponse<String> {
    return MailApiDelegate.deleteAttachment(removeAttachmentPostModel)
}
