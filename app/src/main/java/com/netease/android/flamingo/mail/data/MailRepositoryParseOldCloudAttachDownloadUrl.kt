/*
 * Sends only the cloudAttachmentUrl field of the given OldCloudAttachmentUrl to
 * othersApi.parseDownloadUrl and returns that call's response wrapping
 * OldCloudAttachmentDownloadInfo.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailHttpClient
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentDownloadInfo
import com.netease.android.flamingo.mail.data.model.OldCloudAttachmentUrl

suspend fun parseOldCloudAttachDownloadUrl(url: OldCloudAttachmentUrl): IApiResponse<OldCloudAttachmentDownloadInfo> {
    return MailHttpClient.othersApi.parseDownloadUrl(url.cloudAttachmentUrl)
}
