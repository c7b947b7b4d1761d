/*
 * Asks the disk API to convert the shared file fileId into a document under directory destDirId
 * and returns the raw response.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.ConvertToDocResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

internal suspend fun convert2Doc(
    destDirId: Long, fileId: Long
): IApiResponse<ConvertToDocResponse> {
    return DiskOkHttpClient.diskApi
        .convertShareFile2Doc(destDirId, fileId)
}
