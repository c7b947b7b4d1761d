/*
 * Fetches the cloud attachment directory's info as a raw API response, always passing true as the
 * API's single flag.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.DirInfo
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun getCloudAttachmentInfo(): IApiResponse<DirInfo> {
    return DiskOkHttpClient.diskApi.getCloudAttachmentInfo(true)
}
