/*
 * Sends mail attachments to the disk API for conversion into cloud attachments and returns the raw
 * response unwrapped, so callers must check it themselves.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.export.clouddiskservice.model.ConvertPostBody
import com.netease.android.flamingo.common.export.clouddiskservice.model.MailsAttachConvertToCloudAttachResponse
import com.netease.android.flamingo.common.export.mail.EmailsAttachment

internal suspend fun convertAttachmentToCloudAttach(
    ids: List<EmailsAttachment>
): IApiResponse<List<MailsAttachConvertToCloudAttachResponse>> {
    // The list is wrapped in a ConvertPostBody rather than sent bare; an empty list is passed on
    // unchecked.
    return DiskOkHttpClient.diskApi
        .mailsAttachmentConvertToCloudAttachment(ConvertPostBody(ids))
}
