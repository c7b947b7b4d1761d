/*
 * Suspends while asking the server to attach existing emails to the mail identified by mailId, and
 * returns the mail API delegate's response unchanged.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.common.export.mail.EmailsAttachment
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentAddPostBody
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentPostResponse

internal suspend fun addEmailsAttachmentRequest(
    mailId: String,
    emailsAttachments: List<EmailsAttachment>
): IApiResponse<EmailsAttachmentPostResponse> {
    // One body carries the target mail id together with every email to attach.
    val postBody = EmailsAttachmentAddPostBody.obtain(mailId, emailsAttachments)
    return MailApiDelegate.addEmailsAttachmentAsAttachment(postBody)
}
