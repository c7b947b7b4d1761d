/*
 * Wraps one apply-info lookup: invoking it suspends while the stored resource id and type pass
 * unchanged to getApplyInfo on the disk API.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.ApplyInfoData
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

class ApplyInfoRequest(private val resourceId: Long, private val resourceType: String) {
    suspend operator fun invoke(): IApiResponse<ApplyInfoData> {
        return DiskOkHttpClient.diskApi.getApplyInfo(resourceId, resourceType)
    }
}
