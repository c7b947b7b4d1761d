/*
 * Sends a shared directory's id and new name to the disk API's rename call.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun renameShareDir(
    dirId: Long,
    fileName: String
) = DiskOkHttpClient.diskApi.renameShareDir(dirId, fileName)
