/*
 * Fetches one shared directory's detail as a NetDir response by passing its id to
 * fetchShareDirDetail on the disk API.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.NetDir
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

class ShareDirDetailRequest(private val dirId: Long) {
    suspend operator fun invoke(): IApiResponse<NetDir> {
        return DiskOkHttpClient.diskApi.fetchShareDirDetail(dirId)
    }
}
