/*
 * Fetches a directory's parent path from the corporate or personal disk API, chosen by business
 * code.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.ParentPathDataResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import com.netease.android.flamingo.common.export.clouddiskservice.model.BizCode

suspend fun fetchParentPath(bizCode: BizCode, dirID: Long): IApiResponse<ParentPathDataResponse> {
    // Only QIYE selects getCorpParentPath; any other BizCode value gets the personal path.
    return if (bizCode == BizCode.QIYE) {
        DiskOkHttpClient.diskApi.getCorpParentPath(dirID)
    } else {
        DiskOkHttpClient.diskApi.getPersonalParentPath(dirID)
    }
}
