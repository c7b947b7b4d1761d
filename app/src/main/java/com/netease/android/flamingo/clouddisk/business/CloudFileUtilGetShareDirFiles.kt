package com.netease.android.flamingo.clouddisk.business

import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

// The fifth API parameter is left at its default value.
suspend fun getShareDirFiles(
    dirId: Long,
    page: Int,
    pageSize: Int
) = DiskOkHttpClient.diskApi.getShareDirFiles(dirId, page, pageSize, true)
