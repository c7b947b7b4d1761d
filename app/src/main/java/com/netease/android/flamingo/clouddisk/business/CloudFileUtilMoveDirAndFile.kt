/*
 * Asks the disk API to move the resource given by resourceId and resourceType into directory
 * tarDirId.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun moveDirAndFile(resourceId: Long, resourceType: String, tarDirId: Long) =
    DiskOkHttpClient.diskApi.moveDirAndFile(
        resourceId,
        resourceType,
        tarDirId
    )
