/*
 * Passes the id list to the mail HTTP client's others API and returns its string response as is.
 */
package com.netease.android.flamingo.mail.data

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.mail.data.http.MailHttpClient

internal suspend fun assembleCloudAttachRequest(ids: List<String>): IApiResponse<String> {
    return MailHttpClient.othersApi.assembleCloudAttachment(ids)
}
