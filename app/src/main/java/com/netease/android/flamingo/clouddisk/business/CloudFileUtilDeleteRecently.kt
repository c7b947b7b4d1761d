/*
 * Emits into a flow the Resource that CloudFileUtil.remoteCallResource builds from
 * deleteRecentlyResponse(id).
 */
package com.netease.android.flamingo.clouddisk.business

import com.netease.android.core.http.Resource
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Resource<Boolean>>.deleteRecently(
    id: Long
) {
    emit(CloudFileUtil.remoteCallResource { deleteRecentlyResponse(id) })
}
