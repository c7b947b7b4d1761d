/*
 * Fetches one file's detail by routing on the business code to the corporate, personal or share
 * endpoint.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

suspend fun fetchFileDetailById(
    bizCode: BizCode,
    dirId: Long,
    id: Long
): IApiResponse<NetFile> {
    // QIYE and PERSONAL pass both dirId and id, while any other code calls fetchShareFileDetail
    // with id alone, so dirId is ignored.
    return when (bizCode) {
        BizCode.QIYE -> DiskOkHttpClient.diskApi.getFileDetail(dirId, id)
        BizCode.PERSONAL -> DiskOkHttpClient.diskApi.getPersonalFileDetail(dirId, id)
        else -> DiskOkHttpClient.diskApi.fetchShareFileDetail(id)
    }
}
