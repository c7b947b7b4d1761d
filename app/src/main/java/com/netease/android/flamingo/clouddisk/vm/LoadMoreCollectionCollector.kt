/*
 * Handles each page result of a load-more request for the collection list. It advances the view
 * model's page counter and emits a load state on the collection flow. A page only counts when the
 * server's total still matches the total the view model holds.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse
import com.netease.android.flamingo.clouddisk.modeldata.LoadState

import kotlinx.coroutines.flow.FlowCollector

class LoadMoreCollectionCollector<T>(val model: CloudDocViewModel) :
    FlowCollector<Resource<CollectionPageResponse>> {
    override suspend fun emit(value: Resource<CollectionPageResponse>) {
        // A result with no data emits nothing, so the flow gets no state for it.
        value.data?.let {
            if (it.totalCount == model.collectionTotalCount) {
                if (model.collectionCurrentPage < model.collectionTotalPage) {
                    model.collectionCurrentPage += 1
                    // Example: with 3 pages and current page 2, the counter moves to 3, which
                    // equals the total, so arrivedBottom is set and LoadMoreBottom is sent.
                    if (model.collectionCurrentPage == model.collectionTotalPage) {
                        model.arrivedBottom = true
                        model._collectionFlow.emit(
                            CloudDocViewModel.LoadResult(
                                LoadState.LoadMoreBottom,
                                value
                            )
                        )
                    } else {
                        model._collectionFlow.emit(
                            CloudDocViewModel.LoadResult(
                                LoadState.LoadMoreSuccess,
                                value
                            )
                        )
                    }
                } else {
                    // If the current page is already at or past the total, the counter stays put
                    // and the page is reported as failed.
                    model._collectionFlow.emit(
                        CloudDocViewModel.LoadResult(
                            LoadState.LoadMoreFail,
                            value
                        )
                    )
                }
            } else { // 数据有变化，重新刷新第一页
                model._collectionFlow.emit(
                    CloudDocViewModel.LoadResult(
                        LoadState.LoadMoreFail,
                        value
                    )
                )
                // This runs only after the failure state has been emitted.
                model.fetchCollectionList()
            }
        }
    }
}
