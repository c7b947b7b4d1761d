/*
 * Emits RefreshFailBottom with an error Resource to _recentlyFlow, leaving the page counters and
 * arrivedBottom unchanged.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel.LoadResult

internal suspend fun CloudDocViewModel.emitRecentlyFailure() {
    _recentlyFlow.emit(LoadResult(LoadState.RefreshFailBottom, Resource.error("", null)))
}
