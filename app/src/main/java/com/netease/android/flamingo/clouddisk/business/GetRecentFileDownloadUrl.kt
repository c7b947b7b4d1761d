/*
 * Requests a recent file's download URL from its directory, file and space ids, returning the raw
 * API response.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun getRecentFileDownloadUrl(dirId: Long, fileId: Long, spaceId: Long): IApiResponse<String> {
    return DiskOkHttpClient.diskApi.fetchRecentFileUrl(dirId, fileId, spaceId)
}
