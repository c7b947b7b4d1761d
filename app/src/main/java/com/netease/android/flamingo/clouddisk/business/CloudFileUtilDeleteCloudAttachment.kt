/*
 * Deletes the cloud attachment named by identity through the disk API and returns the raw Boolean
 * response.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

internal suspend fun deleteCloudAttachment(identity: String): IApiResponse<Boolean> {
    return DiskOkHttpClient.diskApi
        .deleteCloudAttachment(identity)
}
