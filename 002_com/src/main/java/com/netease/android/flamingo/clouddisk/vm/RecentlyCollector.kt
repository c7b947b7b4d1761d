package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.modeldata.RecentlyRecordResponse
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel.LoadResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 刷新 recentlyFlow
 */
internal class RecentlyCollector<T>(val viewModel: CloudDocViewModel) : FlowCollector<Resource<RecentlyRecordResponse>> {

    override suspend fun emit(value: Resource<RecentlyRecordResponse>) {
        // A network error while on the last page ends as a failed bottom and leaves the totals
        // unchanged.
        if (value.status == Status.NET_ERROR && viewModel.recentlyCurrentPage == viewModel.recentlyTotalPage) {
            viewModel._recentlyFlow.emit(LoadResult(LoadState.RefreshFailBottom, value))
            return
        }

        value.data?.let {
            viewModel.recentlyTotalCount = it.totalCount
            // Rounds up. 45 items with PAGE_SIZE 20 give 3 pages, and zero items count as one
            // page.
            viewModel.recentlyTotalPage = if (viewModel.recentlyTotalCount == 0L) {
                1L
            } else {
                viewModel.recentlyTotalCount / viewModel.PAGE_SIZE +
                        if (viewModel.recentlyTotalCount % viewModel.PAGE_SIZE == 0L) 0 else 1
            }
        }
        viewModel.arrivedBottom = false
        viewModel.recentlyCurrentPage = 1
        // With only one page, the bottom is reached at once and RefreshBottom is emitted.
        if (viewModel.recentlyCurrentPage == viewModel.recentlyTotalPage) {
            viewModel.arrivedBottom = true
            viewModel._recentlyFlow.emit(LoadResult(LoadState.RefreshBottom, value))
        } else {
            viewModel._recentlyFlow.emit(LoadResult(LoadState.RefreshSuccess, value))
        }
    }
}
