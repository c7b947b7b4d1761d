/*
 * Fetches one page of recently used records from getRecentlyUseList on the disk API, passing the
 * Long page and Int page size unchanged.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecordResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

class RecentlyListRequest(private val page: Long, private val pageSize: Int) {
    suspend operator fun invoke(): IApiResponse<RecentlyRecordResponse> {
        return DiskOkHttpClient.diskApi.getRecentlyUseList(page, pageSize)
    }
}
