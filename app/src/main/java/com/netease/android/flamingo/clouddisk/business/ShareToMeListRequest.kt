/*
 * Fetches one page of a ShareResponse list, the same type ShareFromMeListRequest returns, through
 * listShareWithMe, passing the page and page size unchanged.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.ShareResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

class ShareToMeListRequest(private val page: Int, private val pageSize: Int) {
    suspend operator fun invoke(): IApiResponse<ShareResponse> {
        return DiskOkHttpClient.diskApi.listShareWithMe(page, pageSize)
    }
}
