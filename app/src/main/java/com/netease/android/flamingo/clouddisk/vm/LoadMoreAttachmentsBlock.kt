/*
 * Fetches the next date-sorted page of email attachments and passes it to
 * LoadMoreAttachmentsCollector, with failures sent to LoadMoreAttachmentsCatch; all three share
 * paging state held in CloudDocViewModel.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.flamingo.clouddisk.business.CloudFileUtil
import com.netease.android.flamingo.common.export.mail.ListEmailsAttachmentPostBody

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

/**
 * As a suspend function type, an instance can be passed wherever a coroutine block is expected.
 */
internal class LoadMoreAttachmentsBlock(
    private val desc: Boolean,
    private val viewModel: CloudDocViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The start index is 1-based and counts pages already accepted: with two pages of 20
        // loaded, it is 41.
        val attachmentFlow = CloudFileUtil.fetchEmailsAttachmentList(
            ListEmailsAttachmentPostBody(
                "date",
                desc,
                (viewModel.attachListCurrentPage) * viewModel.PAGE_SIZE + 1,
                viewModel.PAGE_SIZE,
                false,
                false
            )
        ).catch(LoadMoreAttachmentsCatch(viewModel))
        // The catch sits upstream of collect, so an exception thrown inside the collector is not
        // turned into RefreshFailBottom.
        attachmentFlow.collect(LoadMoreAttachmentsCollector(viewModel))
    }
}
