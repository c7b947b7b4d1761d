package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.modeldata.RecentUseDirResponse
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel.LoadResult

import kotlinx.coroutines.flow.FlowCollector

internal class RecentUseDirCollector(private val viewModel: CloudDocViewModel) :
    FlowCollector<Resource<RecentUseDirResponse>> {
    override suspend fun emit(value: Resource<RecentUseDirResponse>) {
        // A response without data emits nothing, unlike RecentlyCollector, which treats it as
        // total 0.
        value.data?.also {
            // On a total mismatch this reloads without emitting any state on _recentUseDirFlow.
            if (it.totalCount != viewModel.recentUseDirTotalCount) viewModel.fetchRecentlyList()

            else if (viewModel.recentUseDirCurrentPage >= viewModel.recentUseDirTotalPage) viewModel._recentUseDirFlow.emit(
                LoadResult(
                    LoadState.LoadMoreFail,
                    value
                )
            ) else viewModel.also { v ->
                v.recentUseDirCurrentPage += 1
                // 当前页码和最后页码一致时，说明已经刷新到底部
                if (v.recentUseDirCurrentPage == v.recentUseDirTotalPage) {
                    // Reaching the last page sets the bottom flag before LoadMoreBottom is
                    // emitted.
                    v.setArrivedBottom(true)
                    v._recentUseDirFlow.emit(LoadResult(LoadState.LoadMoreBottom, value))
                } else {
                    v._recentUseDirFlow.emit(LoadResult(LoadState.LoadMoreSuccess, value))
                }
            }
        }
    }
}
