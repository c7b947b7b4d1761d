/*
 * Turns responses for the recently used directory list into paging states on the view model's
 * _recentUseDirFlow. RecentUseDirCollector handles a refresh: it recomputes the total and the page
 * count, resets the page counter to 1 and decides arrivedBottom. RecentUseDirLoadMoreCollector
 * advances one page per response, relying on the total and page count that the last refresh stored
 * on CloudDocViewModel.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.modeldata.RecentUseDirResponse
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel.LoadResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 刷新 recentUseDirFlow
 */
internal class RecentUseDirCollector<T>(val viewModel: CloudDocViewModel) : FlowCollector<Resource<RecentUseDirResponse>> {
    /**
     * A network error returns early only when the counter already equals the page count; otherwise
     * it continues as a normal refresh.
     */
    override suspend fun emit(value: Resource<RecentUseDirResponse>) {
        if (value.status == Status.NET_ERROR && viewModel.recentUseDirCurrentPage == viewModel.recentUseDirTotalPage) {
            viewModel._recentUseDirFlow.emit(
                LoadResult(LoadState.RefreshFailBottom, value)
            )
            return
        }
        value.data?.let {
            viewModel.recentUseDirTotalCount = it.totalCount
            // This is the ceiling of total / PAGE_SIZE, with a minimum of 1: with a page size of
            // 20, 45 items give 2 + 1 = 3 pages, 40 give 2, and 0 gives 1.
            viewModel.recentUseDirTotalPage = if (viewModel.recentUseDirTotalCount == 0L) {
                1L
            } else {
                viewModel.recentUseDirTotalCount / viewModel.PAGE_SIZE +
                        if (viewModel.recentUseDirTotalCount % viewModel.PAGE_SIZE == 0L) 0 else 1
            }
        }
        viewModel.arrivedBottom = false
        // A refresh restarts at page 1, so a single page already counts as the bottom, and a later
        // load-more will report LoadMoreFail.
        viewModel.recentUseDirCurrentPage = 1
        if (viewModel.recentUseDirCurrentPage == viewModel.recentUseDirTotalPage) {
            viewModel.arrivedBottom = true
            viewModel._recentUseDirFlow.emit(
                LoadResult(LoadState.RefreshBottom, value)
            )
        } else {
            viewModel._recentUseDirFlow.emit(
                LoadResult(LoadState.RefreshSuccess, value)
            )
        }
    }
}

internal class RecentUseDirLoadMoreCollector(private val viewModel: CloudDocViewModel) :
    FlowCollector<Resource<RecentUseDirResponse>> {
    override suspend fun emit(value: Resource<RecentUseDirResponse>) {
        // A response without data emits nothing, unlike RecentlyLoadMoreCollector, which treats it as
        // total 0.
        value.data?.also {
            // A changed total only calls fetchRecentlyList, and no state is emitted on this path.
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
                    // With 3 pages, moving from page 2 to 3 emits LoadMoreBottom, and moving from
                    // 1 to 2 emits LoadMoreSuccess.
                    v.arrivedBottom = true
                    v._recentUseDirFlow.emit(LoadResult(LoadState.LoadMoreBottom, value))
                } else {
                    v._recentUseDirFlow.emit(LoadResult(LoadState.LoadMoreSuccess, value))
                }
            }
        }
    }
}
