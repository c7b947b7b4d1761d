/*
 * Calls the disk API's deleteRecently for id and returns the raw response, which deleteRecently
 * wraps as a Resource.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

internal suspend fun deleteRecentlyResponse(id: Long): IApiResponse<Boolean> {
    return DiskOkHttpClient.diskApi.deleteRecently(id)
}
