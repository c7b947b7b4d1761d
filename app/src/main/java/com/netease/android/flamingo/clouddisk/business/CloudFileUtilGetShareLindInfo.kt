/*
 * Queries the disk API for a resource's share link info, passing both arguments unchanged.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun getShareLindInfo(resourceId: Long, resourceType: String) =
    DiskOkHttpClient.diskApi.getShareLinkInfo(resourceId, resourceType)
