/*
 * Fetches one page of the star list as a CollectionPageResponse through fetchStarList on the disk
 * API, passing page and pageSize unchanged.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

class StarListRequest(val page: Int, val pageSize: Int) {
    suspend operator fun invoke(): IApiResponse<CollectionPageResponse> {
        return DiskOkHttpClient.diskApi.fetchStarList(page, pageSize)
    }
}
