/*
 * Serves as the catch handler for the attachment load-more flow: on any exception it emits a
 * RefreshFailBottom result with an error Resource into the view model's attachment flow.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel.LoadResult
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreAttachmentsCatch(private val viewModel: CloudDocViewModel) :
    suspend (FlowCollector<EmailsAttachmentList?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<EmailsAttachmentList?>, cause: Throwable) {
        // The collector and cause are not used, so collectors of the shared flow see only the
        // failure state, not the exception.
        viewModel._attachmentFlow.emit(LoadResult(LoadState.RefreshFailBottom, Resource.error("", null)))
    }
}
