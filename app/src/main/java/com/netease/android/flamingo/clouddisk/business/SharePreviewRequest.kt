/*
 * Passes the directory and file ids straight to the disk API's share preview call and returns its
 * string response.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun sharePreviewRequest(dirID: Long, fileId: Long): IApiResponse<String> =
    DiskOkHttpClient.diskApi.sharePreview(dirID, fileId)
