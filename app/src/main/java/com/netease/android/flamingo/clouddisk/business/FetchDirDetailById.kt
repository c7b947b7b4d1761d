/*
 * Fetches a directory's detail by id, picking the corporate or personal disk endpoint from the
 * business code.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

suspend fun fetchDirDetailById(
    bizCode: BizCode,
    id: Long
): IApiResponse<NetDir> {
    return when (bizCode) {
        // Only QIYE uses getDirDetail; every other BizCode value goes to getPersonalDirDetail.
        BizCode.QIYE -> DiskOkHttpClient.diskApi.getDirDetail(id)
        else -> DiskOkHttpClient.diskApi.getPersonalDirDetail(id)
    }
}
