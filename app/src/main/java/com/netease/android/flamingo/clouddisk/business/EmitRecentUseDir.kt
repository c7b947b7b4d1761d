/*
 * Fetches one page of recently used directories and emits it into a Flow rather than a LiveData.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.RecentUseDirResponse
import com.netease.android.flamingo.clouddisk.network.DiskOkHttpClient
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<RecentUseDirResponse>>.emitRecentUseDir(page: Int, pageSize: Int) {
    // The API call runs inside remoteCallResource, which yields the Resource that is then emitted.
    val resource = CloudFileUtil.remoteCallResource {
        DiskOkHttpClient.diskApi.fetchRecentUseDir(page, pageSize)
    }
    emit(resource)
}
