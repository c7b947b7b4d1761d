/*
 * Queries the disk API for the status tied to applyId.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun queryApplyStatus(applyId: Long) =
    DiskOkHttpClient.diskApi.queryApplyStatus(applyId)
