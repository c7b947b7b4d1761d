/*
 * Fetches one shared file's detail as a NetFile response by passing the file id unchanged to
 * fetchShareFileDetail on the disk API.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.IApiResponse
import com.netease.android.flamingo.clouddisk.modeldata.NetFile
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient

class ShareFileDetailRequest(private val fileId: Long) {
    suspend operator fun invoke(): IApiResponse<NetFile> {
        return DiskOkHttpClient.diskApi.fetchShareFileDetail(fileId)
    }
}
