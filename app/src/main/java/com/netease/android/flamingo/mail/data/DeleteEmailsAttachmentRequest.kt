/*
 * Removes an email attachment shown on the message-writing screen, turning the edit attachment
 * into a delete post body and sending it through the mail API delegate.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailApiDelegate
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentDeletePostBody
import com.netease.android.flamingo.mail.data.model.post.EmailsAttachmentPostResponse
import com.netease.android.flamingo.mail.message.writemessage.view.EditAttachment

internal suspend fun deleteEmailsAttachmentRequest(
    editAttachment: EditAttachment
): IApiResponse<EmailsAttachmentPostResponse> {
    val postBody = EmailsAttachmentDeletePostBody.obtain(editAttachment)
    return MailApiDelegate.deleteEmailsAttachmentFromAttachment(postBody)
}
