/*
 * Removes the star record for the given resource through a single disk API call.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun removeStar(resourceId: Long, resourceType: String) =
    DiskOkHttpClient.diskApi.removeStarRecord(
        resourceId,
        resourceType
    )
