/*
 * Turns each loaded page of email attachments into a LoadResult on the view model's attachment
 * flow, while reading and updating the view model's shared paging state: attachListTotalCount,
 * attachListCurrentPage, attachListTotalPage and arrivedBottom.
 */
package com.netease.android.flamingo.clouddisk.vm

import com.netease.android.core.http.Resource
import com.netease.android.flamingo.clouddisk.modeldata.LoadState
import com.netease.android.flamingo.clouddisk.vm.CloudDocViewModel.LoadResult
import com.netease.android.flamingo.common.export.mail.EmailsAttachmentList

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreAttachmentsCollector(private val viewModel: CloudDocViewModel) :
    FlowCollector<EmailsAttachmentList?> {
    override suspend fun emit(value: EmailsAttachmentList?) {
        value ?: return
        // A null list or a null total ends the call without emitting anything.
        val total = value.total ?: return
        // 如果返回的列表总长度与当前维护在CloudDocViewModel内部的总长度不一致，则重新获取附件列表
        if (total != viewModel.attachListTotalCount) viewModel.also {
            it._attachmentFlow.emit(LoadResult(LoadState.LoadMoreFail, Resource.error("")))
            it.fetchEmailsAttachmentList()
        }

        // 如果当前页码已不小于最后的页码则说明没有更多数据了，否则累加currentPage
        else if (viewModel.attachListCurrentPage >= viewModel.attachListTotalPage) {
            // The page is still carried as success data, though the state is LoadMoreFail.
            viewModel._attachmentFlow.emit(LoadResult(LoadState.LoadMoreFail, Resource.success(value)))

        } else viewModel.also {
            // For example, with currentPage 2 and totalPage 3 the counter becomes 3 and
            // LoadMoreBottom is emitted; with totalPage 5 it becomes 3 and LoadMoreSuccess is
            // emitted.
            it.attachListCurrentPage += 1

            // 当前页码和最后页码一致时，说明已经刷新到底部
            if (it.attachListCurrentPage == it.attachListTotalPage) {
                it.arrivedBottom = true
                it._attachmentFlow.emit(LoadResult(LoadState.LoadMoreBottom, Resource.success(value)))

            } else {
                it._attachmentFlow.emit(LoadResult(LoadState.LoadMoreSuccess, Resource.success(value)))
            }
        }
    }
}
