/*
 * Reports a failed collection-list load as a refresh failure on the view model's collection flow.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.CollectionPageResponse
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import kotlinx.coroutines.flow.FlowCollector

class FetchCollectionListErrorHandler(private val viewModel: CloudDocViewModel) {
    /**
     * Takes the collector and the thrown error and uses neither.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Resource<CollectionPageResponse>>,
        e: Throwable
    ) {
        // The emitted error Resource carries no data, so observers receive only the failure state.
        viewModel._collectionFlow.emit(
            CloudDocViewModel.LoadResult(
                loadState = LoadState.RefreshFailBottom,
                data = Resource.error("", null)
            )
        )
    }

}
