/*
 * Reports a failed attachment-list load as a refresh failure on the view model's attachment flow.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList
import kotlinx.coroutines.flow.FlowCollector

class FetchEmailsAttachmentListErrorHandler(private val viewModel: CloudDocViewModel) {
    /**
     * Takes the collector and the thrown error and uses neither.
     */
    suspend operator fun invoke(
        collector: FlowCollector<EmailsAttachmentList>,
        e: Throwable
    ) {
        // The emitted error Resource carries no data, so observers receive only the failure state.
        viewModel._attachmentFlow.emit(
            CloudDocViewModel.LoadResult(
                loadState = LoadState.RefreshFailBottom,
                data = Resource.error("", null)
            )
        )
    }

}
