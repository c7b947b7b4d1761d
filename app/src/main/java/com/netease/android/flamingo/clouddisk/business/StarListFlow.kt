/*
 * Loads one page of the star list into a flow: StarListRequest's invoke goes to
 * CloudFileUtil.remoteCallResource, and the resulting Resource is emitted once per call.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse
import kotlinx.coroutines.flow.FlowCollector

class StarListFlow(val page: Int, val pageSize: Int) {
    suspend operator fun invoke(collector: FlowCollector<Resource<CollectionPageResponse>>) {
        val resource = CloudFileUtil.remoteCallResource(StarListRequest(page, pageSize)::invoke)
        collector.emit(resource)
    }
}
