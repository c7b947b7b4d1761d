/*
 * Asks the disk API for a shared file's download URL, passing all three ids unchanged.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun getShareDownloadUrl(
    dirId: Long,
    fileId: Long,
    spaceId: Long
) = DiskOkHttpClient.diskApi.getShareDownloadUrl(dirId, fileId, spaceId)
