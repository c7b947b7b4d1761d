/*
 * Turns the first page of a collection listing into a refresh result for the view model. It
 * updates the view model's paging counters and emits a LoadResult on its collection flow. A
 * refresh that lands on the last page is reported as RefreshBottom rather than RefreshSuccess. The
 * counters it sets are shared with whatever loads later pages.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.core.http.Status
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import kotlinx.coroutines.flow.FlowCollector

class CollectionListCollector(private val viewModel: CloudDocViewModel) :
    FlowCollector<Resource<CollectionPageResponse>> {
    override suspend fun emit(value: Resource<CollectionPageResponse>) {
        // A network error is reported as a failure only when the view model already sits on its
        // last page; any other network error falls through to the refresh path below.
        if (value.status == Status.NET_ERROR) {
            if (viewModel.collectionCurrentPage == viewModel.collectionTotalPage){
                viewModel._collectionFlow.emit(
                    CloudDocViewModel.LoadResult(
                        loadState = LoadState.RefreshFailBottom,
                        data = value
                    )
                )
                return
            }
        }
        (value.data)?.let {
            viewModel.collectionTotalCount = it.totalCount
            // Round up to whole pages; an empty list still counts as one page.
            viewModel.collectionTotalPage =
                if (it.totalCount == 0L) 1L else it.totalCount / viewModel.PAGE_SIZE + if (it.totalCount % viewModel.PAGE_SIZE == 0L) 0L else 1L

        }
        // A refresh always restarts paging at page one and clears the bottom flag before the page
        // count is checked.
        viewModel.arrivedBottom = false
        viewModel.collectionCurrentPage = 1
        // One total page (e.g. an empty list, or a count within PAGE_SIZE) means nothing more can
        // load, so the bottom flag is set.
        if (viewModel.collectionCurrentPage == viewModel.collectionTotalPage) {
            viewModel.arrivedBottom = true
            viewModel._collectionFlow.emit(
                CloudDocViewModel.LoadResult(
                    loadState = LoadState.RefreshBottom,
                    data = value
                )
            )
            return
        }
        viewModel._collectionFlow.emit(
            CloudDocViewModel.LoadResult(
                loadState = LoadState.RefreshSuccess,
                data = value
            )
        )
    }
}
