/*
 * Loads one page of recently used records into a flow: RecentlyListRequest's invoke goes to
 * CloudFileUtil.remoteCallResource, and the Resource it returns is emitted once per call.
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecordResponse
import kotlinx.coroutines.flow.FlowCollector

class RecentlyListFlow(private val page: Long, private val pageSize: Int) {
    suspend operator fun invoke(collector: FlowCollector<Resource<RecentlyRecordResponse>>) {
        val resource = CloudFileUtil.remoteCallResource(
            RecentlyListRequest(page, pageSize)::invoke)
        collector.emit(resource)
    }
}
