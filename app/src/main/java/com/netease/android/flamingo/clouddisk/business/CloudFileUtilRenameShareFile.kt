/*
 * Renames file fileId within shared directory dirId to fileName through one disk API call.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

suspend fun renameShareFile(
    dirId: Long,
    fileId: Long,
    fileName: String
) = DiskOkHttpClient.diskApi.renameShareFile(dirId, fileId, fileName)
