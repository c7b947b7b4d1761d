/*
 * Turns responses for the recent records list into paging states on _recentlyFlow.
 * RecentlyCollector handles a refresh: it stores the total, derives the page count, resets the
 * counter to 1 and sets arrivedBottom. RecentlyLoadMoreCollector advances one page per response,
 * compares each total with the one the last refresh stored on CloudDocViewModel, and calls
 * fetchRecentlyList when they differ.
 */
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
        // A network error ends as a failed refresh (a failed bottom while on the last page) and
        // leaves the totals and the page counter unchanged.
        if (value.status == Status.NET_ERROR) {
            val state = if (viewModel.recentlyCurrentPage == viewModel.recentlyTotalPage) LoadState.RefreshFailBottom else LoadState.RefreshFail
            viewModel._recentlyFlow.emit(LoadResult(state, value))
            return
        }

        value.data?.let {
            viewModel.recentlyTotalCount = it.totalCount
            // This is ceiling division with a minimum of 1: a page size of 20 and 41 items give 2
            // + 1 = 3 pages, and an empty list still has one page.
            viewModel.recentlyTotalPage = if (viewModel.recentlyTotalCount == 0L) {
                1L
            } else {
                viewModel.recentlyTotalCount / viewModel.PAGE_SIZE +
                        if (viewModel.recentlyTotalCount % viewModel.PAGE_SIZE == 0L) 0 else 1
            }
        }
        viewModel.arrivedBottom = false
        // A response without data keeps the previous totals, but the counter is still reset, so
        // the bottom check below uses the old page count.
        viewModel.recentlyCurrentPage = 1
        if (viewModel.recentlyCurrentPage == viewModel.recentlyTotalPage) {
            viewModel.arrivedBottom = true
            viewModel._recentlyFlow.emit(LoadResult(LoadState.RefreshBottom, value))
        } else {
            viewModel._recentlyFlow.emit(LoadResult(LoadState.RefreshSuccess, value))
        }
    }
}

internal class RecentlyLoadMoreCollector(private val viewModel: CloudDocViewModel) :
    FlowCollector<Resource<RecentlyRecordResponse>> {
    override suspend fun emit(value: Resource<RecentlyRecordResponse>) {
        // 如果返回的列表总长度与当前维护在CloudDocViewModel内部的总长度不一致，则重新获取最近列表
        if ((value.data?.totalCount ?: 0L) != viewModel.recentlyTotalCount) viewModel.also {
            it._recentlyFlow.emit(LoadResult(LoadState.LoadMoreFail, value))
            it.fetchRecentlyList()
        } else {
            // 如果当前页码已不小于最后的页码则说明没有更多数据了，否则累加currentPage
            if (viewModel.recentlyCurrentPage >= viewModel.recentlyTotalPage) {
                viewModel._recentlyFlow.emit(LoadResult(LoadState.LoadMoreFail, value))
            } else viewModel.also {
                // The counter moves only here, and reaching exactly the last page sets
                // arrivedBottom; for example, going from page 2 to 3 of 3 pages gives
                // LoadMoreBottom.
                it.recentlyCurrentPage += 1

                if (it.recentlyCurrentPage == it.recentlyTotalPage) {
                    it.arrivedBottom = true
                    it._recentlyFlow.emit(LoadResult(LoadState.LoadMoreBottom, value))

                } else it._recentlyFlow.emit(LoadResult(LoadState.LoadMoreSuccess, value))
            }
        }
    }
}
